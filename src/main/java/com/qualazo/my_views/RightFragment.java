/*
 * Inflates the right-hand page layout and keeps references to its three text views, frame
 * container, pull-to-refresh layout, multi-column list and empty-state image. The owning screen
 * reaches these views only through the getters.
 */
package com.qualazo.my_views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualazo.once.tw.R;
import com.qualazo.waterfall.MultiColumnListView;

public class RightFragment extends Fragment {
    TextView last;
    TextView now;
    TextView next;
    FrameLayout centerly_full;
    SwipeRefreshLayout srl;
    MultiColumnListView mv;
    ImageView nonefull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_layout_right,container,false);
        last = view.findViewById(R.id.last_full_right);
        now = view.findViewById(R.id.now_full_right);
        next = view.findViewById(R.id.next_full_right);
        centerly_full = view.findViewById(R.id.centerly_full_right);
        srl = view.findViewById(R.id.id_swipe_ly_full_right);
        mv = view.findViewById(R.id.pictestlist_full_right);
        nonefull = view.findViewById(R.id.none_full_right);
        return view;
    }

    /**
     * Each getter returns null until onCreateView has run and stored the view.
     */
    public TextView getLast() {
        return last;
    }

    public TextView getnow() {
        return now;
    }

    public TextView getnext() {
        return next;
    }

    public FrameLayout getCenterly_full() {
        return centerly_full;
    }

    public SwipeRefreshLayout getSrl() {
        return srl;
    }

    public MultiColumnListView getMv() {
        return mv;
    }

    public ImageView getNone() {
        return nonefull;
    }
}

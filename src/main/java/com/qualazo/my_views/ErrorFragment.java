/*
 * Inflates item_layout_error and keeps references to seven of its views (three text views, a
 * frame, a swipe-refresh layout, a multi-column list and an image) so the hosting code can fill
 * them through the getters. The fields are only assigned in onCreateView, so each getter returns
 * null until the fragment's view has been created.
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

public class ErrorFragment extends Fragment {

    TextView last;
    TextView now;
    TextView next;
    FrameLayout centerly_full;
    SwipeRefreshLayout srl;
    MultiColumnListView mv;
    ImageView nonefull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.item_layout_error, container, false);
        last = view.findViewById(R.id.last_full_error);
        now = view.findViewById(R.id.now_full_error);
        next = view.findViewById(R.id.next_full_error);
        centerly_full = view.findViewById(R.id.centerly_full_error);
        srl = view.findViewById(R.id.id_swipe_ly_full_error);
        mv = view.findViewById(R.id.pictestlist_full_error);
        nonefull = view.findViewById(R.id.none_full_error);
        return view;
    }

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

    public SwipeRefreshLayout getSrl(){
        return srl;
    }

    /**
     * The list is handed out as found; any adapter or refresh handling is set by the caller
     * through these getters.
     */
    public MultiColumnListView getMv(){
        return mv;
    }

    public ImageView getNone(){
        return nonefull;
    }

}

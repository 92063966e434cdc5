/*
 * A fragment that inflates the mission page layout and keeps references to its views: three
 * labels, a frame, a swipe-to-refresh container, a MultiColumnListView and an image view. It binds
 * no data itself; the getters hand these views to other code.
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

public class MissionFragment extends Fragment {

    TextView last,now,next;
    FrameLayout centerly_full;
    SwipeRefreshLayout srl;
    MultiColumnListView mv;
    ImageView nonefull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_layout_mission,container,false);

        last=view.findViewById(R.id.last_full_mission);
        now=view.findViewById(R.id.now_full_mission);
        next=view.findViewById(R.id.next_full_mission);
        centerly_full=view.findViewById(R.id.centerly_full_mission);
        srl=view.findViewById(R.id.id_swipe_ly_full_mission);
        mv = view.findViewById(R.id.pictestlist_full_mission);
        nonefull=view.findViewById(R.id.none_full_mission);
        return view;
    }

    /**
     * Every getter returns null until onCreateView has run, and returns the views of the latest
     * inflation after that.
     */
    public TextView getLast(){return last;}

    public TextView getnow(){return now;}

    public TextView getnext(){return next;}

    public FrameLayout getCenterly_full(){return centerly_full;}

    public SwipeRefreshLayout getSrl(){return srl;}

    public MultiColumnListView getMv(){return mv;}

    public ImageView getNone(){return nonefull;}
}

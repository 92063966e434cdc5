/*
 * A pager adapter over three fragments that are created once in the constructor: position 0 is
 * ErrorFragment, 1 is MissionFragment and 2 is RightFragment.
 */
package com.qualazo.my_views;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * This count must match the cases in getItem; a count above 3 would make getItem return null.
     */
    private final int PAGER_COUNT = 3;

    private MissionFragment mf = null;
    private ErrorFragment ef=null;
    private RightFragment rf=null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mf = new MissionFragment();
        ef = new ErrorFragment();
        rf = new RightFragment();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // FragmentPagerAdapter detaches rather than destroys the fragment here, so the same
        // instance can be reattached later.
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The same instances are returned every time, so state kept in those fragments' fields
        // survives paging.
        switch (position){
            case 0:
                return ef;
            case 1:
                return mf;
            case 2:
                return rf;
        }
        return null;
    }
}

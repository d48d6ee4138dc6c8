/*
 * Feeds the home ViewPager its two pages, the sale page at position 0 and the flow page at
 * position 1, with tab titles read by position from the array the caller passes in.
 */
package com.telrador.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.base.ui.BaseFragment;
import com.telrador.home.flow.FlowFragment;
import com.telrador.home.onsale.OnSaleFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    final int pageCount = 2;

    /**
     * Both fragments are created once with the adapter and are public so the activity can call
     * refresh methods on the page currently shown.
     */
    public OnSaleFragment onSaleFragment = new OnSaleFragment();
    public FlowFragment flowFragment = new FlowFragment();
    private String[] titles;

    public HomePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment frag = null;
        switch (position) {
            case 0:
                frag = onSaleFragment;
                break;
            case 1:
                frag = flowFragment;
                break;
        }

        return frag;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

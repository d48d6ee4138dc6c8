/*
 * Supplies the two tab pages: position 0 builds a HuaFeiFragment and position 1 a
 * LiuLiangFragment, with titles read from the array passed in.
 */
package com.nordavex.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nordavex.ui.pageritem.BasePagerItemFragment;
import com.nordavex.ui.pageritem.HuaFeiFragment;
import com.nordavex.ui.pageritem.LiuLiangFragment;

public class ValuePagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page count; titles must hold at least this many entries, or getPageTitle indexes past
     * its end.
     */
    final int count = 2;
    private String[] titles;

    public ValuePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        BasePagerItemFragment itemFragment = null;
        // Any index other than 0 or 1 falls through and returns null; getCount keeps the pager
        // within that range.
        switch (i) {
            case 0:
                itemFragment = new HuaFeiFragment();
                break;
            case 1:
                itemFragment = new LiuLiangFragment();
                break;
        }
        return itemFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}

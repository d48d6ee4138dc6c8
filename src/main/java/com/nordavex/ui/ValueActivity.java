/*
 * Hosts a dialog-styled screen with a toolbar and two swipeable tabs. initViews sets a
 * ValuePagerAdapter on the ViewPager, then hands that pager to the sliding tab strip, which
 * ValueTabColorizer colors. The listener, data and release hooks are left empty.
 */
package com.nordavex.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.base.ui.BaseDialogActivity;
import com.base.view.SlidingTabLayout;
import com.bellalix.flow.R;

public class ValueActivity extends BaseDialogActivity {
    /**
     * Tab titles, indexed by page position. ValuePagerAdapter returns them from getPageTitle and
     * serves two pages, so this needs at least two entries.
     */
    private static final String[] tabTitles = {"话费", "流量"};
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabs;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value);
    }


    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("超值话费");
        setSupportActionBar(toolbar);
        // The up arrow is only enabled when a support action bar is actually available after
        // setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        viewPager.setAdapter(new ValuePagerAdapter(getSupportFragmentManager(), tabTitles));
        slidingTabs.setViewPager(viewPager);
        slidingTabs.setCustomTabColorizer(new ValueTabColorizer(this));

    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

}

/*
 * Supplies the sliding tab strip's indicator color: for every tab position it reads the green
 * color resource through the activity it was given.
 */
package com.telrador.home;

import com.base.view.SlidingTabLayout;
import com.bellalix.flow.R;

class GreenTabColorizer implements SlidingTabLayout.TabColorizer {

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.green);
    }

    final MainActivity activity;

    GreenTabColorizer(MainActivity activity) {
        this.activity = activity;
    }
}

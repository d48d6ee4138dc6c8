/*
 * Colors the tab indicator with the same green resource for every position, read from the owning
 * activity's resources.
 */
package com.nordavex.ui;

import com.base.view.SlidingTabLayout;
import com.bellalix.flow.R;

class ValueTabColorizer implements SlidingTabLayout.TabColorizer {
    final ValueActivity activity;

    ValueTabColorizer(ValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.green);
    }
}

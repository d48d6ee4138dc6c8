/*
 * Handles the guide's use button: records that the first launch is over, opens AccessActivity and
 * closes the guide.
 */
package com.valvatec.ui;

import android.content.Intent;
import android.view.View;

import com.base.ui.access.AccessActivity;
import com.base.util.PrefsStore;

class StartAccessClickListener implements View.OnClickListener {

    final GuideActivity activity;

    StartAccessClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The first-launch flag is cleared before leaving, so the stored preference shows the
        // guide as done.
        PrefsStore.setFirstLaunch(activity.getApplicationContext(), false);
        activity.startActivity(new Intent(activity, AccessActivity.class));
        // Finishing removes the guide from the back stack, so Back from AccessActivity does not
        // return to it.
        activity.finish();
    }
}

/*
 * Timer callback fired once per second on the timer's thread; it decrements the activity's
 * countdown and hands the button update to the UI thread through CountdownUpdater.
 */
package com.user.ui.register;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginActivity activity;

    CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.runOnUiThread(new CountdownUpdater(this));
    }
}

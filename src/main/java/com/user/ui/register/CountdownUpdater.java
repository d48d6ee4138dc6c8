/*
 * UI-thread half of the countdown: shows the seconds left on the send button, e.g. "89 s", and
 * once the count drops below 1 calls resetSendButton, which re-enables the button and cancels the
 * timer.
 */
package com.user.ui.register;

class CountdownUpdater implements Runnable {
    final CountdownTask task;

    CountdownUpdater(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.countdown < 1) {
            task.activity.resetSendButton();
        } else {
            task.activity.sendCodeButton.setText(String.format("%s s", task.activity.countdown));
        }
    }
}

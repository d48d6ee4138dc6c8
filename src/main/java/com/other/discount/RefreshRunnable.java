/*
 * Shows the refresh spinner and starts loadHistory; DiscountActivity posts it for the first load.
 */
package com.other.discount;

class RefreshRunnable implements Runnable {

    final DiscountActivity activity;

    RefreshRunnable(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadHistory();
    }
}

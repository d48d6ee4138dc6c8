/*
 * Posted on the first visible load to turn the refresh spinner on without starting a fetch.
 */
package com.telrador.home.flow;

class ShowRefreshRunnable implements Runnable {
    final FlowFragment fragment;

    ShowRefreshRunnable(FlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
    }
}

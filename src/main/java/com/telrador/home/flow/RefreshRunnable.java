/*
 * Posted by startRefreshing: it turns the spinner on, then starts the background fetch.
 */
package com.telrador.home.flow;

class RefreshRunnable implements Runnable {
    final FlowFragment fragment;

    RefreshRunnable(FlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.fetchFlowsFromNetwork();
    }
}

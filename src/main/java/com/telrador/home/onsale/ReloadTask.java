/*
 * Shows the refresh spinner and fetches coupons, so the fetch runs as a refresh from offset 0.
 */
package com.telrador.home.onsale;

class ReloadTask implements Runnable {
    final OnSaleFragment fragment;

    ReloadTask(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadCoupons();
    }
}

/*
 * Initial load that shows the spinner, displays the cached coupons, then fetches fresh ones. The
 * spinner goes on first so the fetch runs as a refresh.
 */
package com.telrador.home.onsale;

import com.base.util.PrefsStore;

class RefreshTask implements Runnable {
    final OnSaleFragment fragment;

    RefreshTask(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.showCoupons(PrefsStore.getCoupon(fragment.getActivity()));
        fragment.loadCoupons();
    }
}

package com.telrador.home.onsale;

import com.base.util.DataCache;

class RefreshTask implements Runnable {
    final OnSaleFragment fragment;

    RefreshTask(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.showCoupons(DataCache.getCouponsJson(fragment.getActivity()));
        fragment.loadCoupons();
    }
}

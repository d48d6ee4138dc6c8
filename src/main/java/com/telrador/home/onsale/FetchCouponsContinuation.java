/*
 * UI-thread step of loadCoupons that applies the HttpResult. On a refresh it replaces the list,
 * restarts the banners and caches the raw coupon JSON; otherwise it appends the parsed page.
 * Before returning it ends the refresh spinner and clears isLoadingMore.
 */
package com.telrador.home.onsale;

import android.text.TextUtils;
import android.widget.Toast;

import com.base.core.Coupon;
import com.base.core.HttpResult;
import com.base.util.PrefsStore;

import java.util.List;

import bolts.Continuation;
import bolts.Task;

class FetchCouponsContinuation implements Continuation<HttpResult, Object> {
    final OnSaleFragment fragment;

    FetchCouponsContinuation(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<HttpResult> t) throws Exception {
        HttpResult httpResult = t.getResult();
        if (httpResult!=null && httpResult.getStatus()==200) {
            if (!TextUtils.isEmpty(httpResult.getData())) {
                // showCoupons appends to the adapter that was just cleared, so the list ends up
                // holding only the first page.
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.couponAdapter.clearCoupons();
                    fragment.couponAdapter.refreshBanners();
                    PrefsStore.saveCoupon(fragment.getActivity(), httpResult.getData());
                    fragment.showCoupons(httpResult.getData());
                } else {
                    List<Coupon> coupons = Coupon.jsonToCoupon(httpResult.getData());
                    if (coupons!=null && !coupons.isEmpty()) {
                        fragment.assignColors(coupons);
                        fragment.couponAdapter.addCoupons(coupons);
                    } else {
                        // A load-more that returned no coupons undoes the +10 step, clamped at 0,
                        // so the next attempt asks for the same page again.
                        if (fragment.isLoadingMore) {
                            fragment.skipCount -= 10;
                            if (fragment.skipCount<0) {
                                fragment.skipCount=0;
                            }
                        }
                        Toast.makeText(fragment.getActivity(), "没有数据了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (fragment.isLoadingMore) {
            fragment.skipCount -= 10;
            if (fragment.skipCount<0) {
                fragment.skipCount=0;
            }
        }
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        fragment.isLoadingMore = false;

        return null;
    }
}

/*
 * Background step of loadCoupons that builds the coupon page request, sends it and parses the
 * reply into an HttpResult. It reads and changes the fragment's skipCount. During a
 * pull-to-refresh it first fetches banners on the same thread.
 */
package com.telrador.home.onsale;

import com.base.core.HttpResult;
import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;

import java.util.concurrent.Callable;

class FetchCouponsCallable implements Callable<HttpResult> {
    final OnSaleFragment fragment;

    FetchCouponsCallable(OnSaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public HttpResult call() throws Exception {
        return fetchCoupons();
    }

    public HttpResult fetchCoupons() throws Exception {
        GllllApplication app = (GllllApplication) fragment.getActivity().getApplication();
        // A refresh restarts paging at offset 0 and updates the banner cache before the coupon
        // request is sent.
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.skipCount = 0;
            fragment.fetchBanners(app);
        }
        // Load-more advances by the page size of 10 before the request; FetchCouponsContinuation
        // undoes this when nothing comes back.
        if (fragment.isLoadingMore) {
            fragment.skipCount += 10;
        }

        StringBuilder sb = new StringBuilder(ApiUrlBuilder.buildUrl("GetCouponCards?"));
        // # phone,userId,skip,limit
        sb.append("userId=").append(app.user.getUid())
                .append("&phone=").append(app.user.getPhone())
                .append("&skip=").append(fragment.skipCount)
                .append("&limit=").append("10");
        return HttpResult.jsonToHttpResult(ApiUrlBuilder.httpGet(sb.toString()));
    }
}

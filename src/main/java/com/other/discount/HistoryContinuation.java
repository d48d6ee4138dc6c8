/*
 * UI-thread step of the history load: parses a successful HttpResult into HistoryDiscount and
 * reloads the activity's adapter with it, then always stops the refresh spinner.
 */
package com.other.discount;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.base.core.HistoryDiscount;
import com.base.core.HttpResult;
import com.base.util.JsonUtils;

class HistoryContinuation implements Continuation<HttpResult, Object> {

    final DiscountActivity activity;

    HistoryContinuation(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<HttpResult> task) throws Exception {
        HttpResult result = task.getResult();
        // Parses only a non-null result with status 200 and non-empty data; in any other case the
        // list is left unchanged.
        if (result != null && result.getStatus() == 200 && !TextUtils.isEmpty(result.getData())) {
            // A parse or update error is only printed, and the spinner is still stopped below.
            try {
                activity.historyDiscount = JsonUtils.getGson().fromJson(result.getData(), HistoryDiscount.class);
                activity.couponAdapter.clearCoupons();
                // Sets the header total before addCoupons, so the redraw triggered by addCoupons
                // also shows the new total.
                activity.couponAdapter.setSavedTotal(activity.historyDiscount.getTotalSaved());
                activity.couponAdapter.addCoupons(activity.historyDiscount.getCoupons());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, so the pull-to-refresh spinner never stays visible after a load
        // ends.
        activity.refreshLayout.setRefreshing(false);
        return null;
    }
}

/*
 * Background step of the history load: builds the request URL from the current user's id and
 * phone, fetches it, and parses the response into an HttpResult.
 */
package com.other.discount;

import com.base.core.HttpResult;
import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;

import java.util.concurrent.Callable;

class HistoryCallable implements Callable<HttpResult> {

    final DiscountActivity activity;

    HistoryCallable(DiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public HttpResult call() throws Exception {
        return fetchHistory();
    }

    /**
     * Throws on any failure, so the Bolts task ends in error instead of returning a result.
     */
    public HttpResult fetchHistory() throws Exception {
        // The application must be a GllllApplication with a non-null user, or this cast or the
        // user calls fail.
        GllllApplication app = (GllllApplication) activity.getApplication();
        String url = ApiUrlBuilder.buildUrl("GetMyHistory?");
        StringBuilder sb = new StringBuilder(url);
        // The uid and phone are appended as query parameters after the "?" already in the base
        // URL.
        sb.append("userId=").append(app.user.getUid()).append("&phone=").append(app.user.getPhone());
        String dataStr = ApiUrlBuilder.httpGet(sb.toString());
        return HttpResult.jsonToHttpResult(dataStr);
    }
}

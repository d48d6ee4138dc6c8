/*
 * Runs on a background thread for FlowFragment. It builds the package-list request from the
 * application user's id and phone, performs a blocking HTTP GET, and parses the reply into an
 * HttpResult that FetchResultContinuation receives.
 */
package com.telrador.home.flow;

import com.base.core.HttpResult;
import com.base.ui.access.GllllApplication;
import com.base.util.ApiUrlBuilder;

import java.util.concurrent.Callable;

class FetchFlowsCallable implements Callable<HttpResult> {
    final FlowFragment fragment;

    FetchFlowsCallable(FlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public HttpResult call() throws Exception {
        return fetchFlows();
    }

    public HttpResult fetchFlows() throws Exception {
        // The fragment must still be attached, because getActivity returns null once it is
        // detached.
        GllllApplication application = (GllllApplication) fragment.getActivity().getApplication();
        String address = new StringBuilder(ApiUrlBuilder.buildUrl("GetFlowPackages?"))
            .append("userId=")
            .append(application.user.getUid())
            .append("&phone=")
            .append(application.user.getPhone())
            .toString();
        String json = ApiUrlBuilder.httpGet(address);
        return HttpResult.jsonToHttpResult(json);
    }
}

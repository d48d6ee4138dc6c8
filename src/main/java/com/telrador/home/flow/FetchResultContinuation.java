/*
 * Handles the fetch result on the UI thread. A status 200 reply with non-empty data is saved to
 * preferences and then drawn through showCachedFlows, so the list is always drawn from the stored
 * copy. Whatever the outcome, the refresh spinner is turned off.
 */
package com.telrador.home.flow;

import android.text.TextUtils;

import com.base.core.HttpResult;
import com.base.util.PrefsStore;

import bolts.Continuation;
import bolts.Task;

class FetchResultContinuation implements Continuation<HttpResult, Object> {
    final FlowFragment fragment;

    FetchResultContinuation(FlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<HttpResult> task) throws Exception {
        HttpResult result = task.getResult();
        if (result != null && result.getStatus() == 200) {
            if (!TextUtils.isEmpty(result.getData())) {
                PrefsStore.saveFlow(fragment.getActivity(), result.getData());
                fragment.showCachedFlows();
            }
        }
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        return null;
    }
}

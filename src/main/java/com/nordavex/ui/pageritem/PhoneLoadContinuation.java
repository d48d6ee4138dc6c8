/*
 * Runs after PhoneLoadTask on the executor it is given, which loadRechargeOptions sets to the UI
 * thread. It closes the loading dialog and uses Gson to parse the response into a RechargePhone.
 */
package com.nordavex.ui.pageritem;

import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.base.core.HttpResult;
import com.base.core.RechargePhone;
import com.base.util.JsonUtils;

class PhoneLoadContinuation implements Continuation<HttpResult, Object> {
    final BasePagerItemFragment fragment;

    PhoneLoadContinuation(BasePagerItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object then(Task<HttpResult> task) throws Exception {

        fragment.dismissDialog();

        final HttpResult result = task.getResult();
        // onPhoneLoaded is only called for a non-null result with status 200 and non-empty data;
        // any other outcome just closes the dialog.
        if (result != null && result.getStatus() == 200) {
            if (!TextUtils.isEmpty(result.getData())) {
                RechargePhone phone = JsonUtils.getGson().fromJson(result.getData(), RechargePhone.class);
                fragment.onPhoneLoaded(phone);
            }
        }
        return null;
    }
}

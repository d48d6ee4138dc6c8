/*
 * Background request for a verification code: builds the FetchAuthCode URL with the phone number
 * currently in the login screen's field, sends it with getWithCommonParams and parses the JSON
 * reply into an HttpResult. An empty reply gives null, which AuthCodeResultHandler treats as a
 * failure.
 */
package com.user.ui.register;

import android.text.TextUtils;

import com.base.core.HttpResult;
import com.base.util.ApiUrlBuilder;

import java.util.concurrent.Callable;

class AuthCodeCallable implements Callable<HttpResult> {
    final LoginActivity activity;

    AuthCodeCallable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public HttpResult call() throws Exception {
        return requestAuthCode();
    }

    public HttpResult requestAuthCode() throws Exception {
        String url = new StringBuilder(ApiUrlBuilder.buildUrl("FetchAuthCode?")).append("phone=")
                .append(activity.phoneEdit.getText().toString()).toString();
        String jsonStr = ApiUrlBuilder.getWithCommonParams(url);
        return !TextUtils.isEmpty(jsonStr) ? HttpResult.jsonToHttpResult(jsonStr) : null;
    }
}

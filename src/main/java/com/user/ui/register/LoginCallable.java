/*
 * Background login request: builds the Login URL from the phone and code fields of LoginActivity,
 * sends it via getWithCommonParams and parses the JSON reply into an HttpResult. An empty reply
 * returns null, which LoginResultHandler reports as a failed login.
 */
package com.user.ui.register;

import android.text.TextUtils;

import com.base.core.HttpResult;
import com.base.util.ApiUrlBuilder;

import java.util.concurrent.Callable;

class LoginCallable implements Callable<HttpResult> {
    final LoginActivity activity;

    LoginCallable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public HttpResult call() throws Exception {
        return requestLogin();
    }

    public HttpResult requestLogin() throws Exception {
        // Both values are appended as typed, after submit has validated each field.
        StringBuilder url = new StringBuilder(ApiUrlBuilder.buildUrl("Login?")).append("phone=")
                .append(activity.phoneEdit.getText().toString())
                .append("&authCode=")
                .append(activity.codeEdit.getText().toString());
        String jsonStr = ApiUrlBuilder.getWithCommonParams(url.toString());
        return !TextUtils.isEmpty(jsonStr) ? HttpResult.jsonToHttpResult(jsonStr) : null;
    }
}

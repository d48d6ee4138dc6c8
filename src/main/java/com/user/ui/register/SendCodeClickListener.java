/*
 * Click listener for the send-code button that forwards to LoginActivity.sendAuthCode, which
 * validates the phone before starting the request.
 */
package com.user.ui.register;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendAuthCode();// 请求验证码
    }
}

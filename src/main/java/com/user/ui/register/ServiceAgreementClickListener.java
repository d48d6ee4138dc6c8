/*
 * Click listener for the agreement link on the login screen; it opens ServiceAgreementActivity
 * with an explicit intent, using the login activity as the context.
 */
package com.user.ui.register;

import android.content.Intent;
import android.view.View;

import com.user.ui.other.ServiceAgreementActivity;

class ServiceAgreementClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ServiceAgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ServiceAgreementActivity.class);
        activity.startActivity(intent);
    }
}

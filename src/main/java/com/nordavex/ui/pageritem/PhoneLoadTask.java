/*
 * Fetches the recharge options for one phone number with an HTTP GET and wraps the JSON reply in
 * an HttpResult; it runs as the background step of loadRechargeOptions.
 */
package com.nordavex.ui.pageritem;

import com.base.core.HttpResult;
import com.base.util.ApiUrlBuilder;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

class PhoneLoadTask implements Callable<HttpResult> {
    final BasePagerItemFragment fragment;
    final String phoneNumber;

    PhoneLoadTask(BasePagerItemFragment fragment, String phoneNumber) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public HttpResult call() throws Exception {
        return fetchPhoneInfo();
    }


    public HttpResult fetchPhoneInfo() throws Exception {
        // The number is URL-encoded as UTF-8; String.valueOf turns a null number into the text
        // "null" rather than failing.
        String url = ApiUrlBuilder.buildUrl("GetChargeOptions4Phone?") + "phone="
                + URLEncoder.encode(String.valueOf(phoneNumber), "UTF-8");
        return HttpResult.jsonToHttpResult(ApiUrlBuilder.httpGet(url));
    }

}

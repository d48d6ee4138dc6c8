package com.base.core;

import android.content.Context;
import android.text.TextUtils;

import com.base.util.JsonUtils;
import com.base.util.PrefsStore;

/**
 * The signed-in user, as the login record saved it.
 */
public class User {
    private String uid;
    private String phone;
    private String carrier;

    /**
     * Returns null when no login record is saved.
     */
    public static User getUser(Context context) {
        String record = PrefsStore.getUserMsg(context);
        return TextUtils.isEmpty(record) ? null : JsonUtils.fromJson(record, User.class);
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCarrier() {
        return carrier;
    }
}

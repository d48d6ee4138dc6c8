package com.base.core;

import android.text.TextUtils;

import com.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One flow package of a group.
 */
public class Flow {
    private String name;
    private String rates;
    private String comment;
    private HandleBiz handleBiz;

    /**
     * Reads the cached groups; no cache gives an empty list.
     */
    public static List<FlowJson> jsonToFlow(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return JsonUtils.fromJson(json, new FlowJsonListType().getType());
    }

    public String getName() {
        return name;
    }

    public String getRates() {
        return rates;
    }

    public String getComment() {
        return comment;
    }

    public HandleBiz getHandleBiz() {
        return handleBiz;
    }
}

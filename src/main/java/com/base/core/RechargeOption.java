/*
 * Serializable recharge choices, read by Gson: one default item plus a list of other items, each
 * set or read through plain accessors.
 */
package com.base.core;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RechargeOption implements Serializable {
    /**
     * Gson maps the JSON key "default" to this field, because default is a Java keyword and cannot
     * be used as a field name.
     */
    @SerializedName("default")
    private RechargeItem defaultValue;
    private List<RechargeItem> others;

    public List<RechargeItem> getOthers() {
        return others;
    }

    public void setOthers(List<RechargeItem> others) {
        this.others = others;
    }

    public RechargeItem getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(RechargeItem defaultValue) {
        this.defaultValue = defaultValue;
    }
}

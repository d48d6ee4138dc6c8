package com.base.core;

import java.io.Serializable;

/**
 * A number's carrier and its recharge options.
 */
public class RechargePhone implements Serializable {
    private String carrierDesc;
    private RechargeOption options;

    public String getCarrierDesc() {
        return carrierDesc;
    }

    public RechargeOption getOptions() {
        return options;
    }
}

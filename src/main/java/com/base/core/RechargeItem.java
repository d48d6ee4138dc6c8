package com.base.core;

import java.io.Serializable;

/**
 * A par value and the price asked for it.
 */
public class RechargeItem implements Serializable {
    private int parValue;
    private float price;

    public int getParValue() {
        return parValue;
    }

    public float getPrice() {
        return price;
    }
}

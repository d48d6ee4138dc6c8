/*
 * Serializable record of past discounts. It holds a coupon list, a total saved amount and a share
 * URL, each set or read through plain accessors. The nested Coupon type keeps per-coupon prices, a
 * title and a date-time string.
 */
package com.base.core;

import java.io.Serializable;
import java.util.List;

public class HistoryDiscount implements Serializable {
    private List<Coupon> coupons;
    private float totalSaved;
    private String shareUrl;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public float getTotalSaved() {
        return totalSaved;
    }

    public void setTotalSaved(float totalSaved) {
        this.totalSaved = totalSaved;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Coupon is a non-static inner class, so each instance holds a reference to an enclosing
     * HistoryDiscount, and serializing a Coupon also serializes that outer object.
     */
    public class Coupon implements Serializable {
        public float actualPrice;
        public float originPrice;
        public String title;
        public String dateTime;
        public float savedPrice;

    }
}

/*
 * Holds one on-sale card read from JSON, with title, text, share data and business handling, plus
 * a color index that the page writes after parsing.
 */
package com.base.core;

import com.base.util.JsonUtils;

import java.util.List;

/**
 * An on-sale card; color is the index into HandleConfig.CIRCLE_COLORS, set by the page.
 */
public class Coupon {
    private String title;
    private String content;
    private int color;
    private Share share;
    private HandleBiz bizHandle;

    public static List<Coupon> jsonToCoupon(String json) {
        return JsonUtils.fromJson(json, new CouponListType().getType());
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    /**
     * The page assigns the index after parsing, and it must stay within the length of
     * HandleConfig.CIRCLE_COLORS because it is used as an index there.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public Share getShare() {
        return share;
    }

    public HandleBiz getBizHandle() {
        return bizHandle;
    }
}

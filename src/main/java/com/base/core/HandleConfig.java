/*
 * Shared constants: string keys grouped by prefix, a table of four circle drawable resources with
 * a helper that picks a random index into it, and contact values. Nothing here holds state apart
 * from the circle table.
 */
package com.base.core;

import com.bellalix.flow.R;

import java.util.Random;

public class HandleConfig {
    /**
     * Each key's value is the lowercase form of its constant name, for example YH_HANDLE_DX is
     * "yh_handle_dx".
     */
    public static final String YH_HANDLE_DX = "yh_handle_dx";
    public static final String YH_HANDLE_WX = "yh_handle_wx";
    public static final String YH_HANDLE_XZ = "yh_handle_xz";
    public static final String YH_HANDLE_WY = "yh_handle_wy";

    public static final String JP_HANDLE_DX = "jp_handle_dx";
    public static final String JP_HANDLE_WX = "jp_handle_wx";
    public static final String JP_HANDLE_XZ = "jp_handle_xz";
    public static final String JP_HANDLE_WY = "jp_handle_wy";
    public static final String FLOW_HANDLE = "flow_handle";
    public static final String BANNER_CLICK = "banner_click";

    public static final String BN_HANDLE_DX = "bn_handle_dx";
    public static final String BN_HANDLE_WX = "bn_handle_wx";
    public static final String BN_HANDLE_XZ = "bn_handle_xz";

    /**
     * The array is not final, so both the reference and its entries can change at runtime.
     * randomCircleIndex reads its length on every call, so with the four entries here it returns 0
     * to 3.
     */
    public static int[] CIRCLE_COLORS = new int[]{R.drawable.circle_blue,
            R.drawable.circle_chengse, R.drawable.circle_green,
            R.drawable.circle_yellow};

    /**
     * A random valid index into CIRCLE_COLORS.
     */
    public static int randomCircleIndex() {
        // A new Random per call.
        return new Random().nextInt(CIRCLE_COLORS.length);
    }

    public static final String QQ_GROUP_NUMBER = "123456789";
    public static final String SUPPORT_EMAIL = "service@company.example";
}

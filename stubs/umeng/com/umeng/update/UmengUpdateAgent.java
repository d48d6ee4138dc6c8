package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the update service, which can't be had here: it never finds an update.
 */
public class UmengUpdateAgent {
    private static boolean onlyWifi = true;

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        onlyWifi = updateOnlyWifi;
    }

    public static void update(Context context) {
        Log.d("UmengUpdateAgent", "no update (only wifi: " + onlyWifi + ")");
    }
}

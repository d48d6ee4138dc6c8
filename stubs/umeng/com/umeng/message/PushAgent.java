package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service, which can't be had here: it receives nothing and only logs.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        Log.d("PushAgent", "app start");
    }

    public void enable() {
        Log.d("PushAgent", "enabled");
    }
}

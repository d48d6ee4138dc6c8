package com.base.ui.access;

import android.app.Application;
import android.os.Build;

import com.base.core.User;
import com.base.util.DeviceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the signed-in user and the device values of the API's common query.
 */
public class GllllApplication extends Application {
    public static String osVersion;
    public static String macAddress;

    public User user;

    @Override
    public void onCreate() {
        super.onCreate();
        user = User.getUser(this);
        osVersion = Build.VERSION.RELEASE;
        macAddress = DeviceInfo.getWifiInfoMac(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}

// Replacement for the blankj utilcode library's DeviceUtils (the version this app calls is not served).
package com.blankj.utilcode.util;

import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidID() {
        // A null from Settings is returned as is here, while the library returns an empty string
        // instead.
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

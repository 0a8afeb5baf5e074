// Replacement for the blankj utilcode library's ScreenUtils (the version this app calls is not served).
package com.blankj.utilcode.util;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}

// Replacement for the blankj utilcode library's BarUtils (the version this app calls is not served).
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // When the resource is missing this stub returns 0, where the library looks up the missing
        // id and throws.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}

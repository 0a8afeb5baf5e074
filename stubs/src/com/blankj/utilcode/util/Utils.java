// Replacement for the blankj utilcode library's Utils (the version this app calls is not served):
// holds the Application that the other util classes work with.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}

// Stand-in for the GSYVideoPlayer library's Debuger (a renderer, not served): error log lines.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfError(String message) {
        Log.e(TAG, message);
    }
}

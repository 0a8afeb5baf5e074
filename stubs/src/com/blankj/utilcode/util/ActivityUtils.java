// Replacement for the blankj utilcode library's ActivityUtils (the version this app calls is not served).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivity(Bundle extras, Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}

/*
 * Shows short toasts through ToastCompat and silently swallows any exception, so a failed toast
 * never reaches the caller.
 */
package com.elrenor.teacher.utils.toast;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;

/**
 * desc   : 显示吐司的工具
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {

        try {
            ToastCompat.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, @StringRes int id) {
        try {
            // The resource id is resolved through the given context; an invalid id is swallowed
            // like any other failure.
            ToastCompat.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }

}

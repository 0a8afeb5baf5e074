package com.elrenor.teacher.utils.toast;

import android.content.Context;
import android.support.annotation.StringRes;

import com.b.a.d_2;

/**
 * desc   : 显示吐司的工具
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {

        // Any exception from showing the toast is swallowed, so callers never see it.
        try {
            d_2.a(context, message, 0).a();
        } catch (Exception e) {
        }
    }

    public static void showToast(Context context, @StringRes int id) {
        try {
            d_2.a(context, context.getResources().getString(id), 0).a();
        } catch (Exception e) {
        }

    }

}

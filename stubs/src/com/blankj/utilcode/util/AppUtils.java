// Replacement for the blankj utilcode library's AppUtils (the version this app calls is not served):
// the app's version name, and the install Intent for a downloaded package.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens the system installer on the file, shared through the FileProvider of the given
     * authority.
     */
    public static void installApp(File file, String authority) {
        // The library first returns without doing anything when the file does not exist, while
        // this stub passes any file straight to FileProvider.
        Uri uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Utils.getApp().startActivity(intent);
    }
}

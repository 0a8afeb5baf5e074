// Replacement for the blankj utilcode library's IntentUtils (the version this app calls is not served).
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens the dialer with the number filled in; nothing is called. */
    public static Intent getDialIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

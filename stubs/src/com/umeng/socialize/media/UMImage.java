// Stand-in for the Umeng share SDK's UMImage (a share service, not served): an image from a
// drawable/mipmap resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final Context context;
    final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}

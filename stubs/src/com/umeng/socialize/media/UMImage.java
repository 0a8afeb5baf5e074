// Stand-in for the Umeng share SDK's UMImage (a share service, not served): an image from a
// drawable/mipmap resource. The stand-in's share board shows no image, so nothing is kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}

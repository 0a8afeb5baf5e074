// Stand-in for the TakePhoto library's TakePhoto interface (camera/gallery library, not served):
// take or pick a photo cropped into the given file Uri; the outcome goes to a TakeResultListener.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Starts the camera; the photo, cropped, ends up in outPutUri's file. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Starts the gallery picker; the picked image, cropped, ends up in outPutUri's file. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** The owning activity hands every result to this. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

// Stand-in for the TakePhoto library's TakePhotoImpl (camera/gallery library, not served): starts
// the camera (ACTION_IMAGE_CAPTURE into the output file) or the gallery (ACTION_PICK image/*), and
// on the result centre-crops the image to the aspect and writes it as JPEG to the output file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    static final int REQUEST_CAPTURE = 0x1C01;
    static final int REQUEST_PICK = 0x1C02;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        TResult result = new TResult(new TImage(outPutUri.getPath()));
        try {
            Bitmap source = requestCode == REQUEST_CAPTURE ? decodeCapture(data) : decodePick(data);
            if (source == null) {
                listener.takeFail(result, "no image");
                return;
            }
            Bitmap cropped = centreCrop(source, cropOptions.getAspectX(), cropOptions.getAspectY());
            try (OutputStream out = new FileOutputStream(outPutUri.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.takeSuccess(result);
        } catch (IOException e) {
            listener.takeFail(result, e.getMessage());
        }
    }

    /** The camera writes into the output file; some cameras only return a small bitmap in "data". */
    private Bitmap decodeCapture(Intent data) {
        Bitmap bitmap = BitmapFactory.decodeFile(outPutUri.getPath());
        if (bitmap == null && data != null && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        return bitmap;
    }

    private Bitmap decodePick(Intent data) throws IOException {
        if (data == null || data.getData() == null) return null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The largest centred part of the bitmap with the aspectX:aspectY shape. */
    static Bitmap centreCrop(Bitmap source, int aspectX, int aspectY) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}

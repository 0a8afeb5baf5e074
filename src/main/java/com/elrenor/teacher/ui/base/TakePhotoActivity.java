/*
 * Base for photo screens: routes activity results into a lazily created TakePhoto, whose outcome
 * comes back to the subclass's listener methods.
 */
package com.elrenor.teacher.ui.base;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;

/**
 * A screen that takes or picks photos: it owns one TakePhoto, hands it the activity results and
 * receives its outcome through takeSuccess, takeFail and takeCancel, which subclasses give.
 */
public abstract class TakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The activity is both the host and the result listener.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first; super still runs afterwards.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

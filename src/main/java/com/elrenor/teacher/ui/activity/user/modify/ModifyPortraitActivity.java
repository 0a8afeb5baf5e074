/*
 * Shows and replaces the teacher's avatar. The toolbar action opens an action sheet offering
 * camera or gallery, and both options hand TakePhoto a square crop aimed at a fixed file in the
 * app's files directory. When a photo arrives in takeSuccess, OssUploader uploads its compressed
 * copy. The returned URL is then saved through UserRepository.updateHeadPortrait, and the avatar
 * is redrawn from the profile the server returns. A single loading indicator covers both network
 * steps.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.ImageUrlRequest;
import com.elrenor.teacher.service.OssUploader;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.TakePhotoActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.DataCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;
import com.elrenor.teacher.utils.widget.ActionSheetDialog;

import java.io.File;

public class ModifyPortraitActivity extends TakePhotoActivity {


    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_portrait;
    }

    /**
     * Built on the first menu click and then reused, so the three items and their listeners are
     * created only once.
     */
    ActionSheetDialog actionSheet;

    /**
     * The same capture and crop target is passed for every pick, whether from the camera or the
     * gallery.
     */
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        // 是否显示后退按钮
        showBackButton(true);
        //设置Toolbar标题
        setToolbarTitle("头像");

        photoFile = new File(getFilesDir(),
                "take_photo/photo.jpg");
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (actionSheet == null) {
                    actionSheet = new ActionSheetDialog(ModifyPortraitActivity.this);
                    ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder();
                    builder
                            .addItem("拍照", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The take_photo directory may not exist on first use, so it
                                    // is created before its URI is passed on. mkdirs leaves an
                                    // existing directory alone.
                                    photoFile.getParentFile().mkdirs();
                                    getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(photoFile), createCropOptions());
                                    actionSheet.cancel();
                                }
                            })
                            .addItem("从相册中选取照片", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    photoFile.getParentFile().mkdirs();
                                    getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(photoFile), createCropOptions());
                                    actionSheet.cancel();
                                }
                            })
                            .addItem("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionSheet.cancel();
                                }
                            });
                    actionSheet.setBuilder(builder);
                }
                actionSheet.show();
                return true;
            }
        });
        loadAvatar(UserRepository.getInstance(getApplicationContext()).getUser());
    }

    /**
     * Runs at start with the cached profile and again after a successful update with the server's
     * profile. The placeholder shows until loading finishes, and the circle transform rounds the
     * image.
     */
    private void loadAvatar(TeacherProfile user) {
        ImageLoader.with(this).load(user.getHeadProtrait()).placeholder(R.mipmap.placeholder_head)
                .transform(new CircleCropTransform()).into(ivCover);
    }

    /**
     * An aspect of 1200:1200 reduces to 1:1, so the crop is square. setWithOwnCrop(true) selects
     * TakePhoto's own crop screen.
     */
    private CropOptions createCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setAspectX(1200).setAspectY(1200);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Adapts the repository's ResultCallback to a DataCallback. On success it redraws the avatar
     * from response.getData() and then passes that same profile on. On failure it forwards the
     * error code and throwable unchanged.
     */
    private void saveAvatarUrl(ImageUrlRequest request, final DataCallback<TeacherProfile> callback) {
        UserRepository.getInstance(this).updateHeadPortrait(request, new ResultCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                loadAvatar(response.getData());
                callback.onSuccess(response.getData());
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                callback.onFailure(errorCode, throwable);
            }
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        // Takes the compressed output path of the picked image. This file, not photoFile, is the
        // one uploaded and later deleted.
        final File file = new File(result.getImage().getCompressPath());
        showLoading();
        // Two chained requests: the upload yields a hosted image URL, which is then stored on the
        // profile. hideLoading runs in whichever branch ends the chain.
        OssUploader.getInstance(this).uploadImage(file.toString(), new DataCallback<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                saveAvatarUrl(new ImageUrlRequest(imageUrl), new DataCallback<TeacherProfile>() {
                    @Override
                    public void onSuccess(TeacherProfile data) {
                        // The local copy is deleted once the profile update ends, whether it
                        // succeeded or failed.
                        file.delete();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String errorCode, Throwable throwable) {
                        file.delete();
                        hideLoading();
                        showToast(throwable.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                showToast(throwable.getMessage());
                hideLoading();
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates just_more; any item in it opens the action sheet through the listener set in
        // onCreate.
        getMenuInflater().inflate(R.menu.just_more, menu);
        return super.onCreateOptionsMenu(menu);
    }
}

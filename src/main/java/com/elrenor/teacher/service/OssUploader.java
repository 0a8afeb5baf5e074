/*
 * Sends one image file as a multipart form post to the configured upload address, with the
 * signed-in teacher's token when there is one. The reply is parsed as a BaseResponse whose data is
 * the stored image's address. The network call runs on OkHttp's own threads. Every outcome,
 * success or failure, is posted through a main-looper Handler, so callers can touch views
 * directly. OssImageStyle supplies suffixes to append to that address.
 */
package com.elrenor.teacher.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.extra.DataCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads an image to the address of the oss_upload_url setting and gives back the stored image's
 * address. Callbacks arrive on the main thread.
 */
public class OssUploader {

    /**
     * Image-style suffixes appended to a stored image's address.
     */
    public enum OssImageStyle {
        /**
         * Because toString() returns the suffix, string concatenation such as url +
         * OssImageStyle.With_500 appends it directly.
         */
        With_500("?x-oss-process=image/resize,w_500");

        private final String suffix;

        OssImageStyle(String suffix) {
            this.suffix = suffix;
        }

        @Override
        public String toString() {
            return suffix;
        }
    }

    private static OssUploader instance = null;
    private Context appContext;
    /**
     * One client and one main-thread handler are kept for the life of the shared instance and
     * reused by every upload.
     */
    private OkHttpClient client = new OkHttpClient();
    private Handler handler = new Handler(Looper.getMainLooper());

    OssUploader(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static OssUploader getInstance(Context context) {
        if (instance == null) instance = new OssUploader(context);
        return instance;
    }

    /**
     * Posts the file as the multipart part "file"; the response is a BaseResponse whose data is the
     * image's address.
     */
    public void uploadImage(String path, final DataCallback<String> callback) {
        File file = new File(path);
        // The part is always labelled image/jpeg and named after the file, whatever the file
        // actually holds.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request.Builder builder = new Request.Builder()
                .url(appContext.getString(R.string.oss_upload_url))
                .post(body);
        // The user is read at upload time, so the token of whoever is signed in now is sent; with
        // no user or no token, the request goes without the header.
        TeacherProfile user = UserRepository.getInstance(appContext).getUser();
        if (user != null && user.getToken() != null) {
            builder.header("token", user.getToken());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network-level failure is reported with its own code and a fixed message; the
                // IOException itself is not passed on.
                fail("X_X", "图片上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole as a string. A missing body leaves json null, which Gson
                // turns into a null result.
                String json = response.body() != null ? response.body().string() : null;
                BaseResponse<String> result = null;
                try {
                    result = new Gson().fromJson(json, new TypeToken<BaseResponse<String>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    // not JSON: reported below
                }
                // The response is closed once parsing is done and before any callback is posted.
                response.close();
                // There are three outcomes: an unparseable reply, a server-reported failure with
                // its own code and message, or success with the address in data.
                if (result == null) {
                    fail("@_@", "图片上传失败");
                } else if (!result.isSuccess()) {
                    fail(result.getResultCode(), result.getMessage());
                } else {
                    final String url = result.getData();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url);
                        }
                    });
                }
            }

            // Wraps the message in a Throwable and delivers it on the main thread, as the success
            // path does.
            void fail(final String code, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, new Throwable(message));
                    }
                });
            }
        });
    }
}

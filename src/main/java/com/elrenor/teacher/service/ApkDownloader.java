/*
 * Checks the server for an app update, then downloads and installs the new package. downloadApk
 * shows a progress dialog that cannot be cancelled and fetches the package URL with OkHttp on a
 * background thread. It streams the body into the app's external files directory and posts every
 * dialog and toast change to the main looper through one Handler. The finished file is installed
 * only when hasSameSigner finds the same package name and signature set as the running app. Any
 * failure shows a toast, and the dialog is dismissed at the end in every case.
 */
package com.elrenor.teacher.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.AppUtils;
import com.elrenor.teacher.api.MessageApi;
import com.elrenor.teacher.model.UpdateInfo;
import com.elrenor.teacher.model2.AppVersionInfo;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.CallbackDelegate;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.toast.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApkDownloader {

   private Context appContext;
   private static ApkDownloader instance=null;
    ApkDownloader(Context context) {
        this.appContext=context;
    }
    /**
     * Creates the single shared instance on the first call and keeps that call's context; contexts
     * passed on later calls are ignored.
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance==null)instance=new ApkDownloader(context);
        return instance;
    }

    /**
     * Reads the downloaded archive's package name and signatures and compares them with those of
     * the installed app. An unreadable archive, no signatures, a different package name or a
     * missing installed package all give false.
     */
    private static boolean hasSameSigner(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order and repeats, so {A,B} matches {B,A}, but {A} never
            // matches {A,B}.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the current version info to the message API; the reply reaches callback asynchronously
     * through CallbackDelegate.
     */
    public void checkUpdate(AppVersionInfo info, ResultCallback<UpdateInfo> callback) {
        ApiClient.createService(MessageApi.class).checkMessage(info).enqueue(new CallbackDelegate<>(callback));
    }


    public void downloadApk(final Activity activity, UpdateInfo info) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        // Progress and max are both set in kilobytes below, so the two numbers read as KB received
        // out of KB total.
        progressDialog.setProgressNumberFormat("%1d KB/%2d KB");
        progressDialog.setTitle("下载");
        progressDialog.setMessage("正在下载，请稍后...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // OkHttp runs its callbacks off the main thread, so every dialog and toast change is
        // posted through this main-looper handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(info.getApkUrl()).get().build();
        // A new client is built for each download.
        Call call = new OkHttpClient.Builder().build().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, "下载失败");
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status is a failed download: its body is not saved as the package.
                if (!response.isSuccessful()) {
                    // Closing releases the connection before the shared failure path shows the
                    // toast and dismisses the dialog.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // The file name is fixed for the package, so an earlier download is deleted
                    // and replaced rather than kept beside the new one.
                    File file = new File(activity.getExternalFilesDir("app_download"), activity.getPackageName() + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.getParentFile().mkdirs();
                    long length = response.body().contentLength();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Without a content length (-1) the bar shows no known end.
                            progressDialog.setIndeterminate(length < 0);
                            // Integer division gives kilobytes: a 5,242,880-byte body gives a max
                            // of 5120, and an unknown length of -1 gives 0.
                            progressDialog.setMax((int) (length / 1024));
                        }
                    });
                    long sum = 0;
                    long preTime = System.currentTimeMillis();
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(is);
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies 1 KB at a time, adding each chunk to sum as it is written.
                    while ((len = bis.read(buffer)) != -1) {
                        sum += len;
                        fos.write(buffer, 0, len);
                        fos.flush();
                        // Progress is posted at most once every 200 ms so the main thread is not
                        // flooded. sum is copied into a final local because the posted Runnable
                        // runs later, while sum keeps growing.
                        if (System.currentTimeMillis() - preTime >= 200) {
                            preTime = System.currentTimeMillis();
                            final long progress = sum;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress((int) (progress / 1024));
                                }
                            });
                        }
                    }
                    // The file must be fully written and closed before its signatures can be read.
                    fos.close();
                    bis.close();
                    is.close();
                    // A package that fails the check is deleted and turned into an exception, so
                    // it reaches the install-failure toast instead of the installer.
                    if (!hasSameSigner(activity, file)) {
                        file.delete();
                        throw new IOException("Downloaded package does not match this app");
                    }
                    // Hands the verified file to AppUtils.installApp together with a fixed
                    // authority string.
                    AppUtils.installApp(file,"com.elrenor.teacher.down.install");
                } catch (Exception e) {
                    // Any exception from writing, checking or starting the install ends here and
                    // shows the install-failure toast.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(activity, "安装失败");
                        }
                    });
                } finally {
                    // Runs on success and on failure, so the dialog, which cannot be cancelled, is
                    // always closed once the response has been handled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}

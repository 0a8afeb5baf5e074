/*
 * Starts the application. It initialises the utility library, points ApiClient at the API address
 * from resources, and registers a receiver that lives as long as the process. When the broadcast
 * arrives, the receiver opens LoginActivity in silent mode from a non-activity context, which is
 * why the new-task flag is needed.
 */
package com.elrenor.teacher.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.activity.user.LoginActivity;
import com.elrenor.teacher.utils.api.ApiClient;

/**
 * Sets up the utilities and the API address, and answers the "intent_silence_login" broadcast
 * (sent by ApiCallback on HTTP 300) with a silent sign-in.
 */
public class TeacherApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AppUtils in AppVersionInfo depends on this init, so it runs first.
        Utils.init(this);
        // Set at process start, before any activity makes a service call.
        ApiClient.setBaseUrl(getString(R.string.api_base_url));

        BroadcastReceiver silenceLogin = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent login = new Intent(context, LoginActivity.class);
                login.putExtra(LoginActivity.EXTRA_SILENCE, true);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A silent sign-in already on top takes the next HTTP 300s instead of a new one.
                login.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(login);
            }
        };
        IntentFilter filter = new IntentFilter("intent_silence_login");
        // The export flag exists from API 33 on; NOT_EXPORTED lets only this app's own broadcasts
        // reach the receiver, and older versions register without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(silenceLogin, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(silenceLogin, filter);
        }
    }
}

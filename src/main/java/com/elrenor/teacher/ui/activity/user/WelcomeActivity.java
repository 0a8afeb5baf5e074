/*
 * Launch screen that shows a background image for three seconds and then opens the login screen
 * when no user is stored, or the main screen otherwise, before finishing itself. A static flag
 * makes any later creation in the same process route at once without the delay. An instance that
 * is not the task root finishes immediately and shows nothing.
 */
package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    /**
     * The handler and the flag are static, so they are shared by every instance in the process;
     * onDestroy clears all of the handler's pending callbacks.
     */
    private static Handler handler = new Handler();
    private static boolean isSplashShown = false;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it closes without showing the splash or
        // routing.
        if (!isTaskRoot()) {
            finish();
            return;

        }
        if (isSplashShown) {
            routeToNextScreen();
            return;
        }

        isSplashShown = true;
        enableTransparentStatusBar();
        ImageLoader.with(this).load(R.mipmap.img_launch_bg).into(ivBg);

        // The route runs after 3000 ms unless onDestroy removes it first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                routeToNextScreen();
            }
        }, 3000);
    }

    private void routeToNextScreen() {
        // A null stored user means nobody is signed in, so the login screen opens.
        if (UserRepository.getInstance(getApplicationContext()).getUser() == null)
            ActivityUtils.startActivity(this, LoginActivity.class);
        else
            ActivityUtils.startActivity(this, MainActivity.class);
        finish();
    }

    /**
     * A splash destroyed within the delay, for example on rotation, drops its pending route: the
     * new instance routes at once.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onBackPressed() {
        //启动页屏蔽返回键

    }

    /**
     * Swipe-back is turned off so the splash cannot be dismissed by a gesture.
     */
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}

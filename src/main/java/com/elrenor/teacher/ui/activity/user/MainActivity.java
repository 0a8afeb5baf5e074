/*
 * Main tab host that swaps five tab fragments in fl_main from a bottom navigation bar and checks
 * for an app update at start. Each tab fragment is created the first time its tab is chosen, added
 * under its tag, and later only hidden or shown, so every fragment keeps its state across tab
 * changes. After the activity is recreated, the fields are refilled from the fragment manager by
 * tag so existing fragments are reused rather than added twice. Back needs two presses within 1.5
 * seconds to leave, and back also tells a visible live fragment to leave its full-window mode.
 */
package com.elrenor.teacher.ui.activity.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import butterknife.BindView;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.UpdateInfo;
import com.elrenor.teacher.model2.AppVersionInfo;
import com.elrenor.teacher.service.ApkDownloader;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.ui.fragment.user.HomeFragment;
import com.elrenor.teacher.ui.fragment.user.HomeworkFragment;
import com.elrenor.teacher.ui.fragment.user.LiveFragment;
import com.elrenor.teacher.ui.fragment.user.MeFragment;
import com.elrenor.teacher.ui.fragment.user.TrainingFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

public class MainActivity extends BaseActivity {

    /**
     * Tags name each fragment in the manager; they must stay the same across releases for the
     * lookup in onCreate to find restored fragments.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_HOMEWORK = "homework";
    private static final String TAG_TRAINING = "training";
    private static final String TAG_LIVE = "live";
    private static final String TAG_ME = "me";

    @BindView(R.id.navigation_view)
    BottomNavigationViewEx navigationView;

    /**
     * Each field stays null until its tab is first chosen, or until a restored fragment is found
     * by tag.
     */
    HomeFragment homeFragment;
    HomeworkFragment homeworkFragment;
    LiveFragment liveFragment;
    MeFragment meFragment;
    TrainingFragment trainingFragment;

    /**
     * True during the 1500 ms window after the first back press; a second press inside it exits.
     */
    boolean exitPrimed = false;
    Handler handler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();

        // On recreation the fragment manager has already restored the earlier fragments; without
        // this lookup the fields would be null and switchFragment would add a second copy on top
        // of them.
        if (savedInstanceState != null) {

            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            homeworkFragment = (HomeworkFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOMEWORK);
            liveFragment = (LiveFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIVE);
            meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(TAG_ME);
            trainingFragment = (TrainingFragment) getSupportFragmentManager().findFragmentByTag(TAG_TRAINING);
        }

        // Turns off the bar's animation and shifting so all items keep a fixed look while
        // switching.
        navigationView.enableAnimation(false);
        navigationView.enableShiftingMode(false);
        navigationView.enableItemShiftingMode(false);

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            // Hides every tab fragment, then shows the requested one or adds it if not created yet
            void switchFragment(BaseFragment to,String tag) {

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Every existing tab is hidden first, so exactly one tab fragment is visible once
                // the transaction commits.
                if (homeFragment != null) transaction.hide(homeFragment);
                if (homeworkFragment != null) transaction.hide(homeworkFragment);
                if (trainingFragment != null) transaction.hide(trainingFragment);
                if (meFragment != null) transaction.hide(meFragment);
                if (liveFragment != null) transaction.hide(liveFragment);

                // A null field means the tab was never created; the tag picks which class to
                // build, and any tag not matched above falls through to TrainingFragment.
                if (to == null) {

                    BaseFragment target = null;
                    if (TAG_HOMEWORK.equals(tag)) {
                        homeworkFragment = new HomeworkFragment();
                        target = homeworkFragment;
                    }

                    else if (TAG_HOME.equals(tag)) {
                        homeFragment = new HomeFragment();
                        target = homeFragment;
                    }
                    else if (TAG_LIVE.equals(tag)) {
                        liveFragment = new LiveFragment();
                        target = liveFragment;
                    }
                    else if (TAG_ME.equals(tag)) {
                        meFragment = new MeFragment();
                        target = meFragment;
                    }
                    else {
                        trainingFragment = new TrainingFragment();
                        target = trainingFragment;
                    }
                    // The fragment is added under its tag so the lookup in onCreate can find it
                    // after recreation.
                    transaction.add(R.id.fl_main, target, tag);
                }
                else {
                    transaction.show(to);
                }


                transaction.commit();
            }


            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_homework:
                        switchFragment(homeworkFragment, TAG_HOMEWORK);
                        break;
                    case R.id.navigation_home:
                        switchFragment(homeFragment, TAG_HOME);
                        break;
                    case R.id.navigation_live:
                        switchFragment(liveFragment, TAG_LIVE);
                        break;
                    case R.id.navigation_me:
                        switchFragment(meFragment, TAG_ME);
                        break;
                    case R.id.navigation_training:
                        switchFragment(trainingFragment, TAG_TRAINING);
                        break;
                    default:
                        break;
                }
                // Returning true for every item, unknown ids included, marks the item as selected
                // in the bar.
                return true;
            }
        });

        // Selecting the first item relies on the listener set above to put the first tab's
        // fragment into fl_main.
        navigationView.setCurrentItem(0);
        checkForUpdate();
    }

    /**
     * Asks ApkDownloader whether a newer version exists; failures are ignored and nothing is
     * shown.
     */
    private void checkForUpdate() {
        ApkDownloader.getInstance(getApplicationContext()).checkUpdate(new AppVersionInfo(), new ResultCallback<UpdateInfo>() {

            @Override
            public void onSuccess(BaseResponse<UpdateInfo> response) {
                final UpdateInfo updateInfo = response.getData();
                if (updateInfo.isNewVersion()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // Each run of whitespace in the message becomes one line break, so "fix A  fix
                    // B" shows as two lines, "fix" and "A", and so on per whitespace run.
                    builder.setMessage(updateInfo.getMessageInfo().replaceAll("\\s+", "\n"))
                            .setTitle("更新信息")
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    ApkDownloader.getInstance(getApplicationContext()).downloadApk(MainActivity.this, updateInfo);
                                }
                            });

                    Dialog dialog = builder.create();
                    // The dialog has only an update button and cannot be dismissed by touch
                    // outside or by back, so the user must choose to download.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
    }

    @Override
    public void onBackPressed() {

        // A visible live fragment first gets backFromWindowFull(); the press still goes on to the
        // exit check below.
        if (liveFragment != null && !liveFragment.isHidden()) {
            liveFragment.backFromWindowFull();
        }

        if (!exitPrimed) {
            // First press: shows the press-again hint and opens the exit window.
            showToast("再按一次退出应用");

            exitPrimed = true;

            // Resets the flag after 1500 ms; for example presses at 0 s and 1.0 s exit, but
            // presses at 0 s and 2.0 s only show the hint twice.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPrimed = false;
                }
            }, 1500);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        return false;//屏蔽左滑退出
    }
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so closing this activity uses the fade animations in both
        // directions.
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
    }
}

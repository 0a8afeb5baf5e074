package com.elrenor.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.elrenor.teacher.backend.BackendServer;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh backend replacement (seeded) on the port of the app's setting for each
 * test, no stored user, and a way to wait for network answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seed's first teacher. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    protected Application app;
    protected BackendServer server;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        UserRepository.getInstance(app).clearUser();
    }

    @After
    public void stopBackend() {
        // Runs what the test left queued, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // Glide outlives the test, but not the main looper's messages that end its loads: a load
        // still running now would stay pending, and a later test's load of the same image joins it.
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seed's first teacher in through UserRepository, as LoginActivity does. */
    protected TeacherProfile signIn() {
        final BaseResponse<?>[] answer = new BaseResponse<?>[1];
        UserRepository.getInstance(app).login(new LoginRequest(PHONE, PASSWORD_MD5), new ResultCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
                throw new AssertionError(errorCode + " " + error.getMessage());
            }
        });
        waitFor(() -> answer[0] != null);
        return UserRepository.getInstance(app).getUser();
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}

/*
 * Base for the Robolectric screen tests. Before each test it starts a seeded BackendServer on the
 * app's configured port and clears the stored user; after each test it drains the main looper,
 * stops the server and tears down Glide. The callbacks tests wait on run only when the paused main
 * looper is idled, so waitFor idles it in a polling loop. The other helpers build on that: signIn
 * waits for the login answer, waitForAnswers waits for OkHttp's dispatcher to empty, and
 * loadMoreAfterARefusal drives a paged list through one refused request.
 */
package com.elrenor.teacher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrenor.teacher.backend.BackendServer;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.utils.api.ApiClient;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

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
    /**
     * Sent unchanged as the password field by signIn; LoginTest checks that the stored profile
     * never contains it.
     */
    protected static final String PASSWORD_MD5 = "e14fcd72fc01736928c70c08a0328de5";

    protected Application app;
    protected BackendServer server;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // Every test starts signed out, whatever an earlier test stored; tests that need a user
        // call signIn.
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
        // The deadline is wall-clock time, not looper time. Each pass idles the looper, checks the
        // condition, then sleeps 10 ms so work on other threads, such as OkHttp's calls, can
        // progress.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                // The condition is checked before the deadline, so a condition that is true on the
                // last pass still passes. assertTrue's AssertionError is an Error, not an
                // Exception, so it escapes the catch below unwrapped.
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Wraps checked exceptions from condition.call or the sleep, so waitFor needs no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /** Signs the seed's first teacher in through UserRepository, as LoginActivity does. */
    protected TeacherProfile signIn() {
        return signIn(PHONE, PASSWORD_MD5);
    }

    protected TeacherProfile signIn(String phone, String passwordMd5) {
        // A one-element array lets the anonymous callback hand a value to this method; it is
        // filled while waitFor idles the looper.
        final BaseResponse<?>[] answer = new BaseResponse<?>[1];
        UserRepository.getInstance(app).login(new LoginRequest(phone, passwordMd5), new ResultCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
                // An AssertionError thrown here is not caught by waitFor, which catches only
                // Exception, so the test fails with the server's error code.
                throw new AssertionError(errorCode + " " + error.getMessage());
            }
        });
        waitFor(() -> answer[0] != null);
        // Returns what the repository stored rather than the callback's response, so callers see
        // the same profile the screens read.
        return UserRepository.getInstance(app).getUser();
    }

    /** Runs the main looper until every request sent has been answered and its callback has run. */
    protected void waitForAnswers() {
        // Reads ApiClient's static field named retrofit by reflection to reach the app's
        // OkHttpClient. This relies on that field name, on the field already being set, and on
        // callFactory being an OkHttpClient.
        OkHttpClient client = (OkHttpClient) ((Retrofit) ReflectionHelpers.getStaticField(ApiClient.class, "retrofit")).callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // A call leaves the running count before Retrofit delivers its result on the main looper,
        // so one more idle runs the callbacks still queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the list to its end while no user is stored, so that the server refuses the next
     * page (HTTP 300, which brings up the silent sign-in); then, with the user stored again,
     * scrolls to the end once more and waits for the list to hold that many rows.
     */
    protected void loadMoreAfterARefusal(RecyclerView list, int rows) {
        while (nextStarted() != null) ;
        // The loop just before this drains the record of started activities, so the wait below
        // sees only the silent sign-in this refusal starts. The user is kept so it can be saved
        // back.
        TeacherProfile user = UserRepository.getInstance(app).getUser();
        UserRepository.getInstance(app).clearUser();
        // With no user stored, the page request is answered with 300; the started silent sign-in
        // shows that the refusal has arrived.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> nextStarted() != null);
        UserRepository.getInstance(app).saveUser(user);
        // Going to the top and idling first makes the next scroll reach the end afresh, which asks
        // once more for the refused page.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // rows is the total count expected once the page arrives; if it never arrives, waitFor
        // fails after ten seconds.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and visible; the controller is
        // returned so a test can drive later lifecycle steps.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns from the Application's record, so a second call
        // gives the next one or null.
        return shadowOf(app).getNextStartedActivity();
    }
}

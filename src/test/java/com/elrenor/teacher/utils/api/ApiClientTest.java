/*
 * Checks ApiClient's services over real HTTP. One test swaps the server for a local recorder on
 * the port of the app's api_base_url, then checks the headers of a login call and of one other
 * call. The other test maps each kind of failure to the code and message ApiCallback reports. run
 * and Outcome turn an enqueued call into the failure string the assertions compare.
 */
package com.elrenor.teacher.utils.api;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.api.UserApi;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApiClientTest extends AppTest {

    /** A path the backend does not serve (it answers 404). */
    interface Unknown {
        @POST("no/such/path")
        Call<BaseResponse<Void>> call();
    }

    /** Common headers on every call; the token on all but the login path. */
    @Test
    public void headersAndTokenRule() throws Exception {
        TeacherProfile me = signIn();
        // The server is stopped first to free its port. The recorder takes the port of
        // api_base_url because ApiClient sends calls there.
        server.stop();
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(app.getString(R.string.api_base_url)).getPort()), 0);
        recorder.createContext("/", ex -> {
            // Headers are kept once per path. The two calls have different paths, so two entries
            // mean both calls arrived. The map is concurrent because the server's thread writes it
            // while the test thread reads it.
            seen.put(ex.getRequestURI().getPath(), ex.getRequestHeaders());
            // Every request gets 200 with success true, so neither call fails on the response.
            byte[] body = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        try {
            UserApi api = ApiClient.createService(UserApi.class);
            api.teacherLogin(new LoginRequest(PHONE, PASSWORD_MD5)).enqueue(new Outcome<>());
            api.getOfficeRecentlyNotice().enqueue(new Outcome<>());
            waitFor(() -> seen.size() == 2);
        } finally {
            // stop(0) frees the port at once, even when the wait fails.
            recorder.stop(0);
        }
        Headers login = seen.get("/teacher/postTeacherLogin");
        Headers other = seen.get("/teacher/getOfficeRecentlyNotice");
        assertNull(login.getFirst("token"));
        assertEquals(me.getToken(), other.getFirst("token"));
        // Both calls must carry the shared headers. The timestamp only has to be within a minute
        // of the test clock, so a value 30000 ms old passes.
        for (Headers h : new Headers[]{login, other}) {
            assertEquals("100", h.getFirst("version"));
            assertEquals("1", h.getFirst("appId"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), h.getFirst("sysVer"));
            assertEquals(Build.MANUFACTURER + " " + Build.MODEL, h.getFirst("model"));
            assertNotNull(h.getFirst("deviceId"));
            assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(h.getFirst("timeStamp"))) < 60000);
        }
    }

    /** Success false, HTTP 300 (with the broadcast), other codes, transport failure on and offline. */
    @Test
    public void errorCodes() {
        UserApi api = ApiClient.createService(UserApi.class);
        // A wrong password hash makes the server answer success false. Its resultCode and message
        // come back unchanged.
        assertEquals("202 密码错误", run(api.teacherLogin(new LoginRequest(PHONE, "0"))));

        // With no signed-in token the server answers HTTP 300. That gives this fixed text and also
        // broadcasts intent_silence_login.
        assertEquals("+_+ 服务器开了一会小差，请稍后再试", run(api.getOfficeRecentlyNotice()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "intent_silence_login".equals(i.getAction())));

        signIn();
        // Once signed in, the unknown path gets 404, reported with the "@_@" prefix.
        assertEquals("@_@ 服务器开了一会小差，请稍后再试", run(ApiClient.createService(Unknown.class).call()));

        // With the server stopped, the connection fails while a network is still reported.
        // Clearing the active network then gives the offline text instead.
        server.stop();
        assertEquals("X_X 网络连接错误", run(api.getOfficeRecentlyNotice()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("?_? 网络连接失败，请检查网络", run(api.getOfficeRecentlyNotice()));
    }

    /** Runs the call through ApiCallback and gives "code message" of its failure. */
    private <T> String run(Call<BaseResponse<T>> call) {
        Outcome<T> outcome = new Outcome<>();
        call.enqueue(outcome);
        waitFor(() -> outcome.failure != null);
        return outcome.failure;
    }

    static class Outcome<T> extends ApiCallback<T> {
        /**
         * volatile so a write from the callback's thread is visible to run's wait on the test
         * thread.
         */
        volatile String failure;

        @Override
        public void onSuccess(BaseResponse<T> data) {
        }

        @Override
        public void onFailure(String errorCode, Throwable error) {
            // For example, code 202 gives "202 " followed by the error's message, the form the
            // first assertion expects.
            failure = errorCode + " " + error.getMessage();
        }
    }
}

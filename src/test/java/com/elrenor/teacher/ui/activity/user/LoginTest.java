/*
 * Tests LoginActivity's input checks and the silent sign-in. tryLogin fills both fields, clicks
 * login, idles the looper and returns the latest toast, so a refused field is read straight from
 * its toast. The second test gets a 300 answer by calling a repository method with no stored user,
 * which makes the app start LoginActivity with EXTRA_SILENCE. Signing in on that screen finishes
 * it without starting another activity and stores a profile file that holds the phone but not the
 * password hash.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.FileCacheUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /** Each bad field gives its toast and nothing is sent (no loading dialog, screen stays). */
    @Test
    public void badFieldsAreRefused() {
        LoginActivity screen = open(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        assertEquals("请输入手机号", tryLogin(screen, "", "123456"));
        // A ten-digit number is refused with the format toast rather than the empty-field one.
        assertEquals("请输入正确的手机号", tryLogin(screen, "2380000000", "123456"));
        assertEquals("请输入密码", tryLogin(screen, PHONE, ""));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
    }

    /** An HTTP 300 (no token) brings up the silent sign-in, which only finishes. */
    @Test
    public void http300BringsUpSilentSignIn() {
        // The callbacks are empty because only the activity the app starts on refusal is checked.
        UserRepository.getInstance(app).getRecentNotices(new ResultCallback<PageResult<NoticeMessage>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<NoticeMessage>> data) {
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
            }
        });
        Intent[] started = new Intent[1];
        // The intent is saved inside the condition because nextStarted removes it, so a second
        // call would return null.
        waitFor(() -> (started[0] = nextStarted()) != null);
        Intent silent = started[0];
        assertEquals(LoginActivity.class.getName(), silent.getComponent().getClassName());
        assertTrue(silent.getBooleanExtra(LoginActivity.EXTRA_SILENCE, false));

        LoginActivity screen = open(LoginActivity.class, silent).get();
        // The toast tryLogin returns is ignored here; the check is that the screen finishes.
        tryLogin(screen, PHONE, "123456");
        waitFor(screen::isFinishing);
        // Unlike a normal sign-in, which starts MainActivity, the silent one starts nothing.
        assertNull(nextStarted());
        assertNotNull(UserRepository.getInstance(app).getUser());
        // The stored profile holds the phone, never the password's hash.
        JsonObject stored = FileCacheUtils.readObject("userManager/teacher", JsonObject.class);
        assertEquals(PHONE, stored.get("phone").getAsString());
        // The whole JSON text is searched, so the hash appears in no field, not just a password
        // one.
        assertFalse(stored.toString().contains(PASSWORD_MD5));
    }

    private static String tryLogin(LoginActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // The latest toast is the last one ever shown, so a click that raises none returns an
        // earlier call's toast.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}

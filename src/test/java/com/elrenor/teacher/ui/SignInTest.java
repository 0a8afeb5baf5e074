/*
 * Drives LoginActivity as a user would: it enters the test phone and a plain-text password, clicks
 * login and waits for the screen to finish. It then checks that MainActivity was started, that the
 * stored user holds a token and that the phone was saved under the login_account preference.
 */
package com.elrenor.teacher.ui;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.LoginActivity;
import com.elrenor.teacher.ui.activity.user.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SignInTest extends AppTest {

    @Test
    public void signInStoresTheUserAndOpensMain() {
        final LoginActivity screen = open(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        ((EditText) screen.findViewById(R.id.et_account)).setText(PHONE);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
        screen.findViewById(R.id.btn_login).performClick();
        // The screen finishes only after the login answer is handled, so the test waits, with
        // waitFor idling the looper, rather than asserting at once.
        waitFor(screen::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(UserRepository.getInstance(app).getUser().getToken());
        assertEquals(PHONE, SPUtils.getInstance().getString("login_account", ""));
    }
}

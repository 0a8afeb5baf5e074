/*
 * Runs the splash twice, first with no stored user and then after signIn, and returns the screen
 * it routes to each time.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.os.Looper;

import com.elrenor.teacher.AppTest;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTest {

    /** The splash routes to sign-in without a stored user, to the main screen with one. */
    @Test
    public void splashRoutesByStoredUser() {
        assertEquals(LoginActivity.class.getName(), route());
        signIn();
        assertEquals(MainActivity.class.getName(), route());
    }

    private String route() {
        WelcomeActivity splash = open(WelcomeActivity.class, new Intent(app, WelcomeActivity.class)).get();
        // The routing is delayed, so the looper is advanced three seconds. Only then is the splash
        // finishing and its started intent available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextStarted().getComponent().getClassName();
    }
}

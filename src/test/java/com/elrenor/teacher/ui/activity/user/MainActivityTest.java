/*
 * Drives the signed-in main screen in Robolectric through two flows. One clicks each
 * bottom-navigation item and checks that only the fragment with the matching tag is added and
 * visible, then checks the two-press back exit. The other waits for the update offer, accepts it
 * and follows the progress dialog until the install is refused. Both tests call signIn before
 * opening MainActivity, and the second reads dialogs and toasts through Robolectric's shadows.
 */
package com.elrenor.teacher.ui.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * TAGS and ITEMS are parallel arrays: ITEMS[i] is the navigation item whose fragment carries
     * the tag TAGS[i]. Reordering one without the other breaks the assertions in the loop.
     */
    private static final String[] TAGS = {"home", "homework", "training", "live", "me"};
    private static final int[] ITEMS = {R.id.navigation_home, R.id.navigation_homework,
            R.id.navigation_training, R.id.navigation_live, R.id.navigation_me};

    /** Each tab shows its fragment and hides the others; back twice exits. */
    @Test
    public void tabsSwitchAndBackTwiceExits() {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Home comes last. Home is shown at start, so it must be hidden after the first click and
        // shown again at the end, and every tab is entered from a different one.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            main.findViewById(ITEMS[i]).performClick();
            // Idling the main looper runs the pending fragment transaction, so the fragments are
            // read after the switch and not before it.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < TAGS.length; j++) {
                Fragment f = fm.findFragmentByTag(TAGS[j]);
                // For i = 2 only "training" may be added and not hidden. A tag with no fragment
                // yet counts as not shown, so tabs that were never opened pass as hidden.
                assertEquals(TAGS[j], i == j, f != null && f.isAdded() && !f.isHidden());
            }
        }

        // The first back press only shows the warning toast and leaves the activity running. The
        // second press within the window finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A newer version offers the update; the download shows progress; a foreign package is refused. */
    @Test
    public void updateDownloadsAndRefusesForeignPackage() {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        // The offer arrives asynchronously after the screen opens, so the test polls until an
        // alert dialog exists before reading its message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1.新增直播回放\n2.修复已知问题", shadowOf(offer).getMessage().toString());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After accepting, the latest dialog must be the download's ProgressDialog, and it must be
        // showing before the download ends.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals(8, progress.getMax());
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
        // The refused install leaves no apk named after this app's package in app_download, and
        // nextStarted returning null shows that no installer screen was started.
        assertFalse(new File(main.getExternalFilesDir("app_download"), app.getPackageName() + ".apk").exists());
        assertNull(nextStarted());
    }
}

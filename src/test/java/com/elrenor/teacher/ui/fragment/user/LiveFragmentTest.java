/*
 * Checks the live tab. liveTab opens MainActivity, selects the live item and waits until the room
 * name has text. It returns the controller so a test can also drive the activity's lifecycle. The
 * tests cover four cases: an open room that plays only after the mobile-data confirm and
 * broadcasts once four permissions are granted, a closed room that keeps its intro and refuses to
 * play, a lost network, and a status answer that arrives after the activity is destroyed. Which
 * room is open depends on the signed-in account's school.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.activity.pushlive.PushLiveActivity;
import com.elrenor.teacher.ui.activity.user.MainActivity;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LiveFragmentTest extends AppTest {

    private ActivityController<MainActivity> liveTab() {
        ActivityController<MainActivity> controller = open(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = controller.get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_live);
        // The name view exists only once the live fragment's layout is in, and gets text only
        // after the room status answer, so both are checked.
        waitFor(() -> main.findViewById(R.id.txt_room_name) != null
                && ((TextView) main.findViewById(R.id.txt_room_name)).length() > 0);
        return controller;
    }

    @Test
    public void openRoomPlaysAfterTheMobileDataConfirmAndBroadcastsAfterThePermissions() {
        // the third teacher's school has the open room
        signIn("13800000003", PASSWORD_MD5);
        MainActivity main = liveTab().get();
        assertEquals("第二小学直播间|", text(main.findViewById(R.id.txt_room_name)));
        assertEquals("正在直播|", text(main.findViewById(R.id.txt_status)));

        View player = main.findViewById(R.id.video);
        player.findViewById(R.id.start).performClick();
        // With an open room, tapping start first asks about mobile data. The tapped player must
        // not become the manager's media player until the positive button is pressed.
        waitFor(() -> alert("流量") != null);
        assertNotSame("nothing plays before the confirm", player, GSYVideoManager.instance().getMediaPlayer());
        alert("流量").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirm, the tapped player view is GSYVideoManager's current player and the
        // intro is hidden.
        waitFor(() -> GSYVideoManager.instance().getMediaPlayer() == player);
        assertEquals(View.GONE, main.findViewById(R.id.layout_intro).getVisibility());

        main.findViewById(R.id.btn_start).performClick();
        // btn_start must ask for four permissions at once. The request also shows up as a start of
        // the system permission action, which is taken off before the push screen is looked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        // The result is not delivered by itself here. So the permissions are granted on the shadow
        // app and onRequestPermissionsResult is called by hand. A new int array is all zeros, and
        // 0 is PERMISSION_GRANTED for each entry.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // The push screen is started after the result call returns, so the test waits for a
        // started activity before taking it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent push = nextStarted();
        assertEquals(PushLiveActivity.class.getName(), push.getComponent().getClassName());
        // The push URL shown is built from room r2 and its push key.
        PushLiveActivity screen = open(PushLiveActivity.class, push).get();
        assertEquals("rtmp://127.0.0.1:1935/live/r2?key=push-r2", ((TextView) screen.findViewById(R.id.txt_push_url)).getText().toString());
    }

    @Test
    public void closedRoomShowsItsIntroAndDoesNotPlay() {
        signIn();
        MainActivity main = liveTab().get();
        assertEquals("直播未开始，每周五 19:00 开播|", text(main.findViewById(R.id.txt_status)));
        View player = main.findViewById(R.id.video);
        player.findViewById(R.id.start).performClick();
        // With the room closed, the tap gives a toast. The player never becomes current and the
        // intro stays visible.
        waitFor(() -> "直播尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertNotSame(player, GSYVideoManager.instance().getMediaPlayer());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_intro).getVisibility());
    }

    @Test
    public void withoutANetworkTheOpenRoomSaysSoAndTheLoadingEnds() {
        signIn("13800000003", PASSWORD_MD5);
        MainActivity main = liveTab().get();
        // The network is removed only after the room has loaded, so only the start tap meets the
        // missing network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.video).findViewById(R.id.start).performClick();
        waitFor(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog opened by the tap must be closed again when the network check fails.
        assertFalse("loading ended", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The room status answer that comes after the main screen is gone touches none of its views. */
    @Test
    public void aStatusAnswerAfterLeavingIsDropped() {
        signIn();
        ActivityController<MainActivity> live = liveTab();
        // The start tap sends a status request, then the activity is destroyed before the answer.
        // The test passes only if handling that late answer throws nothing.
        live.get().findViewById(R.id.video).findViewById(R.id.start).performClick();
        live.pause().stop().destroy();
        waitForAnswers();
    }
}

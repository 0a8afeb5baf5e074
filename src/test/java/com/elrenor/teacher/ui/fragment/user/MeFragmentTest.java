/*
 * Checks the me tab. A stored profile is made stale on purpose, and the opened tab must show and
 * store the server's newer profile and load its avatar. Logging out is then checked through its
 * confirm dialog, first cancelled and then accepted. The second test destroys the activity right
 * after the me fragment is added, so the profile answer lands on a destroyed screen.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.LoginActivity;
import com.elrenor.teacher.ui.activity.user.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTest {

    @Test
    public void showsTheProfileRefreshedFromTheServerAndLogsOutAfterTheConfirm() {
        // a stored profile older than the server's
        JsonObject stale = new Gson().toJsonTree(signIn()).getAsJsonObject();
        stale.addProperty("teacherName", "旧名字");
        stale.addProperty("headProtrait", server.baseUrl() + "oss/images/none.png");
        UserRepository.getInstance(app).saveUser(new Gson().fromJson(stale, TeacherProfile.class));

        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_me);
        waitFor(() -> main.findViewById(R.id.txt_name) != null);
        TextView name = main.findViewById(R.id.txt_name);
        ImageView avatar = main.findViewById(R.id.iv_cover);
        // The name changes to the server's once the refresh answer arrives. By then the repository
        // holds the server's avatar URL.
        waitFor(() -> "王老师".contentEquals(name.getText()));
        assertEquals("第一小学", ((TextView) main.findViewById(R.id.txt_school)).getText().toString());
        assertEquals(server.baseUrl() + "oss/images/t1.png", UserRepository.getInstance(app).getUser().getHeadProtrait());
        // The avatar counts as loaded once the view shows a drawable that was not made from the
        // placeholder resource.
        waitFor(() -> {
            Drawable shown = avatar.getDrawable();
            return shown != null && shadowOf(shown).getCreatedFromResId() != R.mipmap.placeholder_head;
        });

        MeFragment me = fragment(main.getSupportFragmentManager(), MeFragment.class);
        // The logout item is triggered directly on the fragment's toolbar menu. The negative
        // button must close the dialog and keep the stored user.
        me.getToolbar().getMenu().performIdentifierAction(R.id.action_logout, 0);
        AlertDialog confirm = (AlertDialog) dialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !confirm.isShowing());
        assertEquals("王老师", UserRepository.getInstance(app).getUser().getTeacherName());
        me.getToolbar().getMenu().performIdentifierAction(R.id.action_logout, 0);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button clears the stored user, starts the login screen and finishes
        // MainActivity.
        waitFor(() -> UserRepository.getInstance(app).getUser() == null);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue("back does not return to the main screen", main.isFinishing());
    }

    /** The refreshed profile that comes after the main screen is gone draws nothing. */
    @Test
    public void aProfileAnswerAfterLeavingIsDropped() {
        signIn();
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((BottomNavigationViewEx) main.get().findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_me);
        // executePendingTransactions attaches the me fragment before the activity is destroyed.
        // Without it the fragment might never send its request, and the test would prove nothing.
        main.get().getSupportFragmentManager().executePendingTransactions();
        main.pause().stop().destroy();
        waitForAnswers();
    }
}

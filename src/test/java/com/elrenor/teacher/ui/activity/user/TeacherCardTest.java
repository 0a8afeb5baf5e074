/*
 * Tests the teacher card in two modes. Without an id extra it shows the signed-in teacher, and
 * each row starts the matching modify screen. With EXTRA_ID "t2" it loads another teacher's card:
 * the phone row offers copy or dial, the WeChat row copies, and the cover row opens an enlarged
 * avatar. Screens started by clicks are read back with nextStarted, and the intents are compared
 * by class name.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.activity.user.modify.ModifyEmailActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyPhoneActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyPortraitActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyQQActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyWechatActivity;

import org.junit.Test;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TeacherCardTest extends AppTest {

    @Test
    public void ownCardOpensTheEditScreens() {
        signIn();
        TeacherDetailInfoActivity card = open(TeacherDetailInfoActivity.class, new Intent(app, TeacherDetailInfoActivity.class)).get();
        assertTrue(text(card.findViewById(R.id.layout_phone).getRootView()).contains("13800000001|"));
        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], so both
        // arrays keep the same order.
        int[] rows = {R.id.layout_phone, R.id.layout_wechat, R.id.layout_qq, R.id.layout_email, R.id.layout_cover};
        Class<?>[] screens = {ModifyPhoneActivity.class, ModifyWechatActivity.class, ModifyQQActivity.class,
                ModifyEmailActivity.class, ModifyPortraitActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(card.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void anotherTeachersCardLoadsCopiesDialsAndEnlargesTheAvatar() {
        signIn();
        Intent intent = new Intent(app, TeacherDetailInfoActivity.class).putExtra(TeacherDetailInfoActivity.EXTRA_ID, "t2");
        TeacherDetailInfoActivity card = open(TeacherDetailInfoActivity.class, intent).get();
        // Another teacher's data comes from the backend after opening, so the test waits until the
        // phone row shows that teacher's number.
        waitFor(() -> text(card.findViewById(R.id.layout_phone)).contains("13800000002"));
        assertEquals("李老师", card.getSupportActionBar().getTitle());
        // The v_1 view is gone on another teacher's card.
        assertEquals(View.GONE, card.findViewById(R.id.v_1).getVisibility());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // The phone row opens a two-item list each time. Item 0 copies the number to the
        // clipboard. Item 1 starts ACTION_DIAL with a tel: Uri, which is why the row is clicked
        // twice.
        click(card.findViewById(R.id.layout_phone));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("13800000002", clipboard.getText().toString());
        click(card.findViewById(R.id.layout_phone));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // The WeChat row copies at once without a dialog, so the clipboard holds li_t2 straight
        // after the click.
        click(card.findViewById(R.id.layout_wechat));
        assertEquals("li_t2", clipboard.getText().toString());

        click(card.findViewById(R.id.layout_cover));
        // The enlarged avatar is the first child of the dialog's content view. Its width and
        // height both equal the screen width, so it shows as a square.
        ImageView big = (ImageView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, big.getLayoutParams().width);
        assertEquals(width, big.getLayoutParams().height);
        // The image starts as placeholder_head. The wait ends once the drawable comes from
        // somewhere else, meaning the real avatar has replaced it.
        waitFor(() -> big.getDrawable() != null && shadowOf(big.getDrawable()).getCreatedFromResId() != R.mipmap.placeholder_head);
    }
}

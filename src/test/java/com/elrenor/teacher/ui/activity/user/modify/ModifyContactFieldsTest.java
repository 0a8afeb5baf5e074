/*
 * Exercises the four contact edit screens, which share the et_content field and the action_save
 * menu item. Valid values must finish each screen and update both the stored user and the backend,
 * checked through a card loaded by id "t1". Invalid values must show a toast specific to each
 * screen, keep the screen open and leave the stored fields as they were.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.TeacherDetailInfoActivity;
import com.elrenor.teacher.ui.base.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;

public class ModifyContactFieldsTest extends AppTest {

    /**
     * SCREENS follows the same order as fields(): email, phone, QQ, WeChat. The values, mistakes
     * and toasts arrays rely on that order.
     */
    private static final Class<?>[] SCREENS = {ModifyEmailActivity.class, ModifyPhoneActivity.class,
            ModifyQQActivity.class, ModifyWechatActivity.class};

    /** Opens the screen, types the value and taps save. */
    private BaseActivity save(Class<?> type, String value) {
        BaseActivity screen = open(type.asSubclass(BaseActivity.class), new Intent(app, type)).get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(value);
        // Runs the save item directly through the toolbar menu, the same action a tap on it
        // performs.
        screen.getToolbar().getMenu().performIdentifierAction(R.id.action_save, 0);
        return screen;
    }

    private static String[] fields(TeacherProfile t) {
        return new String[]{t.getEmail(), t.getPhone(), t.getQq(), t.getWeixin()};
    }

    @Test
    public void eachScreenSavesItsFieldToTheStoredUserAndTheBackend() {
        signIn();
        String[] values = {"wang.new@school1.cn", "13900001111", "778899", "wang_new_1"};
        for (int i = 0; i < SCREENS.length; i++) {
            // The spaces around each value check that saving trims them, because the stored fields
            // must equal the bare values.
            BaseActivity screen = save(SCREENS[i], " " + values[i] + " ");
            // Waits for each screen to finish before opening the next, so one save has completed
            // before another starts.
            waitFor(screen::isFinishing);
        }
        assertEquals(String.join(",", values), String.join(",", fields(UserRepository.getInstance(app).getUser())));

        // the backend keeps them: another card of this teacher, loaded by id, shows them
        TeacherDetailInfoActivity card = open(TeacherDetailInfoActivity.class,
                new Intent(app, TeacherDetailInfoActivity.class).putExtra(TeacherDetailInfoActivity.EXTRA_ID, "t1")).get();
        // The card loads asynchronously. Once the email shows, the other three values are expected
        // in the same decor view.
        waitFor(() -> values[0].contentEquals(((TextView) card.findViewById(R.id.txt_email)).getText()));
        for (String value : values) assertTrue(text(card.getWindow().getDecorView()).contains(value + "|"));
    }

    @Test
    public void eachScreenRefusesAMistakeAndKeepsTheOldValue() {
        signIn();
        // Each entry breaks its screen's rule: the email lacks a domain suffix, the phone has 10
        // digits, the QQ is blank and the WeChat id is two letters.
        String[] mistakes = {"wang@school1", "1380000000", "   ", "ab"};
        String[] toasts = {"请检查邮箱格式是否正确", "请输入正确的手机号", "请输入QQ号", "请输入正确的微信号"};
        for (int i = 0; i < SCREENS.length; i++) {
            BaseActivity screen = save(SCREENS[i], mistakes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // These are the signed-in teacher's original values, unchanged after four refused saves.
        assertEquals("wang@school1.cn,13800000001,10001,wang_t1", String.join(",", fields(UserRepository.getInstance(app).getUser())));
    }
}

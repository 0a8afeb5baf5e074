/*
 * Tests the 100-day homework detail screen against the seeded backend. show opens the screen for
 * an id and waits until either its top layout is visible or a toast appears, which covers both a
 * load and a refusal. The tests check the shown fields, the collect toggle, score validation, the
 * reject confirmation and the delayed close after an unknown id. Results go back as a result code,
 * with EXTRA_ID holding the homework's id. stored reads the homework again through CourseService,
 * so a test checks what the backend kept rather than what the screen shows.
 */
package com.elrenor.teacher.ui.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.homework.HomeworkDetail;
import com.elrenor.teacher.model.submit.TaskDetailRequest;
import com.elrenor.teacher.service.CourseService;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Homework100DayDetailActivityTest extends AppTest {

    private Homework100DayDetailActivity show(String id) {
        Intent intent = new Intent(app, Homework100DayDetailActivity.class).putExtra(Homework100DayDetailActivity.EXTRA_ID, id);
        // Resetting first keeps a toast from an earlier screen from ending the wait.
        ShadowToast.reset();
        Homework100DayDetailActivity screen = open(Homework100DayDetailActivity.class, intent).get();
        // Either condition ends the wait, so after a failed load the returned screen's fields were
        // never filled.
        waitFor(() -> screen.findViewById(R.id.layout_top).getVisibility() == View.VISIBLE || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void showsItStarsAndUnstarsAndReturnsBack() {
        signIn();
        Homework100DayDetailActivity screen = show("h1");
        assertEquals("小明", text(screen, R.id.txt_name));
        assertEquals("《小王子》", text(screen, R.id.txt_book_title_1));
        assertEquals("画龙点睛\n守株待兔", text(screen, R.id.txt_idiom_content));
        assertEquals("春晓\n春眠不觉晓，处处闻啼鸟。", text(screen, R.id.txt_poetry_content));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_submit).getVisibility());
        assertEquals("优秀收藏", text(screen, R.id.txt_collect));

        screen.findViewById(R.id.layout_collect).performClick();
        // The label changes only after the server answers, so the test waits instead of asserting
        // at once; the second click toggles it back the same way.
        waitFor(() -> "已收藏".equals(text(screen, R.id.txt_collect)));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.layout_collect).performClick();
        waitFor(() -> "优秀收藏".equals(text(screen, R.id.txt_collect)));
        screen.onBackPressed();
        assertResult(screen, Homework100DayDetailActivity.RESULT_BACK, "h1");

        // A checked and collected homework is read-only and gives no result on back.
        Homework100DayDetailActivity checked = show("h13");
        assertEquals("100", text(checked, R.id.et_score));
        assertFalse(checked.findViewById(R.id.et_score).isEnabled());
        assertEquals(View.GONE, checked.findViewById(R.id.layout_undo).getVisibility());
        assertEquals("已收藏", text(checked, R.id.txt_collect));
        checked.onBackPressed();
        // RESULT_CANCELED is what an activity reports when setResult was never called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checked).getResultCode());
    }

    @Test
    public void scoreMustBeFrom0To100() {
        signIn();
        Homework100DayDetailActivity screen = show("h1");
        ((EditText) screen.findViewById(R.id.et_comment)).setText(" 继续加油 ");
        // Each pair is a score to type and the toast it must raise: empty, -1 and 101 are refused,
        // the screen stays open, and the stored homework stays unchecked.
        String[][] refused = {{"", "请输入评分"}, {"-1", "评分范围必须在0~100之间"}, {"101", "评分范围必须在0~100之间"}};
        for (String[] c : refused) {
            submit(screen, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        assertFalse(stored("h1").isChecked());

        // 0 here and 100 for h2 below are both accepted, so the range includes both ends.
        submit(screen, "0");
        waitFor(screen::isFinishing);
        assertResult(screen, Homework100DayDetailActivity.RESULT_SUBMIT, "h1");
        HomeworkDetail h1 = stored("h1");
        assertEquals("0", h1.getScore());
        assertEquals("继续加油", h1.getComment());

        Homework100DayDetailActivity other = show("h2");
        submit(other, "100");
        waitFor(other::isFinishing);
        assertEquals("100", stored("h2").getScore());
    }

    @Test
    public void rejectsAfterConfirm() {
        signIn();
        Homework100DayDetailActivity screen = show("h3");
        screen.findViewById(R.id.layout_undo).performClick();
        // The dialog is the support-library AlertDialog, which Screen.alert, matching only the
        // framework class, would not return.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("驳回学生作业？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button confirms the rejection; the screen finishes only once the server has
        // answered.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertResult(screen, Homework100DayDetailActivity.RESULT_REJECT, "h3");
    }

    @Test
    public void unknownHomeworkClosesTheScreen() {
        signIn();
        Homework100DayDetailActivity screen = show("h99");
        assertEquals("作业不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Advancing looper time by 800 ms runs the delayed finish, which is posted with a delay of
        // no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(screen.isFinishing());
    }

    private void submit(Homework100DayDetailActivity screen, String score) {
        ((EditText) screen.findViewById(R.id.et_score)).setText(score);
        // Idling lets anything the text change queued run before the click, and the toast reset
        // makes the latest toast the click's own.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        // No idle follows, and callers read the toast at once, so the refusal toasts for bad
        // scores are shown during the click itself.
        screen.findViewById(R.id.btn_submit).performClick();
    }

    /** The homework as the backend now holds it. */
    private HomeworkDetail stored(String id) {
        final HomeworkDetail[] out = new HomeworkDetail[1];
        CourseService.getInstance(app).getTaskDetail(new TaskDetailRequest(id), new ResultCallback<HomeworkDetail>() {
            @Override
            public void onSuccess(BaseResponse<HomeworkDetail> response) {
                // A successful answer with null data leaves out[0] null, and the wait below then
                // fails after ten seconds.
                out[0] = response.getData();
            }

            @Override
            public void onFailure(String code, Throwable error) {
                throw new AssertionError(code);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static void assertResult(Activity screen, int code, String id) {
        // getResultIntent is null when no result was set, so the next line expects setResult to
        // have been called with an intent.
        assertEquals(code, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getStringExtra(Homework100DayDetailActivity.EXTRA_ID));
    }

    private static String text(Activity screen, int id) {
        // Casts to TextView, which covers EditText fields such as et_score and et_comment.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

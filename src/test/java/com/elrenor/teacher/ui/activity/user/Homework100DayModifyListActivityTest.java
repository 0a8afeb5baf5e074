/*
 * Checks the list of homework the teacher has already scored. Seven seeded homeworks are scored
 * first through CourseService, giving eleven in all: a first page of ten with load-more still on,
 * then the eleventh from page two after one refused request. The first row opens the detail screen
 * with its task id. The last and oldest row, h16, is a deleted homework that shows the delete mark
 * and only raises a toast when clicked.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.homework.TaskCheckInfo;
import com.elrenor.teacher.model.submit.TaskScoreRequest;
import com.elrenor.teacher.service.CourseService;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Homework100DayModifyListActivityTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void listsCheckedHomeworkPageByPageAndOpensAllButDeleted() {
        signIn();
        // Seven more checked by this teacher: eleven in all, two pages.
        final int[] done = {0};
        // The seven scores are sent without waiting on each other; done counts successful answers,
        // and the list is opened only once all seven are stored.
        for (int i = 1; i <= 7; i++) {
            CourseService.getInstance(app).submitScore(new TaskScoreRequest("h" + i, "80", ""), new ResultCallback<Void>() {
                @Override
                public void onSuccess(BaseResponse<Void> response) {
                    done[0]++;
                }

                @Override
                public void onFailure(String code, Throwable error) {
                    throw new AssertionError(code);
                }
            });
        }
        waitFor(() -> done[0] == 7);

        RecyclerView list = open(Homework100DayModifyListActivity.class, new Intent(app, Homework100DayModifyListActivity.class))
                .get().findViewById(R.id.recycler);
        BaseQuickAdapter<TaskCheckInfo, ?> adapter = (BaseQuickAdapter<TaskCheckInfo, ?>) list.getAdapter();
        // Waiting for a holder at position 0 as well as ten items makes sure the first row is laid
        // out before it is clicked.
        waitFor(() -> adapter.getData().size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        // After a full page of ten, load-more is still on, so a second page is asked for on
        // reaching the end.
        assertTrue(adapter.isLoadMoreEnable());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted();
        assertEquals(Homework100DayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getTaskId(), started.getStringExtra(Homework100DayDetailActivity.EXTRA_ID));

        // A refused page 2 is asked for again.
        loadMoreAfterARefusal(list, 11);
        // Once the eleventh row has arrived, load-more is off and no third page is asked for.
        assertFalse(adapter.isLoadMoreEnable());

        // The oldest, h16, is deleted: marked, and it refuses to open.
        list.scrollToPosition(10);
        // Position 10 is the eleventh and last row; scrolling lays it out before its holder is
        // read.
        waitFor(() -> list.findViewHolderForAdapterPosition(10) != null);
        View deleted = list.findViewHolderForAdapterPosition(10).itemView;
        assertEquals("h16", adapter.getData().get(10).getTaskId());
        assertEquals(View.VISIBLE, deleted.findViewById(R.id.iv_del).getVisibility());
        deleted.performClick();
        assertEquals("作业已删除", ShadowToast.getTextOfLatestToast());
        // The deleted row starts nothing; since nextStarted removes each intent it returns, the
        // detail start from the first click is no longer recorded here.
        assertNull(nextStarted());
    }
}

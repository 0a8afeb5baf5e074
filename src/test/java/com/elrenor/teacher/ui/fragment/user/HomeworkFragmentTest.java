/*
 * Checks the homework tab of the main screen. openTab signs in, switches the bottom navigation to
 * homework and waits for the first ten checked tasks. It fills the fields that the tests and the
 * tap, status and ids helpers share. One test pages the list, then narrows it by a searched name,
 * by the read status and by a day picked on the calendar. The other feeds the detail screen's
 * results back to MainActivity and checks that a submitted row is marked and a rejected one
 * removed.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.homework.CheckedTask;
import com.elrenor.teacher.ui.activity.user.Homework100DayDetailActivity;
import com.elrenor.teacher.ui.activity.user.MainActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeworkFragmentTest extends AppTest {

    /**
     * These fields are set only by openTab, so every test must call it first.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;
    private BaseQuickAdapter<CheckedTask, ?> adapter;

    @SuppressWarnings("unchecked")
    private void openTab() {
        signIn();
        main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_homework);
        // Idling lets the tab switch's fragment transaction run, so findFragmentByTag can find the
        // "homework" fragment.
        shadowOf(Looper.getMainLooper()).idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("homework").getView();
        list = tab.findViewById(R.id.recycler);
        adapter = (BaseQuickAdapter<CheckedTask, ?>) list.getAdapter();
        // Ten is the first page of today's twelve tasks.
        waitFor(() -> adapter.getData().size() == 10);
    }

    @Test
    public void filtersByNameStatusAndDayPageByPage() {
        openTab();
        // Today's twelve, page by page; a refused page 2 is asked for again.
        assertTrue(adapter.isLoadMoreEnable());
        loadMoreAfterARefusal(list, 12);
        assertFalse(adapter.isLoadMoreEnable());

        EditText search = tab.findViewById(R.id.et_search);
        search.setText("小明");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // ids() renders the ids as a list string, so the name search must keep exactly h1, h6 and
        // h11, in that order.
        waitFor(() -> "[h1, h6, h11]".equals(ids()));

        // The type layout opens the status choices. The idle lets them show before the read option
        // is clicked, which leaves the one read task.
        tab.findViewById(R.id.layout_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab.findViewById(R.id.layout_type_read).performClick();
        waitFor(() -> "[h11]".equals(ids()));

        // Yesterday, picked on the calendar (the call a day tap ends in).
        Calendar yesterday = Calendar.getInstance();
        // Yesterday is taken in the JVM's default zone. The expected "%tF" text (year-month-day)
        // is formatted from the same Calendar.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // The calendar's onDateClicked is reached by reflection, with the day and selected set to
        // true, as a tap would reach it.
        ReflectionHelpers.callInstanceMethod(MaterialCalendarView.class, tab.findViewById(R.id.calender), "onDateClicked",
                ClassParameter.from(CalendarDay.class, CalendarDay.from(yesterday)), ClassParameter.from(boolean.class, true));
        waitFor(() -> "[h13]".equals(ids()));
        assertEquals(String.format("%tF", yesterday), ((TextView) tab.findViewById(R.id.txt_time)).getText().toString());
    }

    @Test
    public void detailResultsRemoveOrMarkTheRow() {
        openTab();
        // tap returns the intent it started. receiveResult needs that intent to route the answer
        // back to the request that launched it.
        Intent first = tap(0);
        assertEquals(Homework100DayDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("h1", first.getStringExtra(Homework100DayDetailActivity.EXTRA_ID));
        assertEquals("立即批阅", status(0));
        // RESULT_SUBMIT with the row's id keeps the row in place and changes its status text to
        // the checked label.
        shadowOf(main).receiveResult(first, Homework100DayDetailActivity.RESULT_SUBMIT,
                new Intent().putExtra(Homework100DayDetailActivity.EXTRA_ID, "h1"));
        waitFor(() -> "已批阅".equals(status(0)));

        // RESULT_REJECT for h2 removes row 1 at once, checked without any wait. The count drops
        // from 10 to 9 and h3 moves up into position 1.
        shadowOf(main).receiveResult(tap(1), Homework100DayDetailActivity.RESULT_REJECT,
                new Intent().putExtra(Homework100DayDetailActivity.EXTRA_ID, "h2"));
        assertEquals(9, adapter.getData().size());
        assertEquals("h3", adapter.getData().get(1).getTaskId());
    }

    private Intent tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    /**
     * Idles first so a pending rebind shows the new status. The row must be on screen, or the view
     * holder is null.
     */
    private String status(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_status)).getText().toString();
    }

    /**
     * Joins the adapter's task ids with List.toString. Three tasks give "[h1, h6, h11]", the form
     * the filter waits compare against.
     */
    private String ids() {
        List<String> ids = new ArrayList<>();
        for (CheckedTask task : adapter.getData()) ids.add(task.getTaskId());
        return ids.toString();
    }
}

/*
 * Checks ThemeRefreshLayout on the notice centre screen. The list starts with two unread notices.
 * The test marks one read on the server, drives a pull with touch events and waits for the
 * reloaded list to show one unread, then repeats through autoRefresh. countBegins wraps the
 * screen's refresh listener so each begun refresh is counted before the screen's own code runs.
 * The header child's text shows the refreshing and done states.
 */
package com.elrenor.teacher.utils.widget;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.model.user2.NoticeIdRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.NotifyCenterActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

import org.junit.Test;

import java.lang.reflect.Field;

import obteren.core.RefreshState;

import static org.junit.Assert.assertEquals;

public class ThemeRefreshLayoutTest extends AppTest {

    /** A pull past the header, or autoRefresh(), runs the screen's load once; refreshComplete() ends it. */
    @Test
    public void pullAndAutoRefreshReloadTheList() throws Exception {
        signIn();
        NotifyCenterActivity screen = open(NotifyCenterActivity.class, new Intent(app, NotifyCenterActivity.class)).get();
        ThemeRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
        RecyclerView list = screen.findViewById(R.id.recycler);
        // The header is the layout's first child, and a TextView.
        TextView header = (TextView) layout.getChildAt(0);
        waitFor(() -> unread(list) == 2);
        // Wrapped after the first load, so only refreshes from here on are counted, starting from
        // 0.
        int[] begins = countBegins(layout);

        // The notice is marked read on the server only, so the list changes only when a refresh
        // reloads it.
        markRead("n1");
        long t = 0;
        // A down at y 0, then moves to 40, 200 and 320, drag the content 320 px down, past the
        // header. Event times run 10, 20, 30 and 40, and the up comes at 50.
        for (float y : new float[]{0, 40, 200, 320}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, t += 10, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, t + 10, MotionEvent.ACTION_UP, 100, 320, 0));
        // Right after the up the header reads refreshing. Once the reload shows one unread it
        // reads done, and the list is back at translation 0.
        assertEquals("正在刷新", header.getText().toString());
        waitFor(() -> unread(list) == 1);
        assertEquals("刷新完成", header.getText().toString());
        assertEquals(0f, list.getTranslationY(), 0f);
        assertEquals(1, begins[0]);

        markRead("n2");
        layout.autoRefresh();
        waitFor(() -> unread(list) == 0);
        assertEquals("刷新完成", header.getText().toString());
        // autoRefresh goes through the same listener, so the count reaches 2.
        assertEquals(2, begins[0]);
    }

    /**
     * Counts the notices whose getIsRead is false. The cast assumes every item is a NoticeMessage.
     */
    private static int unread(RecyclerView list) {
        int n = 0;
        for (Object m : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (!((NoticeMessage) m).getIsRead()) n++;
        }
        return n;
    }

    /** Wraps the screen's own listener to count the refreshes it is asked to begin. */
    private static int[] countBegins(RefreshState layout) throws Exception {
        // The screen's listener is read by reflection so the wrapper can pass calls on to it.
        // setOnRefreshListener then replaces it with the counting wrapper.
        Field f = RefreshState.class.getDeclaredField("listener");
        f.setAccessible(true);
        RefreshState.StateListener screen = (RefreshState.StateListener) f.get(layout);
        // A one-element array lets the anonymous listener change a count the caller can read.
        int[] begins = new int[1];
        layout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                begins[0]++;
                screen.onRefreshBegin(isAutoRefresh);
            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {
                screen.onRefreshComplete(isAutoRefresh);
            }
        });
        return begins;
    }

    private void markRead(String noticeId) {
        // done is set in the success callback, and the wait below polls it. onFailure throws an
        // AssertionError carrying the code.
        boolean[] done = new boolean[1];
        UserRepository.getInstance(app).markNoticeRead(new NoticeIdRequest(noticeId), new ResultCallback<Void>() {
            @Override
            public void onSuccess(BaseResponse<Void> response) {
                done[0] = true;
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
                throw new AssertionError(errorCode);
            }
        });
        waitFor(() -> done[0]);
    }
}

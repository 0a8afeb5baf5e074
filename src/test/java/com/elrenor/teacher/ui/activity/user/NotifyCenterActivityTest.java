/*
 * Checks the notice list. A tap on the first of four notices opens its detail and changes the
 * row's status text from 未读 to 已读. A newly opened list still shows it read, so the change has to
 * reach the backend and not just the adapter.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NotifyCenterActivityTest extends AppTest {

    @Test
    public void tapOpensTheNoticeAndMarksItRead() {
        signIn();
        RecyclerView list = open(NotifyCenterActivity.class, new Intent(app, NotifyCenterActivity.class)).get().findViewById(R.id.recycler);
        // Rows bind asynchronously after the list loads, so the test waits for the holder at
        // position 0 before it counts items or reads status.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("未读", status(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is taken before the wait, so the detail below is built from exactly
        // what the tap sent.
        Intent started = nextStarted();
        waitFor(() -> "已读".equals(status(list)));

        NotifyDetailActivity detail = open(NotifyDetailActivity.class, started).get();
        assertEquals("发送人：教务处", ((TextView) detail.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("本周五下午召开教研会，请准时参加。", ((TextView) detail.findViewById(R.id.txt_content)).getText().toString());

        // The backend kept it: a fresh list shows it read.
        RecyclerView again = open(NotifyCenterActivity.class, new Intent(app, NotifyCenterActivity.class)).get().findViewById(R.id.recycler);
        waitFor(() -> again.findViewHolderForAdapterPosition(0) != null);
        assertEquals("已读", status(again));
    }

    /**
     * Reads only the status label of row 0. Callers first wait for that holder to exist, because
     * otherwise findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String status(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_status)).getText().toString();
    }
}

/*
 * Drives the signed-in main screen's home tab from start to finish. It opens MainActivity and
 * finds the home fragment's view by its "home" tag. It then waits until three things hold: the
 * news list has ten records, the notice flipper shows a page, and the door image shows the school
 * picture. After that it checks the notice texts, what tapping news rows starts, paging of the
 * news list to twelve records, and the three shortcut buttons. Every check after the first wait
 * relies on it, because those views fill in from server answers.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.MovementRecord;
import com.elrenor.teacher.ui.activity.user.CollectActivity;
import com.elrenor.teacher.ui.activity.user.ContactActivity;
import com.elrenor.teacher.ui.activity.user.Homework100DayDetailActivity;
import com.elrenor.teacher.ui.activity.user.MainActivity;
import com.elrenor.teacher.ui.activity.user.NotifyCenterActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which the colour comparison between the
 * downloaded picture and the door image needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void homeShowsDoorNoticesNewsPageByPageAndShortcuts() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        View home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
        RecyclerView news = home.findViewById(R.id.recycler);
        // The unchecked cast lets the test read the adapter's MovementRecord list and its
        // load-more flag.
        BaseQuickAdapter<MovementRecord, ?> adapter = (BaseQuickAdapter<MovementRecord, ?>) news.getAdapter();
        AdapterViewFlipper notices = home.findViewById(R.id.view_filpper);
        ImageView door = home.findViewById(R.id.iv_door);
        int schoolColor;
        // The expected door colour is the top-left pixel of the school picture, fetched straight
        // from the server. The wait below compares it with the centre pixel of the door image,
        // which only works when the picture is a single colour.
        try (InputStream in = new URL(server.baseUrl() + "oss/images/school1.png").openStream()) {
            schoolColor = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        // All three conditions must hold at once. Ten records is the first page. A null current
        // view, or a centre colour of 0 (no bitmap yet, see centerColor), keeps it waiting.
        waitFor(() -> adapter.getData().size() == 10 && notices.getCurrentView() != null && centerColor(door) == schoolColor);

        // Notice strip: two notices a page, "sender：content".
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_notify).getVisibility());
        assertEquals("教务处：本周五下午召开教研会，请准时参加。", text(notices.getCurrentView(), R.id.txt_content_1));
        assertEquals("校长办公室：请各位老师本周内完成作业批改。", text(notices.getCurrentView(), R.id.txt_content_2));

        // A type-1 news opens its homework; a type-2 one does nothing.
        assertEquals("小明提交了今天的作业", text(news.findViewHolderForAdapterPosition(0).itemView, R.id.txt_content));
        // The first row is a type-1 record, so clicking it must start the homework detail screen
        // with the row's id as EXTRA_ID.
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted();
        assertEquals(Homework100DayDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("h1", started.getStringExtra(Homework100DayDetailActivity.EXTRA_ID));
        // Row 2 may be off screen, so the list is scrolled and the test waits for its view holder
        // before clicking. Its type-2 record must start nothing, so nextStarted gives null.
        news.scrollToPosition(2);
        waitFor(() -> news.findViewHolderForAdapterPosition(2) != null);
        news.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(nextStarted());

        // Page 1 of 2 keeps loading more open; page 2 (equal to the total), asked for again after
        // a refusal, is appended and ends it.
        assertTrue(adapter.isLoadMoreEnable());
        // Asks for the next page, with one refused attempt first, and expects twelve records in
        // all. Index 10, the eleventh record, is the first record of page 2.
        loadMoreAfterARefusal(news, 12);
        assertEquals("m11", adapter.getData().get(10).getMovementDataId());
        assertFalse(adapter.isLoadMoreEnable());

        // Shortcuts (ButterKnife lets one click through per looper pass).
        home.findViewById(R.id.iv_contact).performClick();
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Without this idle the next performClick would be swallowed, and the following assertion
        // would see no new start.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.iv_collect).performClick();
        assertEquals(CollectActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.layout_notify).performClick();
        assertEquals(NotifyCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Gives the colour of the bitmap's middle pixel, for example (32, 32) of a 64x64 bitmap.
     * Returns 0 while the view holds no BitmapDrawable, so a caller waiting for a real colour
     * keeps waiting.
     */
    private static int centerColor(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Casts without a check, so the id must name a TextView inside parent. An id that is not found
     * makes getText throw a NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

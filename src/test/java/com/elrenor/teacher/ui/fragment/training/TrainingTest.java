/*
 * Tests the training tab inside MainActivity. Its video and article pages list and page their
 * items, and their detail screens play video, switch quality, share and collect. Collect state is
 * checked both in a newly opened detail and in the result handed back to the list. page signs in,
 * opens MainActivity, selects the training item and finds the requested page in TrainingFragment's
 * child fragment manager, so each test that calls it gets a fresh main screen.
 */
package com.elrenor.teacher.ui.fragment.training;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.activity.user.MainActivity;
import com.elrenor.teacher.ui.activity.user.TrainingArticleDetailActivity;
import com.elrenor.teacher.ui.activity.user.TrainingArticleDetailActivity.ArticleDetail;
import com.elrenor.teacher.ui.activity.user.TrainingVideoDetailActivity;
import com.elrenor.teacher.ui.fragment.user.TrainingFragment;
import com.elrenor.teacher.ui.widget.video.OfflineVideoPlayer;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The training tab's video and article pages and their detail screens. */
public class TrainingTest extends AppTest {

    /**
     * Set by page or by the recreate test. The article test delivers the detail's result to it.
     */
    private MainActivity main;

    /** The training tab's page (hosted as MainActivity joins it) once its list shows the text. */
    private RecyclerView page(Class<? extends Fragment> type, String shows) {
        signIn();
        main = open(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_training);
        // The tab's fragment gets the "training" tag only after the selection's transaction runs,
        // so the test polls for it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("training") != null);
        TrainingFragment training = (TrainingFragment) main.getSupportFragmentManager().findFragmentByTag("training");
        RecyclerView list = list(fragment(training.getChildFragmentManager(), type));
        waitFor(() -> rows(list).contains(shows));
        return list;
    }

    @Test
    public void videoListOpensTheDetailThatPlaysSwitchesQualityAndCollects() {
        RecyclerView list = page(TrainingVideoFragment.class, "课外阅读指导");
        assertTrue(rows(list).contains("如何批改古诗作业|") && rows(list).contains("成语教学方法|"));
        loadMoreAfterARefusal(list, 11); // eleven videos: a refused page 2 is asked for again

        clickRow(list, "课外阅读指导");
        Intent toDetail = nextStarted();
        // The row for 课外阅读指导 must start the detail with id v3.
        assertEquals("v3", toDetail.getStringExtra(TrainingVideoDetailActivity.EXTRA_ID));
        TrainingVideoDetailActivity detail = open(TrainingVideoDetailActivity.class, toDetail).get();
        TextView status = detail.findViewById(R.id.txt_status);
        waitFor(() -> text(detail.findViewById(R.id.layout_content)).contains("主讲：周老师"));

        // play: the start button asks first on mobile data, then the stand-in plays
        OfflineVideoPlayer player = detail.findViewById(R.id.video_player);
        player.findViewById(R.id.start).performClick();
        // On mobile data the start button first shows an alert, found by its text. Playback begins
        // only after its positive button.
        alert("流量").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Playback has started once GSYVideoManager's current media player is this player.
        waitFor(() -> GSYVideoManager.instance().getMediaPlayer() == player);

        // quality: SD and HD offered; HD releases the media and starts again 500 ms later
        player.findViewById(R.id.switchSize).performClick();
        android.support.v7.app.AlertDialog sizes = (android.support.v7.app.AlertDialog) dialog();
        assertEquals(2, sizes.getListView().getCount());
        assertEquals("高清", sizes.getListView().getItemAtPosition(1).toString());
        sizes.getListView().performItemClick(null, 1, 1);
        assertEquals("高清", ((TextView) player.findViewById(R.id.switchSize)).getText().toString());
        // Choosing HD releases the media at once, so no player is current until the delayed
        // restart.
        assertNull(GSYVideoManager.instance().getMediaPlayer());
        // Advances the looper by exactly the 500 ms restart delay.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> GSYVideoManager.instance().getMediaPlayer() == player);

        // collect, kept by the backend: a new detail shows it, and uncollects
        assertEquals("收藏", status.getText().toString());
        status.performClick();
        waitFor(() -> "已收藏".contentEquals(status.getText()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        detail.finish();
        // When the detail finishes, its result intent carries the collect state under
        // EXTRA_COLLECT.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(TrainingVideoDetailActivity.EXTRA_COLLECT, false));
        // toDetail was built before collecting, so it cannot carry the new state. Showing 已收藏 here
        // proves the backend kept the collect.
        TrainingVideoDetailActivity again = open(TrainingVideoDetailActivity.class, toDetail).get();
        TextView status2 = again.findViewById(R.id.txt_status);
        waitFor(() -> "已收藏".contentEquals(status2.getText()));
        status2.performClick();
        waitFor(() -> "收藏".contentEquals(status2.getText()));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    /** Shown again after the main screen was recreated, the tab refreshes the pages it holds. */
    @Test
    public void pagesRefreshAfterTheMainScreenIsRecreated() {
        signIn();
        ActivityController<MainActivity> screen = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((BottomNavigationViewEx) screen.get().findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_training);
        // Idling runs the tab switch, so the training fragment exists when the activity is
        // recreated.
        shadowOf(screen.get().getMainLooper()).idle();
        main = screen.recreate().get();
        BottomNavigationViewEx navigation = main.findViewById(R.id.navigation_view);
        // Switching away and back shows the restored tab again, which must reload its page as the
        // wait below requires.
        navigation.setSelectedItemId(R.id.navigation_home);
        shadowOf(main.getMainLooper()).idle();
        navigation.setSelectedItemId(R.id.navigation_training);
        shadowOf(main.getMainLooper()).idle();
        TrainingFragment training = (TrainingFragment) main.getSupportFragmentManager().findFragmentByTag("training");
        RecyclerView list = list(fragment(training.getChildFragmentManager(), TrainingVideoFragment.class));
        waitFor(() -> rows(list).contains("课外阅读指导"));
    }

    @Test
    public void articleListOpensThePageThatSharesAndCollects() {
        RecyclerView list = page(TrainingArticleFragment.class, "成语积累的节奏");
        assertTrue(rows(list).contains("让孩子爱上古诗|") && rows(list).contains("作业评语怎么写|"));
        loadMoreAfterARefusal(list, 11); // eleven articles

        clickRow(list, "让孩子爱上古诗");
        Intent toDetail = nextStarted();
        TrainingArticleDetailActivity detail = open(TrainingArticleDetailActivity.class, toDetail).get();
        // The detail loads the article's page a1.html from the test server into its WebView.
        assertEquals(server.baseUrl() + "pages/article/a1.html", shadowOf(detail.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());

        detail.getToolbar().getMenu().performIdentifierAction(R.id.action_share, 0);
        AlertDialog board = (AlertDialog) dialog();
        // The share board offers four targets, and the first reports success with a toast.
        assertEquals(4, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // collect; the list keeps the state the detail hands back, so the next opening starts collected
        detail.getToolbar().getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.finish();
        // Uses toDetail as the request intent so MainActivity passes the result on. The list keeps
        // the returned state, so the next intent's ArticleDetail says collected.
        shadowOf(main).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        clickRow(list, "让孩子爱上古诗");
        Intent again = nextStarted();
        assertTrue(((ArticleDetail) again.getSerializableExtra("ArticleDetail")).getCollected());

        TrainingArticleDetailActivity second = open(TrainingArticleDetailActivity.class, again).get();
        second.getToolbar().getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        second.finish();
        // Uncollecting still finishes with RESULT_OK, and the returned ArticleDetail has its
        // collected flag set to false.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertFalse(((ArticleDetail) shadowOf(second).getResultIntent().getSerializableExtra("ArticleDetail")).getCollected());
    }
}

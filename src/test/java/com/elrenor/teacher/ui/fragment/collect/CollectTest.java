/*
 * Tests the three favourites pages hosted by CollectActivity: videos, articles and starred
 * homework. It covers loaded rows, rows marked deleted, a row removed after its detail screen
 * uncollects, a refresh that empties a list, and a retried second page. The collect helper calls
 * ArticleService directly to change the server's favourites, choosing the request type from the
 * id's first letter. Each test assigns the collect field before page, back or any fragment lookup
 * reads it.
 */
package com.elrenor.teacher.ui.fragment.collect;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrenor.teacher.AppTest;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.query.ArticleTypeRequest;
import com.elrenor.teacher.model.query.CourseTypeRequest;
import com.elrenor.teacher.model.query.TaskTypeRequest;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.ui.activity.user.CollectActivity;
import com.elrenor.teacher.ui.activity.user.Homework100DayDetailActivity;
import com.elrenor.teacher.ui.activity.user.TrainingArticleDetailActivity;
import com.elrenor.teacher.ui.activity.user.TrainingVideoDetailActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.elrenor.teacher.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTest {

    /**
     * Holds the CollectActivity under test. page and back read it, so they must not run before a
     * test assigns it after signIn.
     */
    private CollectActivity collect;

    private RecyclerView page(Class<? extends Fragment> type, String shows) {
        RecyclerView list = list(fragment(collect.getSupportFragmentManager(), type));
        waitFor(() -> rows(list).contains(shows));
        return list;
    }

    /**
     * Binds a fresh view holder of view type 0 at the given position instead of reading a laid-out
     * row, so this works for any position. A row counts as deleted when iv_del is visible.
     */
    private static boolean markedDeleted(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, position);
        return row.itemView.findViewById(R.id.iv_del).getVisibility() == View.VISIBLE;
    }

    /** Opens the row's detail as the list started it. */
    private <T extends Activity> T detail(RecyclerView list, String row, Class<T> type) {
        clickRow(list, row);
        return open(type, nextStarted()).get();
    }

    /** The detail's result, delivered to the list that started it. */
    private void back(Activity detail) {
        // Hands the detail's result code and result intent to CollectActivity, with the detail's
        // starting intent as the request. This delivery is what lets the list drop an uncollected
        // row, and it is called once the detail is finishing.
        shadowOf(collect).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    /** Sends a collect (1) or uncollect (2) as the detail screens do, and waits for its answer. */
    private void collect(String id, int type) {
        // A one-element array, because the anonymous callback can only assign through a captured
        // effectively final variable.
        boolean[] done = {false};
        ResultCallback<Void> answer = new ResultCallback<Void>() {
            @Override
            public void onSuccess(BaseResponse<Void> data) {
                done[0] = true;
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
                // A failed request ends the test with the error message instead of leaving waitFor
                // polling for a success that never comes.
                throw new AssertionError(error.getMessage());
            }
        };
        ArticleService service = ArticleService.getInstance(app);
        // Ids starting with h are homework tasks and ids starting with a are articles. Every other
        // id is sent as a video course, so callers must keep these prefixes.
        if (id.startsWith("h")) {
            TaskTypeRequest task = new TaskTypeRequest();
            task.setTaskId(id);
            task.setType(type);
            service.collectTask(task, answer);
        } else if (id.startsWith("a")) {
            ArticleTypeRequest article = new ArticleTypeRequest();
            article.setArticleId(id);
            article.setType(type);
            service.collectArticle(article, answer);
        } else {
            CourseTypeRequest video = new CourseTypeRequest();
            video.setCourseId(id);
            video.setType(type);
            service.collectVideo(video, answer);
        }
        waitFor(() -> done[0]);
    }

    @Test
    public void eachListShowsItsRowsAndDeletedRowsRefuseToOpen() {
        signIn();
        collect = open(CollectActivity.class, new Intent(app, CollectActivity.class)).get();
        // Each entry is the fragment, text the loaded list must show, the title of its deleted
        // row, and the toast shown when that row is tapped.
        Object[][] pages = {
                {CollectVideoFragment.class, "如何批改古诗作业|", "旧版课程（已下架）", "视频已删除"},
                {CollectArticleFragment.class, "作业评语怎么写|", "旧文章（已删除）", "文章已删除"},
                {StarHomeworkFragment.class, "小明|", "刻舟求剑", "作业已删除"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked") RecyclerView list = page((Class<? extends Fragment>) p[0], (String) p[1]);
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(rows(list).contains((String) p[2]));
            // Row 1 is the deleted entry and row 0 is a live one on every page.
            assertTrue(markedDeleted(list, 1) && !markedDeleted(list, 0));
            // Two rows fit on one page, so the adapter must not offer load more.
            assertFalse("one page only", ((BaseQuickAdapter) list.getAdapter()).isLoadMoreEnable());
            clickRow(list, (String) p[2]);
            assertEquals(p[3], ShadowToast.getTextOfLatestToast());
            // A deleted row shows only the toast and starts no activity.
            assertNull(nextStarted());
        }
    }

    @Test
    public void anUncollectOnTheDetailRemovesTheRow() {
        signIn();
        collect = open(CollectActivity.class, new Intent(app, CollectActivity.class)).get();

        RecyclerView videos = page(CollectVideoFragment.class, "如何批改古诗作业");
        // The first pass leaves the video collected, so the row must stay. The second pass
        // uncollects it, so the row must be gone once the result is delivered.
        for (int uncollect = 0; uncollect < 2; uncollect++) {
            TrainingVideoDetailActivity video = detail(videos, "如何批改古诗作业", TrainingVideoDetailActivity.class);
            TextView status = video.findViewById(R.id.txt_status);
            waitFor(() -> "已收藏".contentEquals(status.getText()));
            if (uncollect == 1) {
                click(status);
                waitFor(() -> "收藏".contentEquals(status.getText()));
            }
            video.finish();
            back(video);
            assertEquals("kept while collected", uncollect == 0, rows(videos).contains("如何批改古诗作业"));
        }
        assertFalse(rows(videos).contains("如何批改古诗作业"));
        assertTrue(rows(videos).contains("旧版课程"));

        RecyclerView articles = page(CollectArticleFragment.class, "作业评语怎么写");
        TrainingArticleDetailActivity article = detail(articles, "作业评语怎么写", TrainingArticleDetailActivity.class);
        // The toast record is cleared so the wait below can only match the toast from this tap,
        // not one left from earlier.
        ShadowToast.reset();
        article.getToolbar().getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        article.finish();
        back(article);
        assertFalse(rows(articles).contains("作业评语怎么写"));
        assertTrue(rows(articles).contains("旧文章"));

        RecyclerView homework = page(StarHomeworkFragment.class, "胸有成竹");
        Homework100DayDetailActivity task = detail(homework, "胸有成竹", Homework100DayDetailActivity.class);
        TextView star = task.findViewById(R.id.txt_collect);
        waitFor(() -> "已收藏".contentEquals(star.getText()));
        click(task.findViewById(R.id.layout_collect));
        // After the tap the label becomes 优秀收藏, and the star no longer shows 已收藏. The list is then
        // expected to drop the row.
        waitFor(() -> "优秀收藏".contentEquals(star.getText()));
        Toolbar bar = task.getToolbar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The toolbar's ImageButton child is its navigation button. Clicking it must finish
            // the screen, unlike the other details, which the test closes with finish().
            if (bar.getChildAt(i) instanceof ImageButton) click(bar.getChildAt(i)); // the back arrow
        }
        assertTrue(task.isFinishing());
        back(task);
        assertFalse(rows(homework).contains("胸有成竹"));
        assertTrue(rows(homework).contains("刻舟求剑"));
    }

    /** A refresh that finds a list emptied on the server empties the list too. */
    @Test
    public void refreshesEmptyTheListsTheServerEmptied() {
        // Signs in as the second teacher with the phone and password value given here.
        signIn("13800000002", "c3a5d5e3db1f84500ea96e43e1d80fe1"); // the second teacher, with the video v2
        // Collects one article and one homework first, so each page below has a row to show before
        // it is uncollected.
        collect("a1", 1);
        collect("h1", 1);
        collect = open(CollectActivity.class, new Intent(app, CollectActivity.class)).get();
        Object[][] pages = {{CollectVideoFragment.class, "成语教学方法", "v2"},
                {CollectArticleFragment.class, "让孩子爱上古诗", "a1"}, {StarHomeworkFragment.class, "小明", "h1"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked") Class<? extends Fragment> type = (Class<? extends Fragment>) p[0];
            RecyclerView list = page(type, (String) p[1]);
            // Uncollects on the server only. The list still holds the row until the refresh asks
            // again.
            collect((String) p[2], 2);
            ((ThemeRefreshLayout) fragment(collect.getSupportFragmentManager(), type).getView().findViewById(R.id.refresh_layout)).autoRefresh();
            // A refresh that returns nothing must clear the adapter's data rather than keep the
            // old rows.
            waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
        }
    }

    @Test
    public void eachListAsksForARefusedPageAgain() {
        signIn();
        // eleven of each: two pages
        for (String id : "v2 v3 v5 v6 v7 v8 v9 v10 v11 a1 a3 a5 a6 a7 a8 a9 a10 a11 h1 h2 h3 h4 h5 h6 h7 h8 h9".split(" ")) {
            collect(id, 1);
        }
        collect = open(CollectActivity.class, new Intent(app, CollectActivity.class)).get();
        for (Class<? extends Fragment> type : Arrays.asList(CollectVideoFragment.class, CollectArticleFragment.class, StarHomeworkFragment.class)) {
            RecyclerView list = list(fragment(collect.getSupportFragmentManager(), type));
            // The first page holds ten rows. loadMoreAfterARefusal then expects eleven in all
            // after the second page is requested again.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            loadMoreAfterARefusal(list, 11);
        }
    }
}

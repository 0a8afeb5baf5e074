/*
 * Shows the user's collected videos as a paged list with pull-to-refresh and load-more, and
 * removes a video when the detail screen reports that it was uncollected. onViewCreated sets up
 * the shared PageParam, the refresh listener and the adapter. Refresh resets the cursor to page 1,
 * while load-more advances it, and both call loadData, which fetches from the same service as the
 * article list. The result of the detail screen comes back as plain string and boolean extras
 * rather than a serialized object.
 */
package com.elrenor.teacher.ui.fragment.collect;

import obteren.core.RefreshState;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content.CourseInfo;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.ui.activity.user.TrainingVideoDetailActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectVideoFragment extends BaseFragment {

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;

    /**
     * Serves the video pages too, through getCollectVideos; it is set before the first load.
     */
    ArticleService repository;
    /**
     * Shared page cursor: refresh writes 1, load-more adds one, and failures step it back.
     */
    PageParam params;
    /**
     * Compared in onActivityResult so that other results are ignored.
     */
    private static final int REQUEST_CODE = 10001;
    private BaseQuickAdapter<CourseInfo, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        repository = ArticleService.getInstance(getContext());
        params = new PageParam(1);

        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                // Resetting to 1 makes any still-pending answer for a later page count as stale.
                params.setPage(1);
                loadData(params);
            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });

        adapter = new VideoAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Once load-more has ended, the cursor is not advanced any further.
                if (adapter.isLoadMoreEnable()) {
                    params.setPage(params.getPage() + 1);
                    loadData(params);
                }
            }
        }, recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseInfo course = (CourseInfo) adapter.getData().get(position);
                // Deleted videos show a toast and are not opened.
                if (course.getDeleted() == 1) {
                    showToast("视频已删除");
                } else {
                    Bundle bundle = new Bundle();
                    // Only the course ID is passed; the detail screen is expected to return it
                    // under the same key.
                    bundle.putString("id", course.getCourseId());
                    Intent intent = new Intent(getActivity(), TrainingVideoDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        // The retry reloads from page 1 by way of the refresh listener.
        adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        }));

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Starts the first page-1 load through the refresh listener.
        refreshLayout.autoRefresh();
    }

    private void loadData(final PageParam page) {
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int asked = page.getPage();
        repository.getCollectVideos(page, new ResultCallback<PageResult<CourseInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<CourseInfo>> response) {
                // Ignores answers that arrive after the fragment is detached or after the cursor
                // has moved to another page.
                if (isAdded() && page.getPage() == asked) {
                    // Page 1 replaces the list, and later pages are appended. An empty first page
                    // empties the list and shows the empty view.
                    if (page.getPage() == 1) {
                        if (response.getData().getDataList().size() == 0) {
                            adapter.setNewData(response.getData().getDataList());
                            adapter.setEmptyView(new EmptyView(getContext())
                                    .withRetryListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            refreshLayout.autoRefresh();
                                        }
                                    }));
                        } else {
                            adapter.setNewData(response.getData().getDataList());
                        }
                    } else {
                        adapter.addData(response.getData().getDataList());
                    }
                    // Ends the refresh indicator after both page-1 and later-page answers.
                    refreshLayout.refreshComplete();
                    // For example, with a total of 4, page 4 turns load-more off, while page 2
                    // leaves it on for page 3.
                    if (page.getPage() >= response.getData().getTotal()) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                if (isAdded() && page.getPage() == asked) {
                    showToast(e.getMessage());
                    // The error view is visible only when the list holds no rows.
                    adapter.setEmptyView(new ErrorView(getContext())
                            .withRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshLayout.autoRefresh();
                                }
                            }));
                    refreshLayout.refreshComplete();
                    // Lets the user tap the footer to retry the failed page. A failed later page is
                    // set back, so the retry asks for it again.
                    adapter.loadMoreFail();
                    // For example, a failed page 2 resets the cursor to 1, so the next load-more
                    // asks for page 2 again.
                    if (asked > 1) page.setPage(asked - 1);
                }
            }
        });
    }

    /**
     * Maps CourseInfo onto the shared item_article row, reusing the article view IDs.
     */
    class VideoAdapter extends BaseQuickAdapter<CourseInfo, BaseViewHolder> {

        /**
         * Turns the course creation time, read as milliseconds since the epoch, into a
         * year-month-day string.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        @Override
        protected void convert(BaseViewHolder helper, CourseInfo item) {
            bindItem(helper, item);
        }

        public VideoAdapter() {
            super(R.layout.item_article);
        }

        protected void bindItem(BaseViewHolder helper, CourseInfo item) {
            // The badges follow the flags: the new badge shows when the new flag equals 1, and the
            // deleted badge shows when the deleted flag equals 1.
            helper.setText(R.id.txt_title, item.getCourseTitle())
                    .setText(R.id.txt_time, dateFormat.format(new Date(item.getCreateTime())))
                    .setText(R.id.txt_content, item.getCourseIntro())
                    .setVisible(R.id.iv_new, item.getCourseNew() == 1)
                    .setVisible(R.id.iv_del, item.getDeleted() == 1);

            // Loads the course image into the cover view, with loading tied to this fragment.
            ImageLoader.with(CollectVideoFragment.this)
                    .load(item.getCourseImageUrl())
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String id = data.getStringExtra("id");
            // A result without a "collect" extra counts as false, so the video is treated as
            // uncollected.
            boolean collect = data.getBooleanExtra("collect", false);
            // The video was uncollected on the detail screen: drop it from the list
            if (!collect) {
                // The first item whose course ID equals the returned id is removed; none when no
                // item has it.
                List<CourseInfo> courses = adapter.getData();
                int pos = -1;
                for (int i = 0; i < courses.size(); i++) {
                    // Calls equals on the returned id, so a result that lacks "id" cannot be
                    // matched this way.
                    if (id.equals(courses.get(i).getCourseId())) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    // Removes the row from the adapter's backing list and redraws the whole list.
                    adapter.getData().remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

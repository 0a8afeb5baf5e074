/*
 * Shows a paged list of training video courses in a pull-to-refresh RecyclerView and opens a
 * course's detail screen when one is tapped. onViewCreated wires refresh, load-more and item
 * clicks and ends with an automatic refresh, which runs refreshData and loadPage at page 1. One
 * PageParam is shared: refresh resets it, load-more bumps it, failures step it back, and
 * loadPage's callbacks check it against the page they asked for. Taps pass only the course id and
 * expect no result back.
 */
package com.elrenor.teacher.ui.fragment.training;

import obteren.core.RefreshState;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.content2.CourseBrief;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.RequestRepository;
import com.elrenor.teacher.ui.activity.user.TrainingVideoDetailActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 专业培训-视频
 */

public class TrainingVideoFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;

    private BaseQuickAdapter<CourseBrief, BaseViewHolder> adapter;

    RequestRepository repository;
    /**
     * Shared paging cursor, created in onViewCreated before the first refresh can use it.
     */
    PageParam pageRequest;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    /**
     * Page 1 makes loadPage replace the list rather than append to it.
     */
    public void refreshData() {
        pageRequest.setPage(1);
        loadPage(pageRequest);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the autoRefresh below, whose listener calls refreshData.
        repository = RequestRepository.getInstance(getContext());
        pageRequest = new PageParam(1);
        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                refreshData();
            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {
            }
        });
        adapter = new VideoAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 has loaded, the cursor becomes 3 and page 3 is requested.
                if (adapter.isLoadMoreEnable()) {
                    pageRequest.setPage(pageRequest.getPage() + 1);
                    loadPage(pageRequest);
                }
            }
        }, recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseBrief item = (CourseBrief) adapter.getData().get(position);
                Bundle bundle = new Bundle();// 跳转到详情页
                // The detail screen receives only the course id, under the key id.
                bundle.putString("id", item.getCourseId());
                ActivityUtils.startActivity(bundle, getActivity(), TrainingVideoDetailActivity.class);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Starting the refresh last means every listener is in place before the first page
        // arrives.
        refreshLayout.autoRefresh();
    }

    private void loadPage(PageParam request) {
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int page = request.getPage();
        repository.getTrainVideos(request, new ResultCallback<PageResult<CourseBrief>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<CourseBrief>> response) {
                // Also stops once the fragment is no longer added. Example: page 2 is in flight
                // when a pull resets the cursor to 1; its answer finds 1 != 2 and is dropped.
                if (!isAdded() || request.getPage() != page) return;
                // Page 1 replaces the adapter data, and any later page is appended below it.
                if (request.getPage() == 1) {
                    // An empty first page empties the list and shows the empty view, and its
                    // retry restarts the refresh.
                    if (response.getData().getDataList().size() == 0) {
                        adapter.setNewData(response.getData().getDataList());
                        adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.autoRefresh();
                            }
                        }));
                    } else adapter.setNewData(response.getData().getDataList());
                } else {
                    adapter.addData(response.getData().getDataList());
                }
                // Paging ends when the page number reaches getTotal(): with a total of 4, page 4
                // calls loadMoreEnd(true), while page 3 leaves load-more open.
                refreshLayout.refreshComplete();
                if (request.getPage() >= response.getData().getTotal()) {
                    adapter.loadMoreEnd(true);
                } else adapter.loadMoreComplete();
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                // A failure shows the error view, stops the refresh indicator and marks the footer
                // as failed. A failed later page is set back, so the retry asks for it again.
                if (!isAdded() || request.getPage() != page) return;
                showToast(e.getMessage());
                // Set as the adapter's empty view; its retry starts a new refresh from page 1.
                adapter.setEmptyView(new ErrorView(getContext()).withRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                }));
                refreshLayout.refreshComplete();
                adapter.loadMoreFail();
                // Example: page 4 fails, the cursor returns to 3, so the next load-more asks for 4
                // again.
                if (page > 1) request.setPage(page - 1);
            }
        });
    }

    /**
     * Binds one CourseBrief per row into the same item layout the article list uses.
     */
    class VideoAdapter extends BaseQuickAdapter<CourseBrief, BaseViewHolder> {

        /**
         * One formatter per adapter, used only from bindItem.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public VideoAdapter() {
            super(R.layout.item_training_video);
        }

        @Override
        protected void convert(BaseViewHolder holder, CourseBrief item) {
            bindItem(holder, item);
        }

        /**
         * getCreateTime() is read as epoch milliseconds and printed as yyyy-MM-dd; the new badge
         * shows only when getIsNew() is 1, and the cover image goes through ImageLoader with this
         * fragment.
         */
        protected void bindItem(BaseViewHolder holder, CourseBrief model) {
            holder.setText(R.id.txt_title, model.getCourseTitle())
                    .setText(R.id.txt_time, dateFormat.format(new Date(model.getCreateTime())))
                    .setText(R.id.txt_content, model.getCourseIntro())
                    .setVisible(R.id.iv_new, model.getIsNew() == 1);
            com.elrenor.teacher.app.ImageLoader.with(TrainingVideoFragment.this).load(model.getCourseImageUrl())
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }

    }
}

/*
 * Shows a paged list of training articles in a pull-to-refresh RecyclerView and opens a detail
 * screen for the tapped one. onViewCreated wires the refresh listener, the load-more listener and
 * item clicks, then starts an automatic refresh, which runs refreshData and loadPage with page 1.
 * Refresh and load-more share one PageParam: refresh resets it to 1, load-more bumps it, and
 * loadPage's callbacks compare it with the page they asked for to drop stale answers. The detail
 * screen is started for a result, and onActivityResult copies a changed collect state back onto
 * the matching list item.
 */
package com.elrenor.teacher.ui.fragment.training;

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
import com.elrenor.teacher.model.content2.ArticleInfo;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.RequestRepository;
import com.elrenor.teacher.ui.activity.user.TrainingArticleDetailActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 专业培训-文章
 */

public class TrainingArticleFragment extends BaseFragment {
    /**
     * Request code that onActivityResult checks to tell this screen's detail result from any
     * other.
     */
    private static final int REQUEST_ARTICLE_DETAIL = 10001;
    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;
    private BaseQuickAdapter<ArticleInfo, BaseViewHolder> adapter;
    RequestRepository repository;
    /**
     * Single paging cursor shared by refresh, load-more and the failure rollback; it is created in
     * onViewCreated, so refreshData must not run before that.
     */
    PageParam pageRequest;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    /**
     * Called from the refresh listener; restarting at page 1 makes loadPage replace the list
     * instead of appending to it.
     */
    public void refreshData() {
        pageRequest.setPage(1);
        loadPage(pageRequest);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The repository and cursor must exist before the autoRefresh at the end, because that
        // refresh calls refreshData.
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
        adapter = new ArticleAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Bumps the shared cursor before loading, so after page 2 this asks for page 3.
                if (adapter.isLoadMoreEnable()) {
                    pageRequest.setPage(pageRequest.getPage() + 1);
                    loadPage(pageRequest);
                }
            }
        }, recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleInfo item = (ArticleInfo) adapter.getData().get(position);
                // 跳转到文章详情页
                Intent intent = new Intent(getActivity(), TrainingArticleDetailActivity.class);
                Bundle bundle = new Bundle();
                TrainingArticleDetailActivity.ArticleDetail articleDetail = new TrainingArticleDetailActivity.ArticleDetail();
                // The detail screen takes a boolean, mapped here from the item's 1/0 collect flag.
                articleDetail.setCollected(item.getIsCollect() == 1);
                articleDetail.setSummary(item.getArticleAbstract());
                articleDetail.setArticleId(item.getArticleId());
                articleDetail.setTitle(item.getTitle());
                articleDetail.setUrl(item.getArticleUrl());
                bundle.putSerializable("ArticleDetail", articleDetail);
                intent.putExtras(bundle);
                // Started for a result so that onActivityResult can pick up a collect state
                // changed on the detail screen.
                startActivityForResult(intent, REQUEST_ARTICLE_DETAIL);
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    private void loadPage(PageParam request) {
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int page = request.getPage();
        repository.getTrainArticles(request, new ResultCallback<PageResult<ArticleInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<ArticleInfo>> response) {
                // Also skips all work once the fragment is no longer added. Example: page 3 is
                // loading when a refresh resets the cursor to 1; the page-3 answer then sees 1 !=
                // 3 and is ignored.
                if (!isAdded() || request.getPage() != page) return;
                if (request.getPage() == 1) {
                    // An empty first page empties the list and shows the empty view, and its
                    // retry restarts the whole refresh cycle.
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
                    // Later pages are appended to what is already shown.
                    adapter.addData(response.getData().getDataList());
                }
                // Stops the pull indicator, then closes paging once the page number reaches
                // getTotal(): page 3 with a total of 3 calls loadMoreEnd(true), while page 2 of 3
                // leaves load-more open.
                refreshLayout.refreshComplete();
                //判断是否还有下页数据
                if (request.getPage() >= response.getData().getTotal())
                    adapter.loadMoreEnd(true);
                else adapter.loadMoreComplete();
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                // This guard is the same as in onSuccess. A failure stops the refresh indicator
                // and switches the load-more footer to its failed state. A failed later page is set
                // back, so the retry asks for it again.
                if (!isAdded() || request.getPage() != page) return;
                showToast(e.getMessage());
                // The error view is set as the adapter's empty view, and its retry restarts a full
                // refresh from page 1.
                adapter.setEmptyView(new ErrorView(getContext()).withRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                }));
                refreshLayout.refreshComplete();
                adapter.loadMoreFail();
                // Example: page 3 fails, the cursor goes back to 2, and the next load-more bumps
                // it to 3 again; a failed page 1 stays at 1.
                if (page > 1) request.setPage(page - 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's detail request with an OK result and non-null data is handled; any
        // other result leaves the list untouched.
        if (requestCode == REQUEST_ARTICLE_DETAIL && resultCode == Activity.RESULT_OK && data != null) {
            TrainingArticleDetailActivity.ArticleDetail articleDetail = (TrainingArticleDetailActivity.ArticleDetail) data.getSerializableExtra("ArticleDetail");
            if (articleDetail != null) {
                List<ArticleInfo> articles = adapter.getData();
                for (int i = 0; i < articles.size(); i++) {
                    if (articleDetail.getArticleId().equals(articles.get(i).getArticleId())) {
                        // Writes the flag into the adapter's own list item, matched by article id;
                        // the first match ends the search, and an id not in the list changes
                        // nothing.
                        articles.get(i).setIsCollect(articleDetail.getCollected() ? 1 : 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Binds one ArticleInfo per row into the item_training_video layout.
     */
    class ArticleAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public ArticleAdapter() {
            super(R.layout.item_training_video);
        }

        @Override
        protected void convert(BaseViewHolder holder, ArticleInfo item) {
            bindItem(holder, item);
        }

        /**
         * getTime() is read as epoch milliseconds and shown as yyyy-MM-dd; the new badge shows
         * only when getIsNew() is 1, and the cover loads through ImageLoader with this fragment.
         */
        protected void bindItem(BaseViewHolder holder, ArticleInfo model) {
            holder.setText(R.id.txt_title, model.getTitle())
                    .setText(R.id.txt_time, dateFormat.format(new Date(model.getTime())))
                    .setText(R.id.txt_content, model.getArticleAbstract())
                    .setVisible(R.id.iv_new, model.getIsNew() == 1);
            ImageLoader.with(TrainingArticleFragment.this).load(model.getArticlePic())
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }

    }
}

/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more, and
 * keeps it in step with the article detail screen. onViewCreated wires up the refresh layout, the
 * adapter and the list. A refresh sets the shared PageParam back to page 1 and a load-more request
 * moves it forward; both go through loadData, which replaces or appends rows and decides whether
 * more pages remain. Tapping a row opens the detail screen for a result, and onActivityResult
 * drops the article when it comes back uncollected. loadData relies on the repository, params and
 * adapter set in onViewCreated, so it must not run before that.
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
import com.elrenor.teacher.model.content.ArticleInfo;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.ui.activity.user.TrainingArticleDetailActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectArticleFragment extends BaseFragment {

	@BindView(R.id.refresh_layout)
	ThemeRefreshLayout refreshLayout;
	@BindView(R.id.recycler)
    RecyclerView recycle;
	
	/**
	 * Source of the collected-article pages; assigned in onViewCreated before any load starts.
	 */
	ArticleService repository;
    /**
     * One page cursor shared by refresh, load-more and every pending loadData callback; the
     * callbacks compare it with the page they asked for.
     */
    PageParam params;
    /**
     * Tags the detail-screen launch so that onActivityResult acts only on that screen's result.
     */
    private static final int REQUEST_CODE = 10001;
    private BaseQuickAdapter<ArticleInfo, BaseViewHolder> adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_recycle;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both fields are set here rather than at construction because the context is needed, and
		// they must be ready before autoRefresh below triggers a load.
		repository = ArticleService.getInstance(getContext());
        params = new PageParam(1);

        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                // A refresh always restarts at page 1, whatever page load-more had reached; any
                // answer still pending for an older page then fails the stale check in loadData.
                params.setPage(1);
                loadData(params);
            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });

        adapter = new ArticleAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped only while load-more is enabled. Once loadMoreEnd has been
                // called, a stray request cannot move the cursor past the last page.
                if (adapter.isLoadMoreEnable()) {
                    params.setPage(params.getPage() + 1);
                    loadData(params);
                }
            }
        }, recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data, so positions stay valid after
                // rows are appended or removed.
                ArticleInfo articleInfo = (ArticleInfo)adapter.getData().get(position);
                // Deleted articles show a toast and never open the detail screen.
                if (articleInfo.getDeleted() == 1) {
                    showToast("文章已删除");
                } else {
                    Bundle bundle = new Bundle();
                    TrainingArticleDetailActivity.ArticleDetail articleDetail = new TrainingArticleDetailActivity.ArticleDetail();
                    // Every row in this list is a collected article, so the detail screen starts
                    // in the collected state; onActivityResult reads this flag back.
                    articleDetail.setCollected(true);
                    articleDetail.setSummary(articleInfo.getArticleAbstract());
                    articleDetail.setArticleId(articleInfo.getArticleId());
                    articleDetail.setTitle(articleInfo.getTitle());
                    articleDetail.setUrl(articleInfo.getArticleUrl());
                    // The key must match the one read back in onActivityResult.
                    bundle.putSerializable("ArticleDetail", articleDetail);
                    Intent intent = new Intent(getActivity(), TrainingArticleDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        // The empty view shows while the list has no rows. Its retry goes through autoRefresh, so
        // the page-1 reset in onRefreshBegin applies.
        adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        }));

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // The first load also goes through the refresh layout rather than calling loadData
        // directly, so it starts from the page-1 reset.
        refreshLayout.autoRefresh();
	}
	
	private void loadData(final PageParam page){
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int asked = page.getPage();
        repository.getCollectArticles(page, new ResultCallback<PageResult<ArticleInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<ArticleInfo>> response) {
                // Checking isAdded first skips touching views or the context after the fragment
                // has been detached.
                if (isAdded() && page.getPage() == asked) {
                    if (page.getPage() == 1) {
                        // An empty first page empties the list and shows the empty view with a
                        // retry action.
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
                        // Pages after the first are appended to the rows already shown.
                        adapter.addData(response.getData().getDataList());
                    }
                    // Called for load-more answers as well, so the refresh indicator is always
                    // cleared.
                    refreshLayout.refreshComplete();
                    // The page number is compared with the response's total. For example, with a
                    // total of 3, page 3 ends load-more for good, while page 2 only completes this
                    // round and lets the next scroll ask for page 3.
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
                    // Swapping in the error view only shows when the list has no rows, such as
                    // after a failed first load.
                    adapter.setEmptyView(new ErrorView(getContext())
                            .withRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshLayout.autoRefresh();
                                }
                            }));
                    refreshLayout.refreshComplete();
                    // Marks the load-more footer as failed so the user can tap it to retry that
                    // page. A failed later page is set back, so the retry asks for it again.
                    adapter.loadMoreFail();
                    // For example, if page 3 fails, params is set back to 2, and the next
                    // load-more bumps it to 3 again. A failed page 1 stays at 1.
                    if (asked > 1) page.setPage(asked - 1);
                }
            }
        });
    }

    /**
     * Binds each ArticleInfo to one item_article row; the video list uses the same layout.
     */
    class ArticleAdapter extends BaseQuickAdapter<ArticleInfo, BaseViewHolder> {

        /**
         * Formats to day precision. Each adapter has its own instance, and it is used only while
         * binding rows.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        @Override
        protected void convert(BaseViewHolder helper, ArticleInfo item) {
            bindItem(helper, item);
        }

        public ArticleAdapter() {
            super(R.layout.item_article);
        }

        protected void bindItem(BaseViewHolder helper, ArticleInfo item) {
            // The title, date and abstract come from the item. The new and deleted badges show
            // only when their flags equal 1.
            helper.setText(R.id.txt_title, item.getTitle())
                    .setText(R.id.txt_time, dateFormat.format(new Date(item.getTime())))
                    .setText(R.id.txt_content, item.getArticleAbstract())
                    .setVisible(R.id.iv_new, item.getArticleNew() == 1)
                    .setVisible(R.id.iv_del, item.getDeleted() == 1);

            // Loading is tied to this fragment, and the cover is loaded into the row's iv_cover
            // view.
            ImageLoader.with(CollectArticleFragment.this)
                    .load(item.getArticlePic())
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The detail screen returns the same ArticleDetail under the key used when it was
            // launched.
            TrainingArticleDetailActivity.ArticleDetail articleDetail = (TrainingArticleDetailActivity.ArticleDetail) data.getSerializableExtra("ArticleDetail");
            // The article was uncollected on the detail screen: drop it from the list
            if (null != articleDetail && !articleDetail.getCollected()) {
                // The first item whose article ID equals the returned one is removed; none when
                // no item has it.
                List<ArticleInfo> articles = adapter.getData();
                int pos = -1;
                for (int i = 0; i < articles.size(); i++) {
                    // Matching uses equals on the returned article ID, so the returned ID must not
                    // be null.
                    if (articleDetail.getArticleId().equals(articles.get(i).getArticleId())) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0) {
                    // Removes the row from the adapter's own list, then redraws every row so that
                    // positions stay consistent.
                    adapter.getData().remove(pos);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}

/*
 * Lists the homework this teacher has already checked, one page at a time. Pull-to-refresh loads
 * page 1 again, and scrolling to the end asks for the next page through the adapter's load-more
 * hook. Both paths share one PageParam cursor, and loadList drops answers whose page has changed
 * since the request. Tapping an item opens the detail screen for its task id, unless the item is
 * marked deleted.
 */
package com.elrenor.teacher.ui.activity.user;

import obteren.core.RefreshState;

import android.os.Bundle;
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
import com.elrenor.teacher.model.homework.TaskCheckInfo;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.CourseService;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Homework100DayModifyListActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recycle;

    CourseService api;
    /**
     * The shared page cursor. Refresh sets it to 1, load-more increments it, and a failed later
     * page sets it back.
     */
    PageParam listRequest;
    BaseQuickAdapter<TaskCheckInfo, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework100_day_modify_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("我的批阅");

        api = CourseService.getInstance(getApplicationContext());
        // Paging starts at page 1. initListView runs before the first loadList, so the adapter
        // exists by the time the callback arrives.
        listRequest = new PageParam(1);
        initListView();

        showLoading();
        loadList(listRequest);
    }

    private void initListView() {
        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                // Resetting to page 1 makes any later page still in flight stale, and loadList
                // drops its answer.
                listRequest.setPage(1);
                loadList(listRequest);

            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });
        adapter = new HomeworkModifyAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests only while load-more is enabled; the cursor moves forward before the
                // call, for example from page 2 to page 3.
                if (adapter.isLoadMoreEnable()) {
                    listRequest.setPage(listRequest.getPage() + 1);
                    loadList(listRequest);
                }
            }
        }, recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items whose deleted flag is 1 only show a toast. Others start the detail screen
                // with the task id under "id", which matches its EXTRA_ID; no result is requested.
                TaskCheckInfo info = (TaskCheckInfo) adapter.getData().get(position);
                if (info.getDeleted() == 1) {
                    showToast("作业已删除");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getTaskId());
                    ActivityUtils.startActivity(bundle, Homework100DayModifyListActivity.this, Homework100DayDetailActivity.class);
                }
            }
        });
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
    }

    private void loadList(final PageParam param) {
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int page = param.getPage();
        api.getCheckedTaskList(param, new ResultCallback<PageResult<TaskCheckInfo>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<TaskCheckInfo>> response) {
                if (param.getPage() != page) return;
                // Page 1 replaces the list, or empties it and shows the empty view when it has no
                // items. Later pages append.
                if (param.getPage() == 1) {
                    if (response.getData().getDataList().size() == 0) {
                        adapter.setNewData(response.getData().getDataList());
                        // The empty view's retry starts an automatic refresh, which runs
                        // onRefreshBegin and reloads page 1.
                        adapter.setEmptyView(new EmptyView(Homework100DayModifyListActivity.this)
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
                refreshLayout.refreshComplete();
                // total is compared with the page number, so it counts pages. Page 3 of total 3
                // ends loading and hides the end footer; page 2 of 3 calls loadMoreComplete, which
                // allows the next request.
                if (param.getPage() >= response.getData().getTotal()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                hideLoading();
            }

            @Override
            public void onFailure(String code, Throwable error) {
                if (param.getPage() != page) return;
                showToast(error.getMessage());
                // The error view replaces any empty view and shows only while the adapter holds no
                // items.
                adapter.setEmptyView(new ErrorView(Homework100DayModifyListActivity.this)
                        .withRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshLayout.autoRefresh();
                            }
                        }));
                refreshLayout.refreshComplete();
                // Marks the load-more footer as failed, so the footer can be tapped to retry. A
                // failed later page is set back, so the retry asks for it again.
                adapter.loadMoreFail();
                if (page > 1) param.setPage(page - 1);
                hideLoading();
            }
        });
    }

    /**
     * Binds one checked-homework row: the student name, creation and check times, a deleted marker
     * and a round avatar.
     */
    class HomeworkModifyAdapter extends BaseQuickAdapter<TaskCheckInfo, BaseViewHolder> {
        /**
         * One formatter per adapter, used by every row bind.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public HomeworkModifyAdapter() {
            super(R.layout.item_modify_homework);
        }

        @Override
        protected void convert(BaseViewHolder holder, final TaskCheckInfo item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, TaskCheckInfo item) {
            // Both times are epoch milliseconds; the delete icon is visible only when the deleted
            // flag is 1.
            holder.setText(R.id.txt_name, item.getStudentName())
                    .setText(R.id.txt_create_time, dateFormat.format(new Date(item.getCreateTime())))
                    .setText(R.id.txt_modify_time, dateFormat.format(new Date(item.getCheckTime())))
                    .setVisible(R.id.iv_del, item.getDeleted() == 1);

            // The avatar is cropped to a circle and, unlike on the detail screen, has no
            // placeholder image.
            ImageLoader.with(Homework100DayModifyListActivity.this)
                    .load(item.getHeadPortrait())
                    .transform(new CircleCropTransform())
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }

    }
}

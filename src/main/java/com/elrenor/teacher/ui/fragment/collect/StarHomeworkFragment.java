/*
 * Shows StudentPoetryTask items fetched by ArticleService.getCollectTasks in a paged,
 * pull-to-refresh list, and removes a row when its detail screen reports back. Every load goes
 * through loadHomework with the one shared pageRequest: a refresh sets it to page 1, load-more
 * adds one, and the callbacks check it before touching the list. onViewCreated must run first,
 * since it creates the service, the adapter and its listeners before it starts the first automatic
 * refresh. Tapping a row opens Homework100DayDetailActivity for a result, and onActivityResult
 * then deletes the row whose taskId comes back.
 */
package com.elrenor.teacher.ui.fragment.collect;

import obteren.core.RefreshState;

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
import com.elrenor.teacher.model.content.StudentPoetryTask;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.ui.activity.user.Homework100DayDetailActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StarHomeworkFragment extends BaseFragment {

    /**
     * Request code for the detail screen; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int REQUEST_DETAIL = 123;

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;


    /**
     * Single page cursor shared by refresh, load-more and loadHomework's callbacks. Refresh sets
     * it to 1 and load-more adds one before each call, so whichever changed it last decides which
     * callback result is still current.
     */
    PageParam pageRequest;
    ArticleService homeworkService;

    /**
     * Created in onViewCreated; the load callbacks and onActivityResult all expect it to be set.
     */
    private BaseQuickAdapter<StudentPoetryTask, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recycle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched here rather than at construction. loadHomework uses it, so the first refresh at
        // the end of this method must come after this line.
        homeworkService = ArticleService.getInstance(getContext());
        pageRequest = new PageParam(1);
        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            // Pull to refresh: reload from the first page
            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                pageRequest.setPage(1);
                loadHomework(pageRequest);
            }
            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });

        adapter = new StarHomeworkAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Checks that load-more is still enabled before moving the shared cursor on. For
                // example, with page 1 shown, the next request asks for page 2.
                if (adapter.isLoadMoreEnable()) {
                    pageRequest.setPage(pageRequest.getPage() + 1);
                    loadHomework(pageRequest);
                }
            }
        },recycle);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The listener hands over a raw adapter, so the row is cast back; position indexes
                // the adapter's current data.
                StudentPoetryTask poetryTask = (StudentPoetryTask) adapter.getData().get(position);
                // Rows with deleted == 1 only show a toast and never open the detail screen. The
                // same flag makes iv_del visible in bindItem.
                if (poetryTask.getDeleted() == 1){
                    showToast("作业已删除");
                }else {
                    Bundle bundle = new Bundle();
                    // The task id travels under the key "id", the same key onActivityResult reads
                    // back to find the row to remove.
                    bundle .putString("id", poetryTask.getTaskId());
                    Intent intent = new Intent(getActivity(), Homework100DayDetailActivity.class);
                    intent.putExtras(bundle);
                    // Started for a result so that onActivityResult hears back from the detail
                    // screen under REQUEST_DETAIL.
                    startActivityForResult(intent,REQUEST_DETAIL);
                }

            }
        });
        // Shown while the list has no rows, including before the first load returns. Its retry
        // goes through autoRefresh, so onRefreshBegin resets the page to 1.
        adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        }));
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
        // Starts the first load through onRefreshBegin, so it comes after the adapter and its
        // listeners are in place.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests the page held in pageParam and applies the answer to the adapter, the refresh
     * header and the load-more footer. Both callbacks do nothing once the fragment is detached or
     * the page has moved on.
     */
    private void loadHomework(final PageParam pageParam){
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int page = pageParam.getPage();
        homeworkService.getCollectTasks(pageParam,new ResultCallback<PageResult<StudentPoetryTask>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<StudentPoetryTask>> response) {
                // isAdded keeps a late answer from using getContext or the views after the
                // fragment has left its activity.
                if (isAdded() && pageParam.getPage() == page){
                    // Page 1 replaces the adapter data, and an empty one empties it. Any later page
                    // appends to it.
                    if (pageParam.getPage() == 1){
                        if (response.getData().getDataList().size() == 0){
                            adapter.setNewData(response.getData().getDataList());
                            // A new EmptyView also replaces an ErrorView left behind by an earlier
                            // failed load.
                            adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            }));
                        }else {
                            adapter.setNewData(response.getData().getDataList());
                        }

                    }else {
                        adapter.addData(response.getData().getDataList());
                    }
                    refreshLayout.refreshComplete();
                    // getTotal is compared with the page number, so it is read as a page count.
                    // With total 3, page 3 ends load-more, while page 2 leaves it open for the
                    // next page.
                    if (pageParam.getPage() >= response.getData().getTotal()){
                        adapter.loadMoreEnd(true);
                    }else {
                        adapter.loadMoreComplete();
                    }

                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
                if (isAdded() && pageParam.getPage() == page){
                    showToast(e.getMessage());
                    // The error view shows only while the adapter has no rows. Its retry restarts
                    // from page 1 through autoRefresh.
                    adapter.setEmptyView(new ErrorView(getContext()).withRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    }));
                    refreshLayout.refreshComplete();
                    // Fails only the load-more footer. Rows already shown are kept. A failed later
                    // page is set back, so the retry asks for it again.
                    adapter.loadMoreFail();
                    // For example, a failed page 3 leaves the cursor at 2, so the next load-more
                    // asks for 3 again; a failed page 1 stays at 1.
                    if (page > 1) pageParam.setPage(page - 1);
                }
            }
        });
    }

    /**
     * Row adapter for item_collect_star_homework; convert hands each task to bindItem.
     */
    class StarHomeworkAdapter extends BaseQuickAdapter<StudentPoetryTask,BaseViewHolder>{

        /**
         * One formatter per adapter, showing only year, month and day.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public StarHomeworkAdapter() {
            super(R.layout.item_collect_star_homework);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudentPoetryTask item) {
            bindItem(helper,item);
        }

        protected void bindItem(BaseViewHolder helper,StudentPoetryTask task){

            // new Date reads getTime as epoch milliseconds. Commas in the idioms become two
            // spaces, so "a,b" shows as "a  b". iv_del is visible only for deleted tasks.
            helper.setText(R.id.txt_name,task.getStudentName())
                    .setText(R.id.txt_time,dateFormat.format(new Date(task.getTime())))
                    .setText(R.id.txt_idiom,task.getIdioms().replaceAll(",","  "))
                    .setText(R.id.txt_poetry,task.getPoetryContent())
                    .setVisible(R.id.iv_del,task.getDeleted() == 1);
            // The loader is started with this fragment and puts the head portrait, cropped to a
            // circle, into iv_cover.
            ImageLoader.with(StarHomeworkFragment.this)
                    .load(task.getHeadPortrait())
                    .transform(new CircleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_cover));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Drop the item whose id the detail screen sent back
        if (requestCode == REQUEST_DETAIL && resultCode == Homework100DayDetailActivity.RESULT_BACK && data != null){
            String id = data.getStringExtra("id");
            List<StudentPoetryTask> list = adapter.getData();
            int index = -1;

            // Stops at the first row whose taskId equals the returned id; none is removed when no
            // row has it.
            for(int i = 0 ; i < list.size() ; i++){
                if (id.equals(list.get(i).getTaskId())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                // Removes straight from the adapter's own data list, which does not redraw
                // anything by itself, hence the full notifyDataSetChanged after it.
                adapter.getData().remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }

}

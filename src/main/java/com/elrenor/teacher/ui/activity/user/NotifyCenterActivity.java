/*
 * Notice list screen that loads recent notices from UserRepository into a RecyclerView inside a
 * pull-to-refresh layout. Loading runs once at creation under a progress indicator and again on
 * each pull or retry. Tapping a row opens NotifyDetailActivity with that notice and, if it was
 * unread, asks the server to mark it read and then repaints the row. Each load shows the list, an
 * empty view, or an error view, and always ends the refresh and progress states.
 */
package com.elrenor.teacher.ui.activity.user;

import obteren.core.RefreshState;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.model.user2.NoticeIdRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyCenterActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    RecyclerView recycle;

    /**
     * Shared repository instance used for both loading notices and marking them read.
     */
    UserRepository userRepository;
    private BaseQuickAdapter<NoticeMessage, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("通知中心");
        userRepository = UserRepository.getInstance(getApplicationContext());
        refreshLayout.initRefreshStyle();
        // A pull, or autoRefresh() from a retry view, reaches onRefreshBegin and reloads the whole
        // list.
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {

            @Override
            public void onRefreshBegin(boolean isAutoRefresh) {
                loadNotices();
            }

            @Override
            public void onRefreshComplete(boolean isAutoRefresh) {

            }
        });

        adapter = new NotifyAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The notice is read from the adapter's current data at the tapped position and
                // passed as a Serializable extra.
                final NoticeMessage notice = (NoticeMessage) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable(NotifyDetailActivity.EXTRA_MSG, notice);
                ActivityUtils.startActivity(bundle, NotifyCenterActivity.this, NotifyDetailActivity.class);

                // The detail screen opens at once; marking read runs only for unread notices, so
                // reopening a read one sends no request.
                if (!notice.getIsRead()) {

                    userRepository.markNoticeRead(new NoticeIdRequest(notice.getNoticeId()), new ResultCallback<Void>() {

                        @Override
                        public void onSuccess(BaseResponse<Void> response) {
                            // The local item changes only after the server accepts it, and only
                            // that row is redrawn; a failed request leaves it unread with no
                            // message.
                            notice.setIsRead(true);
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(String errorCode, Throwable throwable) {

                        }
                    });
                }

            }
        });

        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Shown before the first load; loadNotices hides it on both success and failure.
        showLoading();
        loadNotices();
    }

    /**
     * Fetches one list of recent notices and replaces the adapter data with it; paging is not
     * used, so the load-more footer is ended after each successful load.
     */
    private void loadNotices() {

        userRepository.getRecentNotices(new ResultCallback<PageResult<NoticeMessage>>() {

            @Override
            public void onSuccess(BaseResponse<PageResult<NoticeMessage>> response) {
                PageResult<NoticeMessage> pageResult = response.getData();
                // An empty list still goes into the adapter so old rows are cleared, and the empty
                // view's retry button starts a pull refresh that calls loadNotices again.
                if (pageResult.getDataList().size() == 0) {
                    adapter.setNewData(pageResult.getDataList());
                    adapter.setEmptyView(new EmptyView(NotifyCenterActivity.this).withRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refreshLayout.autoRefresh();
                        }
                    }));
                }
                else {
                    adapter.setNewData(pageResult.getDataList());
                }
                // Both outcomes end the pull spinner and the progress indicator, so neither stays
                // visible after a load.
                refreshLayout.refreshComplete();
                // Passing true ends load-more with the footer hidden, since the whole list arrives
                // in one call.
                adapter.loadMoreEnd(true);
                hideLoading();
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {

                showToast(throwable.getMessage());

                // On failure the current data is kept; the error view shows only when the adapter
                // holds no rows.
                adapter.setEmptyView(new ErrorView(NotifyCenterActivity.this).withRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                }));

                refreshLayout.refreshComplete();
                adapter.loadMoreFail();
                hideLoading();
            }
        });
    }

    /**
     * Row adapter for notice_center items; it shows the read state, sender, date and content.
     */
    class NotifyAdapter extends BaseQuickAdapter<NoticeMessage, BaseViewHolder> {

        /**
         * One formatter per adapter, used only on the UI thread while binding rows.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public NotifyAdapter() {
            super(R.layout.item_notify_center);
        }

        @Override
        protected void convert(BaseViewHolder helper, NoticeMessage item) {
            fillItem(helper, item);
        }

        protected void fillItem(BaseViewHolder helper, NoticeMessage item) {
            // Read rows get the theme outline and theme text color, unread rows a red outline and
            // red text; the time is taken as epoch milliseconds and printed as yyyy-MM-dd.
            helper.setText(R.id.txt_status, item.getIsRead() ? "已读" : "未读")
                    .setBackgroundRes(R.id.txt_status, item.getIsRead() ? R.drawable.stroke_theme_corner_4 : R.drawable.stroke_red_corner_4)
                    .setTextColor(R.id.txt_status, item.getIsRead() ? ContextCompat.getColor(getApplicationContext(), R.color.theme_text_color) : Color.RED)
                    .setText(R.id.txt_name, "发送人：" + item.getSenderName())
                    .setText(R.id.txt_time, dateFormat.format(new Date(item.getTime())))
                    .setText(R.id.txt_content, item.getContent());
        }
    }

}

/*
 * Builds a home screen with three parts: a header image fetched for the current user, a strip of
 * recent notices that flips vertically and shows two notices per page, and a paged news list. A
 * refresh loads all three from UserRepository. A refresh can start from the refresh layout, from
 * the fragment being shown again, or from a retry view. Each callback checks isAdded before it
 * touches any view. Paging state lives in the one shared newsQuery: a refresh resets it to page 1,
 * load-more moves it forward, and a failed later page moves it back. Taps open the contact,
 * collect, notify center or homework detail screens.
 */
package com.elrenor.teacher.ui.fragment.user;

import obteren.core.RefreshState;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.user.ImageWrapper;
import com.elrenor.teacher.model.user.MovementRecord;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.model.user2.TeacherIdRequest;
import com.elrenor.teacher.model2.PageParam;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.CollectActivity;
import com.elrenor.teacher.ui.activity.user.ContactActivity;
import com.elrenor.teacher.ui.activity.user.Homework100DayDetailActivity;
import com.elrenor.teacher.ui.activity.user.NotifyCenterActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.AspectRatioUtils;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;
import com.elrenor.teacher.utils.widget.status.EmptyView;
import com.elrenor.teacher.utils.widget.status.ErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_door)
    ImageView ivDoor;

    @BindView(R.id.iv_contact)
    ImageView ivContact;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.view_filpper)
    AdapterViewFlipper viewFlipper;

    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;

    @BindView(R.id.recycler)
    RecyclerView recycle;

    @BindView(R.id.layout_notify)
    View layoutNotify;

    /**
     * Set in onViewCreated before initViews, because the listeners created there call it.
     */
    UserRepository api;

    /**
     * The one paging state shared by refresh, load-more and loadNews, so all three read and write
     * the same page number.
     */
    PageParam newsQuery;
    /**
     * Replaced by a new instance on every successful notice load.
     */
    NotifyAdapter notifyAdapter;

    BaseQuickAdapter<MovementRecord, BaseViewHolder> newsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        api = UserRepository.getInstance(getContext());
        newsQuery = new PageParam();

        initViews();

        refreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isAdded() && !hidden) {
            refreshData();
        }
    }

    private void initViews() {

        // The local placeholder is shown until loadDoorImage replaces it, and it stays if that
        // request fails.
        ImageLoader.with(this)
                .load(R.mipmap.placeholder_door)
                .into(ivDoor);

        // The door image gets a 2 to 0.9 ratio, and both shortcut images get 315 to 140.
        AspectRatioUtils.setAspectRatio(ivDoor, 2, 0.9f);
        AspectRatioUtils.setAspectRatio(ivContact, 315, 140);
        AspectRatioUtils.setAspectRatio(ivCollect, 315, 140);

        refreshLayout.initRefreshStyle();
        refreshLayout.setOnRefreshListener(new RefreshState.StateListener() {
            // Resets to page 1 before loading, so news from the refresh replaces the list instead
            // of being appended.
            @Override
            public void onRefreshBegin(final boolean isAutoRefresh) {
                // 刷新
                newsQuery.setPage(1);
                loadNews(newsQuery);
                loadDoorImage();
                loadNotices();
            }

            @Override
            public void onRefreshComplete(final boolean isAutoRefresh) {
            }
        });

        newsAdapter = new NewsAdapter();
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Moves the shared page forward by one, for example from 2 to 3. If that load fails,
            // loadNews sets the page back to 2.
            @Override
            public void onLoadMoreRequested() {
                if (newsAdapter.isLoadMoreEnable()) {
                    newsQuery.setPage(newsQuery.getPage() + 1);
                    loadNews(newsQuery);
                }
            }
        }, recycle);

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MovementRecord movementRecord = (MovementRecord) baseQuickAdapter.getData().get(i);
                if (movementRecord.getMovementType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("id", movementRecord.getMovementDataId());
                    ActivityUtils.startActivity(bundle, getActivity(), Homework100DayDetailActivity.class);
                }
            }
        });

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(newsAdapter);
    }

    /**
     * Does the same three loads as the refresh listener, but calls them directly instead of going
     * through autoRefresh.
     */
    private void refreshData() {

        loadDoorImage();
        loadNotices();

        newsQuery.setPage(1);
        loadNews(newsQuery);
    }

    private void loadNotices() {
        // A failure is ignored, so the strip keeps whatever it showed before (or stays hidden if
        // it was never shown).
        api.getRecentNotices(new ResultCallback<PageResult<NoticeMessage>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<NoticeMessage>> response) {
                if (isAdded()) {

                    layoutNotify.setVisibility(View.VISIBLE);

                    // An empty result gets one placeholder notice with fixed text and no sender,
                    // added to the returned list. The flipper then has one page instead of none.
                    if (response.getData().getDataList().size() == 0) {
                        NoticeMessage noteMessage = new NoticeMessage();
                        noteMessage.setContent("暂无通知");
                        response.getData().getDataList().add(noteMessage);
                    }

                    // Each success builds a new adapter and new animators rather than reusing the
                    // old ones.
                    notifyAdapter = new NotifyAdapter();
                    notifyAdapter.setItems(response.getData().getDataList());
                    viewFlipper.setAdapter(notifyAdapter);

                    // Outgoing pages slide up by 500 pixels and incoming pages rise from 500
                    // pixels below, which gives a vertical ticker.
                    ObjectAnimator outAnimator = ObjectAnimator.ofFloat(viewFlipper, "translationY", 0, -500);
                    ObjectAnimator inAnimator = ObjectAnimator.ofFloat(viewFlipper, "translationY", 500, 0);
                    viewFlipper.setInAnimation(inAnimator);
                    viewFlipper.setOutAnimation(outAnimator);

                    // Posted to the view's message queue, so flipping starts on a later turn of
                    // the UI thread, after the new adapter is in place.
                    viewFlipper.post(new Runnable() {
                        @Override
                        public void run() {
                            viewFlipper.startFlipping();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
            }
        });
    }

    private void loadDoorImage() {
        // Asks for the image by the current user's id. The placeholder is kept while the image
        // loads, and a failure leaves the view unchanged.
        api.getOfficeImage(new TeacherIdRequest(api.getUser().getId()), new ResultCallback<ImageWrapper>() {
            @Override
            public void onSuccess(BaseResponse<ImageWrapper> response) {
                if (isAdded()) {
                    ImageLoader.with(HomeFragment.this)
                            .load(response.getData().getImage())
                            .placeholder(R.mipmap.placeholder_door)
                            .into(ivDoor);
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable e) {
            }
        });
    }

    private void loadNews(final PageParam query) {
        // The page asked for. A refresh that resets the shared PageParam meanwhile makes the
        // answer stale, and it is dropped.
        final int page = query.getPage();
        api.getMovements(query, new ResultCallback<PageResult<MovementRecord>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<MovementRecord>> response) {
                if (isAdded() && query.getPage() == page) {
                    // Page 1 replaces the list, or empties it and shows the empty view with a retry
                    // action when nothing came back. Later pages are appended.
                    if (query.getPage() == 1) {
                        // The empty view is set only in this branch, so a non-empty first page
                        // keeps whatever empty view an earlier call left.
                        if (response.getData().getDataList().size() == 0) {
                            newsAdapter.setNewData(response.getData().getDataList());
                            newsAdapter.setEmptyView(new EmptyView(getContext())
                                    .withRetryListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            refreshLayout.autoRefresh();
                                        }
                                    }));
                        } else {
                            newsAdapter.setNewData(response.getData().getDataList());
                        }
                    } else {
                        newsAdapter.addData(response.getData().getDataList());
                    }

                    // Stops the refresh animation whether the answer was page 1 or a later page.
                    refreshLayout.refreshComplete();

                    // Compares the page number with the reported total. For example, page 2 with a
                    // total of 2 ends load-more, and true is passed so no end footer is shown.
                    // Page 1 with a total of 3 allows more.
                    if (query.getPage() >= response.getData().getTotal()) {
                        newsAdapter.loadMoreEnd(true);
                    } else {
                        newsAdapter.loadMoreComplete();
                    }
                }
            }

            // On failure a later page is set back, so the retry asks for it again. The error view
            // offers a retry, and loadMoreFail lets the footer be tapped again.
            @Override
            public void onFailure(String errorCode, Throwable e) {
                if (isAdded() && query.getPage() == page) {
                    showToast(e.getMessage());
                    newsAdapter.setEmptyView(new ErrorView(getContext())
                            .withRetryListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            }));
                    refreshLayout.refreshComplete();
                    newsAdapter.loadMoreFail();
                    // For example, if page 3 fails the page goes back to 2, so the next load-more
                    // asks for 3 again. A failed page 1 stays at 1.
                    if (page > 1) query.setPage(page - 1);
                }
            }
        });
    }

    class NewsAdapter extends BaseQuickAdapter<MovementRecord, BaseViewHolder> {

        /**
         * One formatter per adapter, using the default locale and time zone. getTime is read as
         * epoch milliseconds.
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        public NewsAdapter() {
            super(R.layout.item_home_news);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MovementRecord movementRecord) {
            bindNews(baseViewHolder, movementRecord);
        }

        protected void bindNews(BaseViewHolder holder, MovementRecord item) {
            holder
                    .setText(R.id.txt_time, dateFormat.format(new Date(item.getTime())))
                    .setText(R.id.txt_content, item.getContent());
        }
    }

    class NotifyAdapter extends BaseAdapter {

        List<NoticeMessage> items;

        public void setItems(List<NoticeMessage> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Two notices per page, rounded up. For example, 5 notices give 3 pages, and the last
            // page holds only the fifth notice.
            return items == null ? 0 : (items.size() + 1) / 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_home_notify, parent, false);
            }

            View itemView1 = convertView.findViewById(R.id.layout_item_1);
            View itemView2 = convertView.findViewById(R.id.layout_item_2);

            TextView txtContent1 = convertView.findViewById(R.id.txt_content_1);
            TextView txtContent2 = convertView.findViewById(R.id.txt_content_2);

            // Each page shows two notices side by side
            int index = position * 2;
            NoticeMessage item1 = items.get(index);
            NoticeMessage item2 = null;
            // The second slot is filled only when a notice exists at index + 1. With 5 notices,
            // position 2 reads index 4 and leaves the second slot empty.
            if ((index + 1) < items.size()) {
                item2 = items.get(index + 1);
            }

            // A notice with a sender shows the sender, a full-width colon and the content. Without
            // a sender, as with the empty-list placeholder, only the content is shown.
            txtContent1.setText(EmptyUtils.isEmpty(item1.getSenderName()) ? item1.getContent() : (item1.getSenderName() + "：" + item1.getContent()));

            if (item2 == null) {
                itemView2.setVisibility(View.GONE);
            } else {
                txtContent2.setText(EmptyUtils.isEmpty(item2.getSenderName()) ? item2.getContent() : (item2.getSenderName() + "：" + item2.getContent()));
                itemView2.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Each of the three click handlers only opens its screen and passes no extras.
     */
    @OnClick(R.id.iv_contact)
    void onClickContact() {
        ActivityUtils.startActivity(getActivity(), ContactActivity.class);
    }

    @OnClick(R.id.iv_collect)
    void onClickCollect() {
        ActivityUtils.startActivity(getActivity(), CollectActivity.class);
    }

    @OnClick(R.id.layout_notify)
    void onClickNotify() {
        ActivityUtils.startActivity(getActivity(), NotifyCenterActivity.class);
    }
}

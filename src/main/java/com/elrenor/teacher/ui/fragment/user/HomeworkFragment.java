/*
 * Shows a paged list of student homework tasks for one day, narrowed by a student-name search and
 * a checked-status filter. Each reload starts with refreshLayout.autoRefresh(). Its listener calls
 * refreshData, which copies the filter fields into the shared query and calls loadHomework.
 * Load-more raises the page on that same query. The answer replaces or extends the adapter's list,
 * and results from the detail screen edit the list in place without a reload.
 */
package com.elrenor.teacher.ui.fragment.user;

import obteren.core.RefreshState;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.PageResult;
import com.elrenor.teacher.model.homework.CheckedTask;
import com.elrenor.teacher.model.submit.StudentCheckRequest;
import com.elrenor.teacher.service.CourseService;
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

public class HomeworkFragment extends BaseFragment {
    /**
     * Request code for the detail screen. onActivityResult only acts on results that carry it.
     */
    private static final int REQUEST_HOMEWORK_DETAIL = 10001;
    /**
     * Values passed straight to query.setCheckType. onClickType highlights the matching option,
     * and every value other than TYPE_ALL and TYPE_READ is drawn as unread.
     */
    private static final int TYPE_ALL = -1;
    private static final int TYPE_READ = 1;
    private static final int TYPE_UNREAD = 0;
    @BindView(R.id.calender)
    MaterialCalendarView calendarView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_type_all)
    ImageView ivTypeAll;
    @BindView(R.id.iv_type_read)
    ImageView ivTypeRead;
    @BindView(R.id.iv_type_unread)
    ImageView ivTypeUnread;
    @BindView(R.id.layout_type_time)
    View layoutTimeView;
    @BindView(R.id.layout_type_status)
    View layoutTypeView;
    /**
     * Created in setupViews, so loadHomework and onActivityResult need onViewCreated to have run
     * first.
     */
    BaseQuickAdapter<CheckedTask, BaseViewHolder> adapter;
    @BindView(R.id.recycler)
    RecyclerView recycle;
    CourseService repository;
    @BindView(R.id.refresh_layout)
    ThemeRefreshLayout refreshLayout;
    /**
     * One request object is reused for every load. Its page is changed by refreshData, by
     * load-more and by a failed later page.
     */
    StudentCheckRequest query;
    /**
     * Formats selectedDate, the date label, the calendar choice and each item's submit time as a
     * four-digit year, month and day joined by hyphens.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_type)
    TextView txtType;

    @BindView(R.id.txt_type_all)
    TextView txtTypeAll;
    @BindView(R.id.txt_type_read)
    TextView txtTypeRead;
    @BindView(R.id.txt_type_unread)
    TextView txtTypeUnread;
    /**
     * selectedDate, the search text and filterType hold the filter state. refreshData copies them
     * into query on each rebuild.
     */
    String selectedDate = "";

    int filterType = TYPE_ALL;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Runs before any view exists. It builds the repository and a first query for today's date
        // at page 1, and refreshData overwrites that query before the first load.
        super.onCreate(bundle);
        repository = CourseService.getInstance(getContext());

        selectedDate = dateFormat.format(new Date());

        query = new StudentCheckRequest();
        query.setPage(1);
        query.setDate(selectedDate);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setToolbarTitle("作业");
        setupViews();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Skips the reload if the fragment is detached. When it shows again, it calls refreshData
        // directly instead of going through autoRefresh.
        if (!isAdded()) return;
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Sends the trimmed search text, so an empty box sends an empty name. Page 1 makes
     * loadHomework replace the list rather than append to it.
     */
    private void refreshData() {
        query.setStudentName(etSearch.getText().toString().trim());
        query.setCheckType(filterType);
        query.setDate(selectedDate);
        query.setPage(1);
        loadHomework(query);
    }

    private void setupViews() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                refreshLayout.autoRefresh();
                return false;
            }
        });

        // Starts the label at today, matching the selectedDate set in onCreate.
        txtTime.setText(dateFormat.format(new Date()));
        calendarView.setTitleFormatter(new TitleFormatter() {
            @Override
            public CharSequence format(CalendarDay day) {
                // The +1 turns the month the library reports into the shown month number, so a
                // CalendarDay whose getMonth() returns 0 is titled 1月.
                return day.getYear() + "年" + (day.getMonth() + 1) + "月";
            }
        });
        calendarView.setWeekDayLabels(R.array.week_title);
        calendarView.setSelectedDate(new Date());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Deselection events are ignored. A new date closes the time panel before
                // reloading.
                if (selected) {
                    String dateStr = dateFormat.format(date.getDate());
                    selectedDate = dateStr;
                    txtTime.setText(dateStr);
                    toggleTimeLayout();
                    refreshLayout.autoRefresh();
                }
            }
        });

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

        adapter = new HomeworkAdapter();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (adapter.isLoadMoreEnable()) {
                    // The page counter lives on the shared query. Every other reload path goes
                    // through refreshData, which resets it to 1.
                    query.setPage(query.getPage() + 1);
                    loadHomework(query);
                }
            }
        }, recycle);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Sends the task id under "id", the same key onActivityResult reads back from the
                // detail screen.
                CheckedTask task = (CheckedTask) adapter.getData().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("id", task.getTaskId());
                Intent intent = new Intent(getActivity(), Homework100DayDetailActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_HOMEWORK_DETAIL);
            }
        });

        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle.setAdapter(adapter);
    }

    private void loadHomework(final StudentCheckRequest request) {
        // The page asked for. A reload that resets the shared query meanwhile makes the answer
        // stale, and it is dropped.
        final int page = request.getPage();
        repository.getTaskList(request, new ResultCallback<PageResult<CheckedTask>>() {
            @Override
            public void onSuccess(BaseResponse<PageResult<CheckedTask>> result) {
                if (!isAdded() || request.getPage() != page) return;

                // Page 1 replaces the whole list. Any later page is appended to the rows already
                // shown.
                if (request.getPage() == 1) {
                    // An empty first page installs an empty-state view whose retry calls
                    // refreshLayout.autoRefresh(), like the other reload triggers.
                    if (result.getData().getDataList().size() == 0) {
                        adapter.setNewData(result.getData().getDataList());
                        adapter.setEmptyView(new EmptyView(getContext()).withRetryListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refreshLayout.autoRefresh();
                            }
                        }));
                    } else {
                        adapter.setNewData(result.getData().getDataList());
                    }
                } else {
                    adapter.addData(result.getData().getDataList());
                }

                // Stops the pull-to-refresh indicator for both first and later pages.
                refreshLayout.refreshComplete();

                // Treats getTotal() as the number of pages. With a total of 3, page 2 calls
                // loadMoreComplete and allows a request for page 3. Page 3 calls
                // loadMoreEnd(true), which stops further load-more and hides the end footer.
                if (request.getPage() >= result.getData().getTotal()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable error) {
                if (!isAdded() || request.getPage() != page) return;

                showToast(error.getMessage());
                // The error view takes the adapter's empty-view slot, so it shows only while the
                // list has no rows. On a failed later page, the rows already loaded stay visible.
                adapter.setEmptyView(new ErrorView(getContext()).withRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        refreshLayout.autoRefresh();
                    }
                }));
                refreshLayout.refreshComplete();
                // A failed later page is set back, so the retry asks for it again.
                adapter.loadMoreFail();
                if (page > 1) request.setPage(page - 1);
            }
        });
    }

    @OnClick(R.id.layout_type_status)
    void onClickTypePanel() {
        toggleTypeLayout();
    }

    @OnClick(R.id.layout_type_time)
    void onClickTimePanel() {
        toggleTimeLayout();
    }

    @OnClick(R.id.layout_type)
    void onClickType() {
        if (layoutTimeView.getVisibility() == View.VISIBLE) toggleTimeLayout();
        // Resets all three options to the unselected look: black 15sp text with the check icon
        // hidden.
        txtTypeAll.setTextColor(Color.BLACK);
        txtTypeAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ivTypeAll.setVisibility(View.GONE);
        txtTypeRead.setTextColor(Color.BLACK);
        txtTypeRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ivTypeRead.setVisibility(View.GONE);
        txtTypeUnread.setTextColor(Color.BLACK);
        txtTypeUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ivTypeUnread.setVisibility(View.GONE);

        // Marks the current filterType in theme color at 14sp with its icon shown, then opens or
        // closes the panel.
        if (filterType == TYPE_ALL) {
            txtTypeAll.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_color));
            txtTypeAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ivTypeAll.setVisibility(View.VISIBLE);
        } else if (filterType == TYPE_READ) {
            txtTypeRead.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_color));
            txtTypeRead.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ivTypeRead.setVisibility(View.VISIBLE);
        } else {
            txtTypeUnread.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_text_color));
            txtTypeUnread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            ivTypeUnread.setVisibility(View.VISIBLE);
        }

        toggleTypeLayout();
    }

    @OnClick(R.id.layout_time)
    void onClickTime() {
        // Closes the status panel before toggling the time panel, the mirror of onClickType.
        if (layoutTypeView.getVisibility() == View.VISIBLE) toggleTypeLayout();
        toggleTimeLayout();
    }

    private void toggleTimeLayout() {
        if (layoutTimeView.getVisibility() == View.VISIBLE) {
            layoutTimeView.setVisibility(View.GONE);
        } else {
            layoutTimeView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleTypeLayout() {
        // The arrow points up when the panel is closed and down when it is open.
        if (layoutTypeView.getVisibility() == View.VISIBLE) {
            layoutTypeView.setVisibility(View.GONE);
            ivType.setBackgroundResource(R.mipmap.img_menu_arrow_up);
        } else {
            layoutTypeView.setVisibility(View.VISIBLE);
            ivType.setBackgroundResource(R.mipmap.img_menu_arrow_down);
        }
    }

    /**
     * filterType must be set before refreshLayout.autoRefresh(), because the rebuild reads it from the
     * field. The same order applies in the read and unread handlers.
     */
    @OnClick(R.id.layout_type_all)
    void onClickTypeAll() {
        // The panel is open whenever an option is tapped, so this toggle closes it.
        toggleTypeLayout();
        filterType = TYPE_ALL;
        txtType.setText(txtTypeAll.getText());
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.layout_type_read)
    void onClickTypeRead() {
        toggleTypeLayout();
        filterType = TYPE_READ;
        txtType.setText(txtTypeRead.getText());
        refreshLayout.autoRefresh();
    }

    @OnClick(R.id.layout_type_unread)
    void onClickTypeUnread() {
        toggleTypeLayout();
        filterType = TYPE_UNREAD;
        txtType.setText(txtTypeUnread.getText());
        refreshLayout.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HOMEWORK_DETAIL) {
            // RESULT_REJECT: the homework was removed, RESULT_SUBMIT: the homework was checked
            if (resultCode == Homework100DayDetailActivity.RESULT_REJECT) {
                if (data == null) return;

                String id = data.getStringExtra("id");
                int deleteIndex = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CheckedTask task = adapter.getData().get(i);
                    if (task.getTaskId().equals(id)) {
                        deleteIndex = i;
                        break;
                    }
                }
                if (deleteIndex >= 0) {
                    // Edits the adapter's backing list directly, so notifyDataSetChanged is needed
                    // to redraw.
                    adapter.getData().remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == Homework100DayDetailActivity.RESULT_SUBMIT) {
                if (data == null) return;

                String id = data.getStringExtra("id");
                for (int i = 0; i < adapter.getData().size(); i++) {
                    CheckedTask task = adapter.getData().get(i);
                    if (task.getTaskId().equals(id)) {
                        // Marks the task as checked, and the full redraw then moves its status to
                        // the checked look without a reload.
                        task.setChecked(true);
                        break;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inner class, so it shares the fragment's dateFormat and uses the fragment for its context
     * and for image loading.
     */
    class HomeworkAdapter extends BaseQuickAdapter<CheckedTask, BaseViewHolder> {
        public HomeworkAdapter() {
            super(R.layout.item_search_homework);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckedTask item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder baseViewHolder, CheckedTask task) {
            baseViewHolder
                    .setText(R.id.txt_name, task.getStudentName())
                    .setText(R.id.txt_time, "提交时间：" + dateFormat.format(new Date(task.getTime())));

            // The load is tied to the fragment, shows a placeholder head while it loads, and crops
            // the image to a circle.
            ImageLoader.with(HomeworkFragment.this)
                    .load(task.getHeadPortrait())
                    .placeholder(R.mipmap.placeholder_head)
                    .transform(new CircleCropTransform())
                    .into((ImageView) baseViewHolder.getView(R.id.iv_cover));

            // A checked task shows the plain label, and background resource 0 removes the outline.
            // An unchecked task shows the action label inside a rounded outline.
            if (task.isChecked()) {
                baseViewHolder
                        .setText(R.id.txt_status, "已批阅")
                        .setBackgroundRes(R.id.txt_status, 0)
                        .setTextColor(R.id.txt_status, ContextCompat.getColor(HomeworkFragment.this.getContext(), R.color.hint_text_color));
            } else {
                baseViewHolder
                        .setText(R.id.txt_status, "立即批阅")
                        .setBackgroundRes(R.id.txt_status, R.drawable.stroke_1a3a4b_round)
                        .setTextColor(R.id.txt_status, ContextCompat.getColor(HomeworkFragment.this.getContext(), R.color.theme_dark_color));
            }
        }
    }
}

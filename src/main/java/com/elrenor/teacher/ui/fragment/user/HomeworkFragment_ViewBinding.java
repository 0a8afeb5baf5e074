/*
 * Connects HomeworkFragment to its inflated views through ButterKnife. The constructor finds each
 * view by id and stores it in the fragment's field. It also gives the clickable views listeners
 * that forward to the fragment's @OnClick methods. unbind reverses all of this and may be called
 * only once.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

public class HomeworkFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private HomeworkFragment target;
    /**
     * These fields keep each view that received a listener, so unbind can detach the listener
     * after the fragment's fields are cleared.
     */
    private View typeStatusLayout;
    private View timeStatusLayout;
    private View typeLayout;
    private View timeLayout;
    private View typeAllLayout;
    private View typeReadLayout;
    private View typeUnreadLayout;

    @UiThread
    public HomeworkFragment_ViewBinding(final HomeworkFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View typeStatusView = Utils.findRequiredView(source, R.id.layout_type_status, "field 'layoutTypeView' and method 'onClickTypePanel'");
        target.layoutTypeView = typeStatusView;
        typeStatusLayout = typeStatusView;
        // The debouncing listener filters rapid repeat clicks before calling doClick, so a double
        // tap does not toggle a panel open and shut again.
        typeStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTypePanel();
            }
        });
        View timeStatusView = Utils.findRequiredView(source, R.id.layout_type_time, "field 'layoutTimeView' and method 'onClickTimePanel'");
        target.layoutTimeView = timeStatusView;
        timeStatusLayout = timeStatusView;
        timeStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimePanel();
            }
        });
        target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calender, "field 'calendarView'", MaterialCalendarView.class);
        target.txtTypeAll = Utils.findRequiredViewAsType(source, R.id.txt_type_all, "field 'txtTypeAll'", TextView.class);
        target.ivTypeAll = Utils.findRequiredViewAsType(source, R.id.iv_type_all, "field 'ivTypeAll'", ImageView.class);
        target.txtTypeRead = Utils.findRequiredViewAsType(source, R.id.txt_type_read, "field 'txtTypeRead'", TextView.class);
        target.ivTypeRead = Utils.findRequiredViewAsType(source, R.id.iv_type_read, "field 'ivTypeRead'", ImageView.class);
        target.txtTypeUnread = Utils.findRequiredViewAsType(source, R.id.txt_type_unread, "field 'txtTypeUnread'", TextView.class);
        target.ivTypeUnread = Utils.findRequiredViewAsType(source, R.id.iv_type_unread, "field 'ivTypeUnread'", ImageView.class);

        // layout_type and layout_time have no field in the fragment. They are looked up only to
        // attach click handlers and are kept here for unbinding.
        View typeView = Utils.findRequiredView(source, R.id.layout_type, "method 'onClickType'");
        typeLayout = typeView;
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickType();
            }
        });

        View timeView = Utils.findRequiredView(source, R.id.layout_time, "method 'onClickTime'");
        timeLayout = timeView;
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTime();
            }
        });

        // The three option rows are click-only bindings, each forwarding to the handler that sets
        // filterType and reloads.
        View typeAllView = Utils.findRequiredView(source, R.id.layout_type_all, "method 'onClickTypeAll'");
        typeAllLayout = typeAllView;
        typeAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTypeAll();
            }
        });

        View typeReadView = Utils.findRequiredView(source, R.id.layout_type_read, "method 'onClickTypeRead'");
        typeReadLayout = typeReadView;
        typeReadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTypeRead();
            }
        });

        View typeUnreadView = Utils.findRequiredView(source, R.id.layout_type_unread, "method 'onClickTypeUnread'");
        typeUnreadLayout = typeUnreadView;
        typeUnreadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTypeUnread();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeworkFragment homeworkFragment = this.target;
        if (homeworkFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Nulls every view field, so the fragment no longer holds views that unbind has released.
        homeworkFragment.refreshLayout = null;
        homeworkFragment.recycle = null;
        homeworkFragment.etSearch = null;
        homeworkFragment.layoutTypeView = null;
        homeworkFragment.layoutTimeView = null;
        homeworkFragment.txtType = null;
        homeworkFragment.ivType = null;
        homeworkFragment.txtTime = null;
        homeworkFragment.calendarView = null;
        homeworkFragment.txtTypeAll = null;
        homeworkFragment.ivTypeAll = null;
        homeworkFragment.txtTypeRead = null;
        homeworkFragment.ivTypeRead = null;
        homeworkFragment.txtTypeUnread = null;
        homeworkFragment.ivTypeUnread = null;
        // Each anonymous listener captures target, so removing it from its view stops the view
        // from keeping the fragment reachable.
        typeStatusLayout.setOnClickListener(null);
        typeStatusLayout = null;
        timeStatusLayout.setOnClickListener(null);
        timeStatusLayout = null;
        typeLayout.setOnClickListener(null);
        typeLayout = null;
        timeLayout.setOnClickListener(null);
        timeLayout = null;
        typeAllLayout.setOnClickListener(null);
        typeAllLayout = null;
        typeReadLayout.setOnClickListener(null);
        typeReadLayout = null;
        typeUnreadLayout.setOnClickListener(null);
        typeUnreadLayout = null;
    }
}

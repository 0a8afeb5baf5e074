/*
 * ButterKnife Unbinder for Homework100DayModifyListActivity that looks up the refresh layout and
 * recycler view by id and stores them in the activity's fields. unbind() clears both fields again
 * and may run only once per binding.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

public class Homework100DayModifyListActivity_ViewBinding implements Unbinder {
    private Homework100DayModifyListActivity target;

    @UiThread
    public Homework100DayModifyListActivity_ViewBinding(Homework100DayModifyListActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Homework100DayModifyListActivity_ViewBinding(Homework100DayModifyListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
        // layout change fails here rather than later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Homework100DayModifyListActivity target = this.target;
        // A second unbind() call fails fast here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recycle = null;
    }
}

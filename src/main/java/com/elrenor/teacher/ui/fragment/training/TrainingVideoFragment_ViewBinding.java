/*
 * Assigns TrainingVideoFragment's refreshLayout and recycle from the inflated view by id and nulls
 * them on unbind, so the fragment must not touch them after that.
 */
package com.elrenor.teacher.ui.fragment.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

/**
 * 专业培训-视频
 */

public class TrainingVideoFragment_ViewBinding implements Unbinder {
  private TrainingVideoFragment target;

  @UiThread
  public TrainingVideoFragment_ViewBinding(TrainingVideoFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing or mistyped view throws at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingVideoFragment target = this.target;
    // Guards against a double unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle = null;
  }
}

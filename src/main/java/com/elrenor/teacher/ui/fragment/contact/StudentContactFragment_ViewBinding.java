/*
 * Binds StudentContactFragment's refreshLayout and recycle fields to the refresh_layout and
 * recycler views under a root view, and clears them again. Utils.findRequiredViewAsType requires
 * each view to exist with the given type.
 */
package com.elrenor.teacher.ui.fragment.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

public class StudentContactFragment_ViewBinding implements Unbinder {
  private StudentContactFragment target;

  @UiThread
  public StudentContactFragment_ViewBinding(StudentContactFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above and throw.
    this.target = null;

    target.refreshLayout = null;
    target.recycle = null;
  }
}

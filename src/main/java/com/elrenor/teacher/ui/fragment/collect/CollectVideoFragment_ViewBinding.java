/*
 * Binds the video fragment's refresh layout and list to their views in the inflated layout, and
 * nulls those fields again when unbound.
 */
package com.elrenor.teacher.ui.fragment.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

public class CollectVideoFragment_ViewBinding implements Unbinder {
  private CollectVideoFragment target;

  @UiThread
  public CollectVideoFragment_ViewBinding(CollectVideoFragment target, View source) {
    this.target = target;

    // Fails at once if the view ID is missing or the view has the wrong type, instead of leaving
    // the field null.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle = null;
  }
}

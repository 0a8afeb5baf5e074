/*
 * Binds HomeFragment's annotated fields to views looked up by id in the source view, and wires the
 * three clickable views to the fragment's click handlers. The views that carry listeners are kept,
 * so unbind can clear their listeners after it nulls the fragment's fields. unbind works once: a
 * second call throws because target is already null.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.ThemeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners set here.
   */
  private View contactView;
  private View collectView;
  private View notifyView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    // One lookup serves both the field and the click handler. The description string names both in
    // the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onClickContact'");
    target.ivContact = Utils.castView(view, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    contactView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so rapid taps open one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClickCollect'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollect();
      }
    });
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_filpper, "field 'viewFlipper'", AdapterViewFlipper.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ThemeRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_notify, "field 'layoutNotify' and method 'onClickNotify'");
    // layoutNotify is declared as a plain View, so no cast is needed here.
    target.layoutNotify = view;
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotify();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoor = null;
    target.ivContact = null;
    target.ivCollect = null;
    target.viewFlipper = null;
    target.refreshLayout = null;
    target.recycle = null;
    target.layoutNotify = null;

    contactView.setOnClickListener(null);
    contactView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
  }
}

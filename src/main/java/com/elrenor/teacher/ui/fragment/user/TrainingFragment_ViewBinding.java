/*
 * Connects TrainingFragment's tab strip and pager fields to views in a given view tree, and clears
 * them again. The constructor looks up both ids in source and requires each view to exist with the
 * expected type; unbind drops the references.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class TrainingFragment_ViewBinding implements Unbinder {
  private TrainingFragment target;

  @UiThread
  public TrainingFragment_ViewBinding(TrainingFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingFragment target = this.target;
    // A second unbind call fails here, because the first call has already nulled the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}

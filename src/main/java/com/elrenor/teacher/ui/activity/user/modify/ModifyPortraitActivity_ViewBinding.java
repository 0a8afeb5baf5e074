/*
 * Butterknife Unbinder for ModifyPortraitActivity. It finds the ImageView with id iv_cover,
 * searching the decor view when no root is given, and stores it in ivCover, the view the avatar
 * loads into. unbind releases that view and the target.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class ModifyPortraitActivity_ViewBinding implements Unbinder {
  private ModifyPortraitActivity target;

  @UiThread
  public ModifyPortraitActivity_ViewBinding(ModifyPortraitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPortraitActivity_ViewBinding(ModifyPortraitActivity target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPortraitActivity target = this.target;
    // Guards against double unbinding: once target is null, a further call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
  }
}

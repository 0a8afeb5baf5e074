/*
 * Butterknife Unbinder for ModifyQQActivity. The constructor resolves R.id.et_content to an
 * EditText, from the decor view by default, and sets etContent. unbind nulls that field and the
 * target reference.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class ModifyQQActivity_ViewBinding implements Unbinder {
  private ModifyQQActivity target;

  @UiThread
  public ModifyQQActivity_ViewBinding(ModifyQQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyQQActivity_ViewBinding(ModifyQQActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyQQActivity target = this.target;
    // Because target is nulled on the first call, a later unbind throws rather than clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}

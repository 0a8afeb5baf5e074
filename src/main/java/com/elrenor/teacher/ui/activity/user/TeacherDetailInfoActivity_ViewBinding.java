/*
 * Binds TeacherDetailInfoActivity's annotated view fields by resource id and connects five
 * clickable rows to its click handlers, following ButterKnife's binding pattern. Required lookups
 * throw if the source view lacks an id, so the layout must contain every id used here. Row views
 * are kept in fields only so unbind can detach their listeners. unbind nulls the activity's fields
 * and listeners and may run once.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class TeacherDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private TeacherDetailInfoActivity target;

  /**
   * Clickable rows held only so unbind can remove their listeners.
   */
  private View phoneRow;
  private View wechatRow;
  private View qqRow;
  private View emailRow;
  private View coverRow;

  @UiThread
  public TeacherDetailInfoActivity_ViewBinding(TeacherDetailInfoActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailInfoActivity_ViewBinding(final TeacherDetailInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageView; the quoted text names the field
    // in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtWeChat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txtWeChat'", TextView.class);
    target.txtQQ = Utils.findRequiredViewAsType(source, R.id.txt_qq, "field 'txtQQ'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.ivModifyTag = Utils.findRequiredViewAsType(source, R.id.iv_modify_tag, "field 'ivModifyTag'", ImageView.class);
    // Arrows are bound as plain views because the activity only toggles their visibility.
    target.phoneArrow = Utils.findRequiredView(source, R.id.v_1, "field 'phoneArrow'");
    target.wechatArrow = Utils.findRequiredView(source, R.id.v_2, "field 'wechatArrow'");
    target.qqArrow = Utils.findRequiredView(source, R.id.v_3, "field 'qqArrow'");
    target.emailArrow = Utils.findRequiredView(source, R.id.v_4, "field 'emailArrow'");
    // The shared view variable is reused per row; its value is copied to the row field before
    // being overwritten.
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClickPhone'");
    phoneRow = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so rapid
    // taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClickWechat'");
    wechatRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClickQQ'");
    qqRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_email, "method 'onClickEmail'");
    emailRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cover, "method 'onClickCover'");
    coverRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCover();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailInfoActivity target = this.target;
    // Calling unbind twice fails here instead of hitting null row fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the cleared state is recorded before the fields are reset.
    this.target = null;

    target.ivCover = null;
    target.txtPhone = null;
    target.txtWeChat = null;
    target.txtQQ = null;
    target.txtEmail = null;
    target.ivModifyTag = null;
    target.phoneArrow = null;
    target.wechatArrow = null;
    target.qqArrow = null;
    target.emailArrow = null;

    // Removing listeners drops the anonymous classes' references to the activity.
    phoneRow.setOnClickListener(null);
    phoneRow = null;
    wechatRow.setOnClickListener(null);
    wechatRow = null;
    qqRow.setOnClickListener(null);
    qqRow = null;
    emailRow.setOnClickListener(null);
    emailRow = null;
    coverRow.setOnClickListener(null);
    coverRow = null;
  }
}

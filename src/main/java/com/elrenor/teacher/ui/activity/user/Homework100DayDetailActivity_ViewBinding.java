/*
 * Wires the detail activity's fields and click handlers to the views of its layout and undoes that
 * wiring on unbind. The constructor looks up every view by id and assigns it to the matching field
 * of the activity. It attaches debounced click listeners to the reject area, the submit button and
 * the collect area, which call onClickReject, onClickSubmit and onClickCollect. unbind clears
 * every field, drops the target and removes those three listeners; it can run only once.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class Homework100DayDetailActivity_ViewBinding implements Unbinder {
  private Homework100DayDetailActivity target;

  /**
   * The three views that received click listeners, kept so unbind can remove those listeners after
   * the target fields are cleared.
   */
  private View rejectLayout;

  private View submitButton;

  private View collectLayout;

  @UiThread
  public Homework100DayDetailActivity_ViewBinding(Homework100DayDetailActivity target) {
    // Searches the window's decor view, so ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Homework100DayDetailActivity_ViewBinding(final Homework100DayDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted description names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtBookTitle1 = Utils.findRequiredViewAsType(source, R.id.txt_book_title_1, "field 'txtBookTitle1'", TextView.class);
    target.txtBookTitle2 = Utils.findRequiredViewAsType(source, R.id.txt_book_title_2, "field 'txtBookTitle2'", TextView.class);
    target.txtBookContent1 = Utils.findRequiredViewAsType(source, R.id.txt_book_content_1, "field 'txtBookContent1'", TextView.class);
    target.txtBookContent2 = Utils.findRequiredViewAsType(source, R.id.txt_book_content_2, "field 'txtBookContent2'", TextView.class);
    target.txtIdiomTitle = Utils.findRequiredViewAsType(source, R.id.txt_idiom_title, "field 'txtIdiomTitle'", TextView.class);
    target.txtIdiomContent = Utils.findRequiredViewAsType(source, R.id.txt_idiom_content, "field 'txtIdiomContent'", TextView.class);
    target.txtPoetryTitle = Utils.findRequiredViewAsType(source, R.id.txt_poetry_title, "field 'txtPoetryTitle'", TextView.class);
    target.txtPoetryContent = Utils.findRequiredViewAsType(source, R.id.txt_poetry_content, "field 'txtPoetryContent'", TextView.class);
    target.txtSubmitTime = Utils.findRequiredViewAsType(source, R.id.txt_submit_time, "field 'txtSubmitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_undo, "field 'layoutReject' and method 'onClickReject'");
    target.layoutReject = view;
    rejectLayout = view;
    // Each debounced listener forwards to the activity's @OnClick method, so a burst of rapid taps
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReject();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
    // The plain View keeps the click listener, while castView checks that it is a Button before
    // assigning it to the typed field.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onClickCollect'");
    target.layoutCollect = view;
    collectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollect();
      }
    });
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.txtCollect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'txtCollect'", TextView.class);
    target.layoutTop = Utils.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Homework100DayDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.txtName = null;
    target.txtBookTitle1 = null;
    target.txtBookTitle2 = null;
    target.txtBookContent1 = null;
    target.txtBookContent2 = null;
    target.txtIdiomTitle = null;
    target.txtIdiomContent = null;
    target.txtPoetryTitle = null;
    target.txtPoetryContent = null;
    target.txtSubmitTime = null;
    target.layoutReject = null;
    target.btnSubmit = null;
    target.etScore = null;
    target.etComment = null;
    target.layoutCollect = null;
    target.ivCollect = null;
    target.txtCollect = null;
    target.layoutTop = null;
    target.layoutContent = null;

    // The listeners are removed so the views no longer hold callbacks that point back to the
    // activity.
    rejectLayout.setOnClickListener(null);
    rejectLayout = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
    collectLayout.setOnClickListener(null);
    collectLayout = null;
  }
}

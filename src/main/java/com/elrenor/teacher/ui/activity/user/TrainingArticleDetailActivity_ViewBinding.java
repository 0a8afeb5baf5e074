/*
 * Binds TrainingArticleDetailActivity's web view field by id using ButterKnife's pattern, and
 * unbind clears it. The lookup throws if the layout lacks the id or the view is not a MyWebView.
 * unbind may run once; a second call throws because target is already null.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.widget.MyWebView;

public class TrainingArticleDetailActivity_ViewBinding implements Unbinder {
  private TrainingArticleDetailActivity target;

  @UiThread
  public TrainingArticleDetailActivity_ViewBinding(TrainingArticleDetailActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingArticleDetailActivity_ViewBinding(TrainingArticleDetailActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingArticleDetailActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}

/*
 * Binds the training video screen's views to the activity's fields by id and sends clicks on the
 * status text to onClickCollect. Lookups fail with an exception naming the field when a required
 * view is missing or has the wrong type. unbind nulls the fields and removes the click listener,
 * and it may run only once.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.widget.video.OfflineVideoPlayer;

public class TrainingVideoDetailActivity_ViewBinding implements Unbinder {
  private TrainingVideoDetailActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewTxtStatus;

  @UiThread
  public TrainingVideoDetailActivity_ViewBinding(TrainingVideoDetailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainingVideoDetailActivity_ViewBinding(final TrainingVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", OfflineVideoPlayer.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_status, "field 'txtStatus' and method 'onClickCollect'");
    target.txtStatus = Utils.castView(view, R.id.txt_status, "field 'txtStatus'", TextView.class);
    viewTxtStatus = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // starts only one collect request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollect();
      }
    });
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtIntro = Utils.findRequiredViewAsType(source, R.id.txt_intro, "field 'txtIntro'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.txt_author, "field 'txtAuthor'", TextView.class);
    target.layoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingVideoDetailActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.txtTitle = null;
    target.txtStatus = null;
    target.txtTime = null;
    target.txtIntro = null;
    target.txtAuthor = null;
    target.layoutContent = null;

    viewTxtStatus.setOnClickListener(null);
    viewTxtStatus = null;
  }
}

/*
 * Connects LiveFragment to its inflated layout. The constructor finds each view by id, casts it to
 * the field's type, stores it in the fragment and wires the start button to startLive. unbind may
 * be called once; afterwards the fragment's view fields are null and the button no longer calls
 * back.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.widget.video.OnlineVideoPlayer;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View startButton;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        // findRequiredView and its typed form throw when the id is missing, and the text names the
        // field in that message.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoPlayer'", OnlineVideoPlayer.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
        target.txtRoomName = Utils.findRequiredViewAsType(source, R.id.txt_room_name, "field 'txtRoomName'", TextView.class);
        target.layoutIntro = Utils.findRequiredView(source, R.id.layout_intro, "field 'layoutIntro'");
        target.layoutStatus = Utils.findRequiredView(source, R.id.layout_live_status, "field 'layoutStatus'");

        startButton = Utils.findRequiredView(source, R.id.btn_start, "method 'startLive'");
        // DebouncingOnClickListener ignores further clicks that arrive before the first one has
        // been handled, so a double tap does not start two push-URL requests.
        startButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLive();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFragment target = this.target;
        // target is cleared just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.ivStatus = null;
        target.txtStatus = null;
        target.txtRoomName = null;
        target.layoutIntro = null;
        target.layoutStatus = null;

        startButton.setOnClickListener(null);
        startButton = null;
    }
}

/*
 * ButterKnife Unbinder for NotifyDetailActivity that finds the sender, time and content text views
 * and stores them in the activity's fields. unbind() clears all three fields and throws if called
 * twice.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class NotifyDetailActivity_ViewBinding implements Unbinder {
    private NotifyDetailActivity target;

    @UiThread
    public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target) {
        // Binds from the window's decor view, which holds the activity's content once
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a TextView, naming the field
        // in the error message.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null means any later unbind() call fails at the check above.
        this.target = null;

        target.txtName = null;
        target.txtTime = null;
        target.txtContent = null;
    }
}

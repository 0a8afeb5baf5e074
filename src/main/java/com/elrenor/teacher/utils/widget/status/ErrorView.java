/*
 * An EmptyView preset with the failure text; retry still comes from the inherited
 * withRetryListener.
 */
package com.elrenor.teacher.utils.widget.status;

import android.content.Context;

/**
 * The view a list shows when loading failed: a centred text asking for a tap, which calls the
 * retry listener.
 */
public class ErrorView extends EmptyView {

    public ErrorView(Context context) {
        super(context, "加载失败，点击重试");
    }
}

/*
 * A full-width frame holding one centred grey label, showing either a default text or the caller's
 * own. withRetryListener makes the whole frame clickable and returns the view for chaining.
 */
package com.elrenor.teacher.utils.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a list shows when it has no rows: a centred text. A tap calls the retry listener.
 */
public class EmptyView extends FrameLayout {

    public EmptyView(Context context) {
        this(context, "暂无数据");
    }

    public EmptyView(Context context, String text) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // The padding is 48dp on every side, converted to pixels by screen density and truncated
        // to an int.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public EmptyView withRetryListener(View.OnClickListener listener) {
        // The listener is set on the frame, not the label, so a tap anywhere in the frame counts.
        setOnClickListener(listener);
        return this;
    }
}

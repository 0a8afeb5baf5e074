package com.elrenor.teacher.utils.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The view a list shows when loading failed: a centred text asking for a tap, which calls the
 * retry listener.
 */
public class ErrorView extends FrameLayout {

    public ErrorView(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText("加载失败，点击重试");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ErrorView withRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }
}

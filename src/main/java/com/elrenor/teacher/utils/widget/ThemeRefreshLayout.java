/*
 * A refresh layout that colours the inherited header with the dark theme colour and white text,
 * once initRefreshStyle() is called.
 */
package com.elrenor.teacher.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.elrenor.teacher.R;

import obteren.core.RefreshState;

/**
 * The app's pull-to-refresh layout: a RefreshState whose header wears the theme colour.
 */
public class ThemeRefreshLayout extends RefreshState {

    public ThemeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructor does not run this; until a caller invokes it, the header keeps
     * RefreshState's grey text.
     */
    public void initRefreshStyle() {
        header.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme_dark_color));
        header.setTextColor(Color.WHITE);
    }
}

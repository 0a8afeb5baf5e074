/*
 * Builds a bottom sheet from an ActionSheetBuilder. addItem collects texts and click listeners in
 * two parallel lists. setBuilder turns them into a vertical stack of equal-height rows separated
 * by thin lines, replacing whatever the sheet showed before.
 */
package com.elrenor.teacher.utils.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of text rows, one per item of its ActionSheetBuilder. Tapping a row calls that
 * item's listener; the listener closes the sheet itself when it wants to.
 */
public class ActionSheetDialog extends BottomSheetDialog {

    public ActionSheetDialog(Context context) {
        super(context);
    }

    /**
     * Replaces the rows with the builder's items, in the order they were added.
     */
    public void setBuilder(ActionSheetBuilder builder) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Rows are 50dp high; dp() converts by screen density and truncates, so at density 3 this
        // is 150 pixels.
        int height = dp(50);
        for (int i = 0; i < builder.texts.size(); i++) {
            // A divider comes before every row except the first, so three items give three rows
            // and two dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // The divider is one pixel high, not one dp.
                layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = new TextView(context);
            row.setText(builder.texts.get(i));
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER);
            // This is the listener at the same index as the text, kept aligned by addItem.
            row.setOnClickListener(builder.listeners.get(i));
            layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(layout);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public static class ActionSheetBuilder {

        final List<String> texts = new ArrayList<>();
        final List<View.OnClickListener> listeners = new ArrayList<>();

        public ActionSheetBuilder addItem(String text, View.OnClickListener listener) {
            // Both lists grow together, which keeps index i of texts and listeners paired.
            texts.add(text);
            listeners.add(listener);
            return this;
        }
    }
}

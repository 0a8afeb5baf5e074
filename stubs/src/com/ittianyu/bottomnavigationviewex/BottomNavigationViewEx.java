// Replacement for the BottomNavigationViewEx library (not served): a design BottomNavigationView whose
// enable...(false) calls turn off shifting (labels always shown, items do not move), and
// setCurrentItem(int) that selects an item by position and notifies the listener.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableAnimation(boolean enable) {
        applyShifting(enable);
    }

    public void enableShiftingMode(boolean enable) {
        applyShifting(enable);
    }

    public void enableItemShiftingMode(boolean enable) {
        applyShifting(enable);
    }

    private void applyShifting(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Selects the item at this position; the selected listener is called. */
    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }
}

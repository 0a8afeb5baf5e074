/*
 * Keeps a view's height equal to the height of the window's visible display frame, plus the status
 * bar height in portrait. attach registers a global layout listener, and each layout pass
 * recomputes the height. The new height is written into the view's layout params only when it
 * differs from the last value applied.
 */
package com.elrenor.teacher.ui.widget.video;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.BarUtils;

/**
 * 监听布局变化，将View的高度调整为窗口可见区域高度（竖屏时加上状态栏高度）
 */
public class LayoutHeightAdjuster {

    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int lastHeight;

    public static void attach(View view) {
        // No instance is returned; it stays reachable through the listener added to the view tree
        // observer.
        new LayoutHeightAdjuster(view);
    }

    private LayoutHeightAdjuster(View target) {
        this.view = target;
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        applyHeight(computeVisibleHeight());
                    }
                });
        layoutParams = view.getLayoutParams();
    }

    private void applyHeight(final int targetHeight) {
        // requestLayout starts another layout pass, and so another callback. Comparing with
        // lastHeight stops this once the height is stable. lastHeight starts at 0.
        if (targetHeight != lastHeight) {
            layoutParams.height = targetHeight;
            view.requestLayout();
            lastHeight = targetHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        int statusBarHeight = view.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT ? BarUtils.getStatusBarHeight() : 0;
        // Example: a visible frame from top 60 to bottom 1920 gives 1860. In portrait with a 60
        // pixel status bar the result is 1920; in landscape it stays 1860.
        return usableHeight + statusBarHeight;
    }
}

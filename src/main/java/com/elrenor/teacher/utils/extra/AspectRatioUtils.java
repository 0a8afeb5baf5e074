/*
 * Sets a view's height from its laid-out width and a width:height ratio, waiting for layout
 * through a pre-draw listener that removes itself once applied.
 */
package com.elrenor.teacher.utils.extra;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * <pre>
 *     desc   : 宽高比例自适应
 * </pre>
 */
public class AspectRatioUtils {

    /**
     * 设置容器高度
     *
     * @param width 宽度比
     * @param height 高度比
     */
    public static void setAspectRatio(final View view, final float width, final float height) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int perfectWidth = view.getWidth();
                // Width is 0 until layout, so the listener stays registered and retries on the
                // next pre-draw.
                if (perfectWidth != 0) {
                    // For a 16:9 ratio and a 320 px wide view, height becomes 320 * 9 / 16 = 180,
                    // truncated to int.
                    int perfectHeight = (int) (perfectWidth * height / width);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    if (params == null) {
                        params = new ViewGroup.LayoutParams(perfectWidth, perfectHeight);
                    } else {
                        params.height = perfectHeight;
                    }
                    view.setLayoutParams(params);
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

}

/*
 * Builds a non-null ValueAnimator for a target view and a process view.
 */
package obteren.core;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;

public interface AnimatorFactory {
    @NonNull
    ValueAnimator createAnimator(View targetView, View processView);
}

// Stand-in for the GSYVideoPlayer library's OrientationUtils (a renderer, not served): turns the
// activity to landscape or portrait on a click, and, while enabled, follows the device's rotation
// sensor. After a click the sensor is ignored until the device is held the way the click asked.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private int clickedTo = -1;

    /**
     * The player argument is never stored or read in this stub, unlike the library's
     * OrientationUtils, which keeps the video player it is given.
     */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (!enable || degrees == ORIENTATION_UNKNOWN) return;
                int target;
                if (degrees <= 30 || degrees >= 330) {
                    target = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (degrees >= 230 && degrees <= 310) {
                    target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (degrees >= 50 && degrees <= 130) {
                    target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                if (clickedTo != -1) {
                    if (isLandscape(target) == isLandscape(clickedTo)) clickedTo = -1;
                    return;
                }
                if (target != OrientationUtils.this.activity.getRequestedOrientation()) {
                    OrientationUtils.this.activity.setRequestedOrientation(target);
                }
            }
        };
        listener.enable();
    }

    private static boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /** Whether the rotation sensor may turn the screen. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Portrait becomes landscape, anything else becomes portrait. */
    public void resolveByClick() {
        clickedTo = isLandscape(activity.getRequestedOrientation())
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(clickedTo);
    }

    /** Back to portrait if the screen was turned. */
    public void backToProtVideo() {
        if (isLandscape(activity.getRequestedOrientation())) {
            clickedTo = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(clickedTo);
        }
    }

    public void releaseListener() {
        listener.disable();
    }
}

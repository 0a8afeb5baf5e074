// Stand-in for the GSYVideoPlayer library's GSYVideoPlayer (a renderer, not served): the full-window
// switch and the release of all players. The full window is a new player of the same class (its
// (Context, Boolean) constructor) laid over the activity's content view; it takes over source and
// state, and hands them back to the inline player when left.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    private static final int FULLSCREEN_ID = View.generateViewId();

    private GSYVideoPlayer mNormalPlayer;
    private boolean mHideActionBar;
    private boolean mHideStatusBar;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops whatever plays: its player goes back to normal. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = GSYVideoManager.instance().getMediaPlayer();
        GSYVideoManager.instance().releaseMediaPlayer();
        if (player != null) player.onCompletion();
    }

    private static ViewGroup contentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static ActionBar supportActionBar(Activity activity) {
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /**
     * Opens the full-window copy of this player and returns it.
     *
     * @param actionBar hide the action bar while in full window
     * @param statusBar hide the status bar while in full window
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This stub runs no enter animation and makes no OrientationUtils for the full window,
        // both of which the library's version does.
        Activity activity = scanForActivity(context);
        ViewGroup content = contentView(activity);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) content.removeView(old);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
        full.setId(FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        full.mNormalPlayer = this;
        full.mHideActionBar = actionBar;
        full.mHideStatusBar = statusBar;
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (actionBar && supportActionBar(activity) != null) supportActionBar(activity).hide();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        full.cloneParams(this);
        if (GSYVideoManager.instance().getMediaPlayer() == this) GSYVideoManager.instance().setListener(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Closes the full-window player if one is open; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        ViewGroup content = contentView(activity);
        View view = content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof GSYVideoPlayer)) return false;
        GSYVideoPlayer full = (GSYVideoPlayer) view;
        if (full.mHideStatusBar) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (full.mHideActionBar && supportActionBar(activity) != null) supportActionBar(activity).show();
        full.cancelProgressTimer();
        full.cancelDismissControlViewTimer();
        full.mNormalPlayer.resolveNormalVideoShow(full, content, full);
        return true;
    }

    /**
     * The inline player takes back from the full-window one.
     *
     * @param oldF           the full-window view, removed from vp
     * @param gsyVideoPlayer the full-window player whose source and state are taken over
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) vp.removeView(oldF);
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer);
            if (GSYVideoManager.instance().getMediaPlayer() == gsyVideoPlayer) {
                GSYVideoManager.instance().setListener(this);
            }
        }
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    /** The full-window player open over this player's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        View view = contentView(scanForActivity(getContext())).findViewById(FULLSCREEN_ID);
        return view instanceof GSYVideoPlayer ? (GSYVideoPlayer) view : null;
    }

    /** Turning to landscape opens the full window, turning back to portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getFullWindowPlayer() == null) startWindowFullscreen(activity, true, true);
        } else if (getFullWindowPlayer() != null) {
            backFromWindowFull(activity);
        }
    }
}

// Stand-in for the GSYVideoPlayer library's GSYBaseVideoPlayer (a renderer, not served): the
// player view with its states, fields and overridable steps. Nothing is decoded: starting goes
// NORMAL -> PREPAREING -> (next main-loop turn, via GSYVideoManager) PLAYING, the "render" is a
// plain black view in the surface container, and the play position is counted on the clock while
// playing. Views are looked up by id from the layout of getLayoutId(): start, surface_container,
// thumb, title, back, fullscreen, layout_top, layout_bottom, loading.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.io.File;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected boolean mHadPlay;
    /** Play position in ms; up to date whenever the player is not playing. */
    protected long mCurrentPosition;
    protected long mSeekOnStart = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedShowWifiTip = true;
    protected int mDismissControlTime = 2500;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mTextureView;
    protected ImageView mStartButton;
    protected ViewGroup mSurfaceContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected View mTopContainer;
    protected View mBottomContainer;
    protected View mLoadingProgressBar;

    private GestureDetector mGestureDetector;
    private long mClockStart = -1;
    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) changeUiToPlayingClear();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseShow();

    /** A single tap on the player. */
    protected abstract void onClickUiToggle();

    /** Start pressed on a network other than Wi-Fi while the Wi-Fi tip is wanted. */
    protected abstract void showWifiDialog();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mSurfaceContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mLoadingProgressBar = findViewById(R.id.loading);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    GSYVideoPlayer.backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) GSYVideoPlayer.backFromWindowFull(getContext());
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** A double tap: pauses or resumes. */
    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            clickStartIcon();
        }
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** Sets the source; the current state (and playback) is left as it is. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        mOriginUrl = url;
        mUrl = url;
        // In this stub mCache and mCachePath are only kept and copied, whereas the library's
        // cacheWithPlay caches the stream to disk while it plays.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mTitleTextView.setText(title);
        if (mCurrentState == CURRENT_STATE_NORMAL) setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mNeedShowWifiTip && !mUrl.startsWith("file") && !NetworkUtils.isWifiConnected(getContext())) {
                showWifiDialog();
            } else {
                startButtonLogic();
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        startPlayLogic();
    }

    /** Starts playback of the set url: preparing now, playing once GSYVideoManager reports it. */
    public void startPlayLogic() {
        cancelDismissControlViewTimer();
        addTextureView();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(this);
    }

    /** Called by GSYVideoManager when the prepared media starts. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        // In this stub mSeekOnStart only sets where the counted position starts, whereas the
        // library seeks the real media to it.
        mCurrentPosition = mSeekOnStart > 0 ? mSeekOnStart : 0;
        mSeekOnStart = -1;
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        startProgressTimer();
        startDismissControlViewTimer();
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
    }

    /** Called when the media is taken away (another player starts, or all are released). */
    public void onCompletion() {
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        removeTextureView();
        mCurrentPosition = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            cancelProgressTimer();
            cancelDismissControlViewTimer();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && GSYVideoManager.instance().getMediaPlayer() == this) {
            setStateAndUi(CURRENT_STATE_PLAYING);
            startProgressTimer();
            startDismissControlViewTimer();
        }
    }

    /** Releases the media if this player holds it. */
    public void release() {
        if (GSYVideoManager.instance().getMediaPlayer() == this) GSYVideoPlayer.releaseAllVideos();
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    protected void setStateAndUi(int state) {
        // In this stub the buffering, complete and error states only store the value and change no
        // controls, unlike the library, which calls the matching changeUiTo... hook for each.
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL) {
            changeUiToNormal();
        } else if (state == CURRENT_STATE_PREPAREING) {
            changeUiToPreparingShow();
        } else if (state == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
        } else if (state == CURRENT_STATE_PAUSE) {
            changeUiToPauseShow();
        }
    }

    /** The stand-in's progress: play time is counted on the clock from here ... */
    protected void startProgressTimer() {
        mClockStart = SystemClock.uptimeMillis();
    }

    /** ... to here, and added to mCurrentPosition. */
    protected void cancelProgressTimer() {
        if (mClockStart >= 0) {
            mCurrentPosition += SystemClock.uptimeMillis() - mClockStart;
            mClockStart = -1;
        }
    }

    /** While playing, the controls hide after mDismissControlTime ms. */
    protected void startDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
        postDelayed(mDismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissControlTask);
    }

    protected void addTextureView() {
        removeTextureView();
        mTextureView = new View(getContext());
        mTextureView.setBackgroundColor(Color.BLACK);
        mSurfaceContainer.addView(mTextureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void removeTextureView() {
        if (mTextureView != null) {
            mSurfaceContainer.removeView(mTextureView);
            mTextureView = null;
        }
    }

    /** The stand-in's render always fills the surface container. */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            mTextureView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
    }

    /** Takes over source, state and settings from another player (full-window switch). */
    protected void cloneParams(GSYBaseVideoPlayer from) {
        mUrl = from.mUrl;
        mOriginUrl = from.mOriginUrl;
        mTitle = from.mTitle;
        mCache = from.mCache;
        mCachePath = from.mCachePath;
        mHadPlay = from.mHadPlay;
        mCurrentPosition = from.mCurrentPosition;
        mSeekOnStart = from.mSeekOnStart;
        mNeedShowWifiTip = from.mNeedShowWifiTip;
        mDismissControlTime = from.mDismissControlTime;
        mVideoAllCallBack = from.mVideoAllCallBack;
        mTitleTextView.setText(mTitle);
        if (from.mTextureView != null) addTextureView();
        setStateAndUi(from.mCurrentState);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startProgressTimer();
            startDismissControlViewTimer();
        }
    }

    static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The Activity this player is shown in (for dialogs). */
    public Context getActivityContext() {
        return scanForActivity(getContext());
    }

    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setStandardVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * This stub drops the listener, whereas the library calls it when the full-window lock button
     * is clicked.
     */
    public void setLockClickListener(LockClickListener listener) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    /** Touch gestures (seek, volume, brightness): the stand-in has none. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * This stub ignores the flag, whereas in the library it lets the full-window player turn with
     * the device's rotation sensor.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    /**
     * This stub ignores the flag, whereas the library keeps the full window in landscape when it
     * is set.
     */
    public void setLockLand(boolean lockLand) {
    }

    /**
     * This stub ignores the flag, whereas the library animates entering and leaving the full
     * window when it is set.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    /** The full-window screen lock: the stand-in shows no lock button. */
    public void setNeedLockFull(boolean needLockFull) {
    }

    /**
     * This stub ignores the ratio, whereas the library uses it to scale how far a horizontal drag
     * seeks.
     */
    public void setSeekRatio(float seekRatio) {
    }

    public abstract GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar);
}

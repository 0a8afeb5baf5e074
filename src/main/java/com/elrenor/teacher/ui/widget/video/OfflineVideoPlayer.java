/*
 * Plays one video that has several sources and lets the user switch between them during playback.
 * Each player instance keeps its own source list, selected index and display name. Entering
 * fullscreen copies these to the fullscreen player; leaving it copies the index and name back and
 * sets up the selected source again. A button opens a dialog of source names, and picking another
 * source restarts playback on it from the same position.
 */
package com.elrenor.teacher.ui.widget.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.elrenor.teacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineVideoPlayer extends StandardGSYVideoPlayer {

    private TextView switchSizeView;
    private List<VideoSource> videoList = new ArrayList<>();
    /**
     * Selects the entry of videoList whose URL is played. setUp reads it directly, so the list
     * must be non-empty and the index must lie within it.
     */
    private int currentIndex = 0;
    /**
     * Label shown on the switch button; it changes only when a switch is made through the dialog
     * or copied back from fullscreen.
     */
    private String qualityName = "标清";

    public OfflineVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public OfflineVideoPlayer(Context context) {
        super(context);
    }

    public OfflineVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initSizeSwitch();
    }

    private void initSizeSwitch() {
        switchSizeView = findViewById(R.id.switchSize);
        switchSizeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSizeDialog();
            }
        });
    }

    public boolean setUp(List<VideoSource> videoList, boolean cacheWithPlay, String title) {
        // Keeps the list for the dialog and for fullscreen copies, then passes the URL at
        // currentIndex to the base setUp. That index is 0 unless a switch or a return from
        // fullscreen has changed it.
        this.videoList = videoList;
        return setUp(
                videoList.get(currentIndex).getUrl(),
                cacheWithPlay,
                title);
    }

    public boolean setUp(List<VideoSource> videoList, boolean cacheWithPlay, File cachePath, String title) {
        this.videoList = videoList;
        return setUp(
                videoList.get(currentIndex).getUrl(),
                cacheWithPlay,
                cachePath,
                title);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast relies on the base class creating the fullscreen player as this same class.
        OfflineVideoPlayer fullScreenPlayer = (OfflineVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        fullScreenPlayer.currentIndex = currentIndex;
        fullScreenPlayer.videoList = videoList;
        fullScreenPlayer.qualityName = qualityName;
        fullScreenPlayer.refreshSizeText();
        return fullScreenPlayer;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            // gsyVideoPlayer is the fullscreen player being left, and its index and name may have
            // changed there. So the source is set up again here with the current cache settings
            // and title.
            currentIndex = ((OfflineVideoPlayer) gsyVideoPlayer).currentIndex;
            qualityName = ((OfflineVideoPlayer) gsyVideoPlayer).qualityName;
            setUp(videoList, mCache, mCachePath, mTitle);
            refreshSizeText();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_offline_video_player;
    }

    @Override
    protected void touchDoubleUp() {
        // 屏蔽双击操作
    }

    private void refreshSizeText() {
        // Before any playback nothing is redrawn, and the button keeps its previous text.
        if (mHadPlay) {
            changeTextureViewShowType();
            if (mTextureView != null)
                mTextureView.requestLayout();
            switchSizeView.setText(qualityName);
        }
    }

    private void showSizeDialog() {
        // The dialog opens only after playback has started once.
        if (mHadPlay) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivityContext());
            CharSequence[] items = new CharSequence[videoList.size()];
            for (int i = 0; i < videoList.size(); i++) {
                items[i] = videoList.get(i).getName();
            }
            dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String name = videoList.get(which).getName();
                    // Picking the current entry shows a toast. Picking another entry while the
                    // player is neither playing nor paused, or has no media player, changes
                    // nothing.
                    if (currentIndex != which) {
                        if ((mCurrentState == CURRENT_STATE_PLAYING
                                || mCurrentState == CURRENT_STATE_PAUSE)
                                && GSYVideoManager.instance().getMediaPlayer() != null) {
                            final String url = videoList.get(which).getUrl();
                            onVideoPause();
                            // The position is read after pausing and before the media player is
                            // released, and is then used as the seek target for the new source.
                            final long position = mCurrentPosition;
                            GSYVideoManager.instance().releaseMediaPlayer();
                            cancelProgressTimer();
                            hideAllWidget();
                            // The new source is set up 500 ms later through a handler on this
                            // thread. The label and the index are updated at once, before the
                            // delayed restart runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setUp(url, mCache, mCachePath, mTitle);
                                    setSeekOnStart(position);
                                    startPlayLogic();
                                    cancelProgressTimer();
                                    hideAllWidget();
                                }
                            }, 500);
                            qualityName = name;
                            switchSizeView.setText(qualityName);
                            currentIndex = which;
                        }
                    } else {
                        Toast.makeText(getContext(), "已经是 " + name, Toast.LENGTH_LONG).show();
                    }
                }
            });
            dialogBuilder.create().show();
        }
    }

}

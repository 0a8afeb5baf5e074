// Stand-in for the GSYVideoPlayer library's GSYVideoManager (a renderer, not served): the one media
// session shared by all players. Nothing is decoded: prepare() reports the media started on the
// next main-loop turn, to the player that holds the session then.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private GSYBaseVideoPlayer listener;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    /** The player the media is loaded for, or null when released. */
    public GSYBaseVideoPlayer getMediaPlayer() {
        return listener;
    }

    /** Hands the session to the player (the full-window switch). */
    public void setListener(GSYBaseVideoPlayer player) {
        listener = player;
    }

    /** Loads the player's media; a player that held the session before goes back to normal. */
    public void prepare(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = listener;
        listener = player;
        if (previous != null && previous != player) previous.onCompletion();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPrepared();
            }
        });
    }

    public void releaseMediaPlayer() {
        listener = null;
    }

    /** Pauses the player holding the session. */
    public static void onPause() {
        if (instance().listener != null) instance().listener.onVideoPause();
    }

    /** Resumes the player holding the session. */
    public static void onResume() {
        if (instance().listener != null) instance().listener.onVideoResume();
    }
}

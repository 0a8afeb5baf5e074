// Stand-in for the GSYVideoPlayer library's all-events player callback (a renderer, not served).
// Every event passes the url and then (title, player): objects[0] is the title, objects[1] the
// player the event concerns.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback started (the stand-in: one main-loop turn after the start). */
    void onPrepared(String url, Object... objects);

    /** The start button was pressed with no url set. */
    void onClickStartError(String url, Object... objects);

    /** The media played to its end (the stand-in decodes nothing, so its media never ends). */
    void onAutoComplete(String url, Object... objects);

    /** objects[1] is the new full-window player. */
    void onEnterFullscreen(String url, Object... objects);

    /** objects[1] is the inline player that took playback back. */
    void onQuitFullscreen(String url, Object... objects);
}

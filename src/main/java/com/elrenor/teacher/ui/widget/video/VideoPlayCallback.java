/*
 * Every event handler here is empty, so passing this class as it is reports player events to
 * nothing. A screen subclasses it and fills in the events it uses.
 */
package com.elrenor.teacher.ui.widget.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The player's all-events callback with empty bodies, so a screen overrides only the events it
 * needs (and calls super).
 */
public class VideoPlayCallback implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}

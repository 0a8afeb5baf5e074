// Stand-in for the GSYVideoPlayer library's LockClickListener (a renderer, not served): told when
// the full-window screen lock is toggled.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}

/*
 * A video player for lists that adds a fullscreen button, a network check before playing off
 * Wi-Fi, and an optional deferred start. The fullscreen button is visible in the preparing,
 * playing, paused, buffering and completed show states, and hidden in the normal, error and clear
 * states. When a PrepareStarter is set, the start button and the Wi-Fi dialog's confirm choice
 * both avoid starting at once. Instead they give the starter a pending start and call its prepare
 * with the stored value, and runPending later executes that start.
 */
package com.elrenor.teacher.ui.widget.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.elrenor.teacher.R;

/**
 * 该播放器用于列表播放，增加了wifi检测，和setUp预加载方式
 */
public class OnlineVideoPlayer extends StandardGSYVideoPlayer {

    ImageView fullscreenButton;
    /**
     * When null, pressing start begins playback at once.
     */
    private PrepareStarter startPrepare;

    public OnlineVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public OnlineVideoPlayer(Context context) {
        super(context);
    }

    public OnlineVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_video_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        bindFullscreenButton();
    }

    public void setOriginUrl(String originUrl) {
        // Sets both the original URL and the playing URL directly, without going through setUp.
        mOriginUrl = originUrl;
        mUrl = originUrl;
    }

    void bindFullscreenButton() {
        // init calls this only after super.init has run.
        fullscreenButton = findViewById(R.id.fullscreen);
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }

    @Override
    protected void showWifiDialog() {
        // Without any network the dialog is skipped and only a toast is shown; playback does not
        // start.
        if (!NetworkUtils.isAvailable(mContext)) {
            ToastCompat.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This follows the same start path as startButtonLogic.
                        if (startPrepare == null) {
                            startPlayLogic();
                        } else {
                            startPrepare.setPendingStart(new Runnable() {
                                @Override
                                public void run() {
                                    startPlayLogic();
                                }
                            });
                            startPrepare.prepare(startPrepare.getValue());
                        }
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only dismisses the dialog; nothing starts.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void setStartPrepare(PrepareStarter startPrepare) {
        this.startPrepare = startPrepare;
    }

    @Override
    protected void startButtonLogic() {
        if (startPrepare == null) {
            startPlayLogic();
        } else {
            // The runnable is set before prepare is called, so a prepare that completes at once
            // and calls runPending already finds it.
            startPrepare.setPendingStart(new Runnable() {
                @Override
                public void run() {
                    startPlayLogic();
                }
            });
            startPrepare.prepare(startPrepare.getValue());
        }
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Widget hiding, like each clear or error state below, also hides the button, so it stays
        // in step with the other controls.
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(fullscreenButton, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(fullscreenButton, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(fullscreenButton, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(fullscreenButton, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(fullscreenButton, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(fullscreenButton, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(fullscreenButton, INVISIBLE);
    }


    /**
     * After the base toggle, each listed state flips between its show and clear variant, using the
     * fullscreen button's visibility before the toggle as the current side. Other states are left to
     * the base class.
     */
    @Override
    protected void onClickUiToggle() {
        // The visibility is read before the base toggle, because that toggle may call methods
        // overridden here that change it. Example: while playing with the button visible, shown is
        // true, so changeUiToPlayingClear runs.
        boolean shown = fullscreenButton != null && fullscreenButton.getVisibility() == View.VISIBLE;
        super.onClickUiToggle();
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (fullscreenButton != null) {
                if (shown) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (fullscreenButton != null) {
                if (shown) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (fullscreenButton != null) {
                if (shown) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (fullscreenButton != null) {
                if (shown) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (fullscreenButton != null) {
                if (shown) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    /**
     * 延迟准备，准备好之后再继续进入播放状态
     */
    public static abstract class PrepareStarter<T> {

        /**
         * runPending runs the runnable most recently set through setPendingStart.
         */
        Runnable pendingStart;
        /**
         * Stored at construction and passed back into prepare each time the player starts through
         * this starter.
         */
        T value;

        public PrepareStarter(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setPendingStart(Runnable runnable) {
            pendingStart = runnable;
        }

        public void runPending() {
            pendingStart.run();
        }

        public abstract void prepare(T value);
    }
}

/*
 * Shows a teacher's live room and lets the teacher start broadcasting. On view creation it fetches
 * the room; if the room carries a pull URL, the GSY player is set up with it and the status row is
 * filled. Pressing play first runs the attached PrepareStartListener, which asks the server for
 * the room's current open status, updates the row, and calls runPending only when the room is open
 * and the network allows, or when the status request fails. The start button checks camera, audio,
 * storage and phone-state permissions, requesting any that are missing, then fetches a push URL
 * and opens PushLiveActivity with it.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.live.LiveInfo;
import com.elrenor.teacher.model.live.LiveRoom;
import com.elrenor.teacher.model.live.LiveStatus;
import com.elrenor.teacher.model.classroom.ClassIdRequest;
import com.elrenor.teacher.service.CourseCategoryService;
import com.elrenor.teacher.ui.activity.pushlive.PushLiveActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.ui.widget.video.OnlineVideoPlayer;
import com.elrenor.teacher.ui.widget.video.VideoPlayCallback;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.AspectRatioUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class LiveFragment extends BaseFragment {

    @BindView(R.id.video)
    OnlineVideoPlayer videoPlayer;

    @BindView(R.id.iv_status)
    ImageView ivStatus;

    @BindView(R.id.txt_status)
    TextView txtStatus;

    @BindView(R.id.txt_room_name)
    TextView txtRoomName;

    @BindView(R.id.layout_intro)
    View layoutIntro;

    @BindView(R.id.layout_live_status)
    View layoutStatus;

    /**
     * Set only after a room with a non-null pull URL has been bound to the player; while it is
     * false, showing the fragment again reruns loadLiveInfo.
     */
    boolean roomLoaded = false;

    CourseCategoryService liveService;

    /**
     * The room from the last successful getLiveRoom call; PrepareStartListener writes the fresh
     * open status into this field, not into its own argument.
     */
    LiveRoom liveRoom;
    /**
     * Created in onViewCreated and kept disabled until the player reports onPrepared, so the
     * screen does not rotate before playback.
     */
    OrientationUtils orientationUtils;

    boolean playerPrepared;

    /**
     * Handed to the player in setupVideoPlayer. Its prepare method decides whether runPending is
     * called. Open status 1 is the live case, the same value updateStatus shows with the red dot.
     */
    class PrepareStartListener extends OnlineVideoPlayer.PrepareStarter<LiveRoom> {

        public PrepareStartListener(LiveRoom liveRoom) {
            super(liveRoom);
        }

        @Override
        public void prepare(LiveRoom liveRoom) {
            showLoading();
            // The id of the room bound at setup goes into the status request; the answer then
            // updates the fragment's liveRoom field and the status row.
            liveService.getLiveStatus(new ClassIdRequest(liveRoom.getRoomId()), new ResultCallback<LiveStatus>() {
                @Override
                public void onSuccess(BaseResponse<LiveStatus> result) {
                    // Dropped once the fragment has left, when its views and resources are gone.
                    if (!isAdded()) return;
                    LiveFragment.this.liveRoom.setOpenStatus(result.getData().getOpenStatus());
                    updateStatus(LiveFragment.this.liveRoom);
                    // Example: status 1 on Wi-Fi hides the intro and plays at once; status 1 on
                    // mobile data asks first; any other status only shows a toast that the live
                    // has not started.
                    if (LiveFragment.this.liveRoom.getOpenStatus() == 1) {
                        // Without a network connection it hides the loading and returns here, and
                        // playback is not started.
                        if (!NetworkUtils.isAvailable(getContext())) {
                            me.drakeet.support.toast.ToastCompat.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
                            hideLoading();
                            return;
                        }

                        // The player's own Wi-Fi tip is turned off in setupVideoPlayer, so this
                        // dialog is the only warning before playing over mobile data.
                        if (NetworkUtils.isWifiConnected(getContext())) {
                            layoutIntro.setVisibility(View.GONE);
                            runPending();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getResources().getString(R.string.tips_not_wifi));
                            builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    layoutIntro.setVisibility(View.GONE);
                                    // Confirming does the same as the Wi-Fi branch. Cancelling
                                    // only closes the dialog, so nothing plays until the next play
                                    // request.
                                    runPending();
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        showToast("直播尚未开始");
                    }
                    // Reached right after the dialog is shown, so the loading indicator is already
                    // hidden while the dialog waits for a choice.
                    hideLoading();
                }

                @Override
                public void onFailure(String errorCode, Throwable throwable) {
                    if (!isAdded()) return;
                    // A failed status request still starts playback with the room as it was
                    // loaded, then shows the error text.
                    runPending();
                    showToast(throwable.getMessage());

                    hideLoading();
                }

            });

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before the base class returns the view; onViewCreated, which calls
        // loadLiveInfo, runs only after that.
        liveService = CourseCategoryService.getInstance(getContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AspectRatioUtils.setAspectRatio(videoPlayer, 16f, 9f);

        setToolbarTitle("直播");

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        loadLiveInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }

    /**
     * Fetches the room and, when it has a pull URL, binds it to the player and the status row. A
     * null room or URL leaves roomLoaded false, so onHiddenChanged retries on the next show.
     * Callbacks that arrive after the fragment has left are ignored.
     */
    private void loadLiveInfo() {
        showLoading();
        liveService.getLiveRoom(new ResultCallback<LiveRoom>() {
            @Override
            public void onSuccess(BaseResponse<LiveRoom> result) {
                if (isAdded()) {
                    liveRoom = result.getData();
                    if (liveRoom != null && liveRoom.getRtmpPullUrl() != null) {
                        setupVideoPlayer(liveRoom);

                        updateStatus(liveRoom);
                        roomLoaded = true;
                    }
                    hideLoading();
                }
            }

            @Override
            public void onFailure(String errorCode, Throwable throwable) {
                if (isAdded()) {
                    showToast(throwable.getMessage());
                    hideLoading();
                }
            }
        });
    }

    /**
     * Open status 1 gives the red dot and a fixed live text; any other value gives the black dot
     * and the server's status intro. The room name is set in both cases.
     */
    private void updateStatus(LiveRoom liveRoom) {
        if (liveRoom.getOpenStatus() == 1) {
            ivStatus.setBackgroundResource(R.mipmap.img_dot_red);
            txtStatus.setText("正在直播");
        } else {
            ivStatus.setBackgroundResource(R.mipmap.img_dot_black);
            txtStatus.setText(liveRoom.getStatusIntro());
        }
        txtRoomName.setText(liveRoom.getRoomName());
    }

    /**
     * Binds the room's cover picture and pull URL to the player. Touch gestures, the locked full
     * mode, the Wi-Fi tip and caching while playing are turned off, and the controls hide after
     * 2500 ms.
     */
    private void setupVideoPlayer(LiveRoom liveRoom) {
        //thumb
        ImageView thumbImageView = new ImageView(getActivity());
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.with(this).load(liveRoom.getPhoto()).into(thumbImageView);

        //增加封面
        new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setRotateViewAuto(true)
                .setShowFullAnimation(true)
                .setNeedShowWifiTip(false)
                .setNeedLockFull(false)
                .setIsTouchWiget(false)
                .setSeekRatio(1f)
                .setUrl(liveRoom.getRtmpPullUrl())
                .setCacheWithPlay(false)
                .setDismissControlTime(2500)
                .setVideoTitle(" ")
                .setStandardVideoAllCallBack(new VideoPlayCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // objects[0] and objects[1] are printed as title and player, so this
                        // callback reads at least two values.
                        Debuger.printfError("***** onPrepared **** " + objects[0]);//title
                        Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
                        super.onPrepared(url, objects);

                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        playerPrepared = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        // Leaving full screen turns the screen back to portrait through the
                        // orientation helper.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the player disables automatic rotation, and unlocking enables it
                        // again.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(videoPlayer);

        // Replaces the player's default full-screen action: the screen is rotated first, then the
        // player opens in window full screen with action bar and status bar hidden.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });

        // Attaches the status check above to the player for this room.
        videoPlayer.setStartPrepare(new PrepareStartListener(liveRoom));
    }

    public boolean backFromWindowFull() {
        // Returns false when the fragment is not attached; otherwise returns what the library
        // reports about leaving window full screen in the host activity.
        return isAdded() && StandardGSYVideoPlayer.backFromWindowFull(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // GSYVideoManager holds the shared playback, so pausing and resuming follow this
        // fragment's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player the library holds and the orientation listener so neither outlives
        // the fragment.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding shows the intro layer again and releases all players; showing the fragment
        // reloads the room only when none was bound yet.
        if (hidden) {
            layoutIntro.setVisibility(View.VISIBLE);
            GSYVideoPlayer.releaseAllVideos();
        } else {
            if (!roomLoaded) {
                loadLiveInfo();
            }
        }
    }


    private boolean permissionsGranted = false;
    /**
     * Links the requestPermissions call in checkPermissions to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int permissionRequestCode = 100;

    @OnClick(R.id.btn_start)
    void startLive() {
        permissionsGranted = checkPermissions(false);
        if (!permissionsGranted) {
            permissionsGranted = checkPermissions(true);
            hideLoading();
        } else {
            showLoading();
            liveService.getPushUrl(new ResultCallback<LiveInfo>() {
                @Override
                public void onSuccess(BaseResponse<LiveInfo> bean) {
                    // Both the data object and its push URL must be non-empty; otherwise a toast
                    // reports that the address could not be fetched and nothing opens.
                    if (EmptyUtils.isNotEmpty(bean.getData()) && EmptyUtils.isNotEmpty(bean.getData().getPushUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("push_url", bean.getData().getPushUrl());
                        ActivityUtils.startActivity(bundle, getActivity(), PushLiveActivity.class);
                    } else {
                        showToast("获取直播地址失败");
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(String code, Throwable t) {
                    showToast(t.getMessage());
                    hideLoading();
                }
            });
        }
    }

    /**
     * 检测各类权限是否通过
     *
     * @param request 如果权限失败，是否发起请求
     * @return 是否已获得全部权限
     */
    private boolean checkPermissions(boolean request) {
        // Below API 23 runtime checks do not apply and the method returns true. Example: camera
        // granted, audio missing, request false: the list holds RECORD_AUDIO, no dialog opens, and
        // false is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> needPermissions = new ArrayList<String>();
            // 检查存储空间读写权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 检查摄像头录像权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.CAMERA);
            }
            // 检查麦克风录音权限
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // 查看手机状态
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (needPermissions.size() != 0) {
                if (request) {
                    requestPermissions(needPermissions.toArray(new String[]{}), permissionRequestCode);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code used in checkPermissions is handled; any other request code does nothing
        // here.
        switch (requestCode) {
            case permissionRequestCode:
                // Collects a label for each denied permission: audio and camera get a name, and
                // any other denied permission adds a space, so the string is non-empty whenever
                // anything was denied. Example: CAMERA denied alone gives " 录像 " and a toast; all
                // granted leaves it empty and startLive runs again.
                String denied = "";
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            denied += " 本地录音 ";
                        } else if (Manifest.permission.CAMERA.equals(permission)) {
                            denied += " 录像 ";
                        } else {
                            denied += " ";
                        }
                    }
                }
                if (denied.length() != 0) {
                    showToast("请在权限管理中打开" + denied + "权限");
                } else {
                    // startLive checks the permissions again itself before fetching the push URL.
                    startLive();
                    permissionsGranted = true;
                }
                break;
        }
    }

}

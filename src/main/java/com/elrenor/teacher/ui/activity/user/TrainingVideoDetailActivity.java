/*
 * Shows one training video's details, plays it, and lets the user collect or uncollect it.
 * onCreate reads the video id, fixes the player at 16:9 and requests the details; on success
 * showDetail fills the text views, builds the video sources and sets up the player callbacks and
 * OrientationUtils. The isPrepared and isPaused flags are set by the player callback and the
 * lifecycle methods, and they gate configuration handling and player release. finish hands the id
 * and the latest collect state back to the caller as the activity result.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.content2.CourseDetail;
import com.elrenor.teacher.model.course.CourseIdRequest;
import com.elrenor.teacher.model.query.CourseTypeRequest;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.service.OssUploader;
import com.elrenor.teacher.service.RequestRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.widget.video.LayoutHeightAdjuster;
import com.elrenor.teacher.ui.widget.video.OfflineVideoPlayer;
import com.elrenor.teacher.ui.widget.video.VideoPlayCallback;
import com.elrenor.teacher.ui.widget.video.VideoSource;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.extra.AspectRatioUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainingVideoDetailActivity extends BaseActivity {
    /**
     * Key for the video id, read from the starting intent and also written into the result intent.
     */
    public static final String EXTRA_ID = "id";
    /**
     * Result key whose boolean is true when the detail's isCollect equals 1.
     */
    public static final String EXTRA_COLLECT = "collect";
    @BindView(R.id.video_player)
    OfflineVideoPlayer videoPlayer;
    /**
     * Created in showDetail, so it stays null until the details load; the lifecycle methods
     * null-check it for that reason.
     */
    private OrientationUtils orientationUtils;
    /**
     * Becomes true only in onPrepared; until then onDestroy skips release and
     * onConfigurationChanged ignores rotations.
     */
    private boolean isPrepared;
    private boolean isPaused;

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_intro)
    TextView txtIntro;
    @BindView(R.id.txt_author)
    TextView txtAuthor;
    @BindView(R.id.layout_content)
    View layoutContent;

    /**
     * detail stays null until the request succeeds, and finish returns no result while it is null.
     */
    String videoId;
    CourseDetail detail;

    private MediaMetadataRetriever retriever;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("在线培训");
        videoId = this.getIntent().getStringExtra(EXTRA_ID);
        AspectRatioUtils.setAspectRatio(videoPlayer, 16.0F, 9.0F);
        LayoutHeightAdjuster.attach(this.findViewById(android.R.id.content));
        loadDetail();


    }

    private void loadDetail() {
        this.showLoading();
        // On failure only a toast is shown, so layoutContent stays hidden and detail stays null.
        RequestRepository.getInstance(getApplicationContext()).getTrainVideoDetail(new CourseIdRequest(videoId), new ResultCallback<CourseDetail>() {
            @Override
            public void onSuccess(BaseResponse<CourseDetail> response) {
                layoutContent.setVisibility(View.VISIBLE);
                detail = response.getData();
                showDetail(detail);
                hideLoading();
            }

            @Override
            public void onFailure(String errCode, Throwable error) {
                showToast(error.getMessage());
                hideLoading();
            }
        });
    }

    @Override
    public void finish() {
        // A result is set only once the details have loaded, so a caller can read EXTRA_COLLECT
        // only when the details were shown.
        if (detail != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ID, videoId);
            intent.putExtra(EXTRA_COLLECT, detail.getIsCollect() == 1);
            this.setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @OnClick(R.id.txt_status)
    void onClickCollect() {


        CourseTypeRequest request = new CourseTypeRequest();
        request.setCourseId(videoId);
        // Type 1 asks to collect when isCollect is 0; any other value sends type 2 to remove it.
        if (detail.getIsCollect() == 0) {
            request.setType(1);
        } else {
            request.setType(2);
        }
        showLoading();
        ArticleService.getInstance(getApplicationContext()).collectVideo(request, new ResultCallback<Void>() {
            @Override
            public void onSuccess(BaseResponse<Void> response) {
                // The new state comes from the type that was sent: isCollect 0 sends type 1, and
                // success sets isCollect to 1 and updates the label to match.
                if (request.getType() == 1) {
                    detail.setIsCollect(1);
                    showToast("收藏成功");
                } else {
                    detail.setIsCollect(0);
                    showToast("取消收藏");
                }
                txtStatus.setText(detail.getIsCollect() == 1 ? "已收藏" : "收藏");
                hideLoading();
            }

            @Override
            public void onFailure(String errCode, Throwable error) {
                showToast(error.getMessage());
                hideLoading();
            }
        });
    }

    private void showDetail(CourseDetail detail) {

        // createTime is treated as milliseconds since the epoch and rendered as a date only,
        // without the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        txtTitle.setText(detail.getCourseTitle());
        txtTime.setText("时间：" + formatter.format(new Date(detail.getCreateTime())));
        txtIntro.setText("简介：" + detail.getCourseIntro());
        txtAuthor.setText("主讲：" + detail.getCourseAuthor());
        txtStatus.setText(detail.getIsCollect() == 1 ? "已收藏" : "收藏");

        // Sources are added SD first, then HD, and null or empty URLs are skipped, so the list can
        // be empty or hold one or two entries.
        List<VideoSource> sources = new ArrayList<>();

        String sd = detail.getCourseVideoUrlSD();
        if (sd != null && sd.length() > 0) {
            sources.add(new VideoSource("标清", sd));
        }
        String hd = detail.getCourseVideoUrlHD();

        if (hd != null && hd.length() > 0) {

            sources.add(new VideoSource("高清", hd));

        }
        videoPlayer.setUp(sources, true, detail.getCourseTitle());


        ImageView thumbImageView = new ImageView(this);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail URL is the course image URL with the With_500 image style suffix appended.
        ImageLoader.with(this)
                .load(detail.getCourseImageUrl().concat(OssUploader.OssImageStyle.With_500.toString()))
                .into(thumbImageView);


        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until onPrepared enables it.
        orientationUtils.setEnable(false);

        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(true);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(true);
        videoPlayer.setThumbImageView(thumbImageView);

        //noinspection all
        videoPlayer.setNeedLockFull(false);

        //设置拖动进度的比例
        videoPlayer.setSeekRatio(1.0F);
        //全屏按键：先旋转屏幕，再进入全屏

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(TrainingVideoDetailActivity.this, true, true);
            }
        });
        videoPlayer.setStandardVideoAllCallBack(new VideoPlayCallback() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPrepared = true;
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
                if (orientationUtils != null) {
                    // Leaving fullscreen returns the screen to portrait.
                    orientationUtils.backToProtVideo();
                }
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the player turns auto-rotation off, and unlocking turns it back on.
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // The player's own title and back button are hidden because the activity toolbar already
        // shows the title and a back button.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tainging_video_detail;
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first; if the player was in window fullscreen, backFromWindowFull
        // leaves it and consumes the press, otherwise the normal back runs and finish sets the
        // result.
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // getPlayer sends pause and resume to the fullscreen player while one exists, so the
        // visible player is the one affected.
        getPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        getPlayer().onVideoResume();
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only after it has been prepared.
        if (isPrepared) {
            getPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        if (retriever != null) {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
            retriever = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPrepared && !isPaused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    private GSYVideoPlayer getPlayer() {
        // A non-null full window player means playback is currently fullscreen.
        return videoPlayer.getFullWindowPlayer() != null ? videoPlayer.getFullWindowPlayer() : videoPlayer;
    }
}

/*
 * Shows the push address handed in by the starting intent and streams to it with a PushStreamer
 * for as long as the screen lives.
 */
package com.elrenor.teacher.ui.activity.pushlive;

import android.os.Bundle;
import android.widget.TextView;

import com.elrenor.stub.push.PushStreamer;
import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.base.BaseActivity;

/**
 * The broadcast screen. LiveFragment starts it with the push address under "push_url"; the
 * stream is sent there while the screen is open and stopped when it closes.
 */
public class PushLiveActivity extends BaseActivity {

    TextView txtPushUrl;
    TextView txtStatus;

    PushStreamer pushStreamer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_live;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setToolbarTitle("直播");

        txtPushUrl = findViewById(R.id.txt_push_url);
        txtStatus = findViewById(R.id.txt_status);

        // This is null when the extra is absent, and it is passed on to the streamer unchanged.
        String pushUrl = getIntent().getStringExtra("push_url");
        txtPushUrl.setText(pushUrl);

        pushStreamer = new PushStreamer();
        pushStreamer.start(pushUrl);
        // The state is read once, right after start(); the label is not updated if the stream
        // state changes later.
        txtStatus.setText(pushStreamer.isStreaming() ? "正在直播" : "未开始直播");
    }

    @Override
    protected void onDestroy() {
        // The stream is stopped before super.onDestroy(), so it ends while the activity is still
        // intact.
        pushStreamer.stop();
        super.onDestroy();
    }
}

/*
 * Detail screen for one notice that reads the NoticeMessage passed under EXTRA_MSG and shows its
 * sender, date and content. NotifyCenterActivity supplies the extra when a row is tapped.
 */
package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.NoticeMessage;
import com.elrenor.teacher.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotifyDetailActivity extends BaseActivity {

    /**
     * Extra key under which the caller puts a Serializable NoticeMessage.
     */
    public static final String EXTRA_MSG = "msg";

    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_content)
    TextView txtContent;

    NoticeMessage message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("通知");

        // When the extra is missing, message stays null and the text views keep whatever the
        // layout gives them.
        message = (NoticeMessage) getIntent().getSerializableExtra(EXTRA_MSG);
        if (message != null) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            txtName.setText("发送人：" + message.getSenderName());
            // getTime() is taken as epoch milliseconds and shown as a day only, for example
            // yyyy-MM-dd, with no time of day.
            txtTime.setText(dateFormat.format(new Date(message.getTime())));
            txtContent.setText(message.getContent());
        }

    }
}

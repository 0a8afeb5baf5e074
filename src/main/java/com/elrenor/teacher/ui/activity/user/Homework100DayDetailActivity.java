/*
 * Shows one submitted homework for a teacher and lets them score it, reject it or mark it as
 * collected. onCreate reads the id or live-message extra, then loadData sends a detail request
 * whose answer DetailLoadCallback renders and stores in homework. The collect handler reads and
 * flips that stored detail, so it relies on the detail having loaded first. Submitting or
 * rejecting finishes the screen with a result code and the homework id. Going back sets
 * RESULT_BACK only when the loaded homework is not collected.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.homework.HomeworkDetail;
import com.elrenor.teacher.model.query.TaskTypeRequest;
import com.elrenor.teacher.model.submit.MovementRequest;
import com.elrenor.teacher.model.submit.TaskDetailRequest;
import com.elrenor.teacher.model.submit.TaskIdRequest;
import com.elrenor.teacher.model.submit.TaskScoreRequest;
import com.elrenor.teacher.model.user.MovementRecord;
import com.elrenor.teacher.service.ArticleService;
import com.elrenor.teacher.service.CourseService;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Homework100DayDetailActivity extends BaseActivity {
    /**
     * Intent key for the homework id read in onCreate. It is also the key under which the id goes
     * into every result Intent, and the list screen passes the same "id" key through a Bundle.
     */
    public static final String EXTRA_ID = "id";
    /**
     * Intent key for a serialized MovementRecord; when it is present, loadData asks for the
     * movement detail instead of the task detail.
     */
    public static final String EXTRA_LIVE_MSG = "live_msg";

    /**
     * Result codes handed back to the caller before finishing; each result Intent also carries the
     * homework id under EXTRA_ID, so the caller knows which item changed.
     */
    public static final int RESULT_REJECT = 1001;
    public static final int RESULT_SUBMIT = 1002;
    public static final int RESULT_BACK = 1003;

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_book_title_1)
    TextView txtBookTitle1;

    @BindView(R.id.txt_book_title_2)
    TextView txtBookTitle2;

    @BindView(R.id.txt_book_content_1)
    TextView txtBookContent1;

    @BindView(R.id.txt_book_content_2)
    TextView txtBookContent2;

    @BindView(R.id.txt_idiom_title)
    TextView txtIdiomTitle;

    @BindView(R.id.txt_idiom_content)
    TextView txtIdiomContent;

    @BindView(R.id.txt_poetry_title)
    TextView txtPoetryTitle;

    @BindView(R.id.txt_poetry_content)
    TextView txtPoetryContent;

    @BindView(R.id.txt_submit_time)
    TextView txtSubmitTime;

    @BindView(R.id.layout_undo)
    View layoutReject;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_score)
    EditText etScore;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.layout_collect)
    View layoutCollect;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.txt_collect)
    TextView txtCollect;

    @BindView(R.id.layout_top)
    View layoutTop;

    @BindView(R.id.layout_content)
    View layoutContent;

    /**
     * Set in onCreate before loadData runs; the detail, score and reject requests go through it,
     * while collecting uses ArticleService instead.
     */
    CourseService api;

    String homeworkId;
    MovementRecord liveMsg;
    /**
     * Null until DetailLoadCallback succeeds; onBackPressed checks it for null, and the collect
     * handler reads and updates its collected flag.
     */
    HomeworkDetail homework;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework100_day_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("作业详情");

        // Both extras must be read before loadData, because the request it sends depends on them.
        homeworkId = getIntent().getStringExtra(EXTRA_ID);
        liveMsg = (MovementRecord) getIntent().getSerializableExtra(EXTRA_LIVE_MSG);

        api = CourseService.getInstance(getApplicationContext());
        loadData();
    }

    /**
     * Shows the loading indicator and sends exactly one request; both branches report to
     * DetailLoadCallback, which hides the indicator on success and on failure.
     */
    private void loadData() {
        showLoading();
        if (liveMsg == null) {
            api.getTaskDetail(new TaskDetailRequest(homeworkId), new DetailLoadCallback());
        } else {
            // The movement path builds its request from the data id and type of liveMsg, not from
            // homeworkId.
            api.getMovementDetail(new MovementRequest(liveMsg.getMovementDataId(), liveMsg.getMovementType()), new DetailLoadCallback());
        }
    }

    /**
     * Toggles the collected state: type 2 is sent when the homework is already collected, type 1
     * when it is not, always for homeworkId.
     */
    @OnClick(R.id.layout_collect)
    void onClickCollect() {
        final TaskTypeRequest request = new TaskTypeRequest();
        request.setTaskId(homeworkId);
        if (homework.isCollected()) {
            request.setType(2);
        } else {
            request.setType(1);
        }
        showLoading();
        ArticleService.getInstance(getApplicationContext()).collectTask(request, new ResultCallback<Void>() {
            @Override
            public void onSuccess(BaseResponse<Void> response) {

                // The new state comes from the type that was sent, not from the response, so type
                // 1 means the homework is now collected and type 2 means it is not.
                if (request.getType() == 1) {
                    showToast("收藏成功");
                    homework.setCollected(true);
                } else {
                    showToast("取消收藏");
                    homework.setCollected(false);
                }
                // Same icon and label mapping as at the end of DetailLoadCallback.onSuccess, so
                // the two places must change together.
                if (homework.isCollected()) {
                    ivCollect.setBackgroundResource(R.mipmap.img_star);
                    txtCollect.setText("已收藏");
                } else {
                    ivCollect.setBackgroundResource(R.mipmap.img_not_star);
                    txtCollect.setText("优秀收藏");
                }
                hideLoading();
            }

            @Override
            public void onFailure(String code, Throwable error) {
                showToast(error.getMessage());
                hideLoading();
            }
        });
    }

    /**
     * Validates the score, sends it with the comment, and on success closes the screen with
     * RESULT_SUBMIT and the homework id.
     */
    @OnClick(R.id.btn_submit)
    void onClickSubmit() {
        String score = etScore.getText().toString().trim();
        String comment = etComment.getText().toString().trim();

        if (EmptyUtils.isEmpty(score)) {
            showToast("请输入评分");
            return;
        }

        // The range is inclusive: "0" and "100" pass, while "-1" and "101" show the range toast.
        // The request gets the trimmed text, not the parsed number.
        if (Integer.parseInt(score) < 0 || Integer.parseInt(score) > 100) {
            showToast("评分范围必须在0~100之间");
            return;
        }

        showLoading();
        api.submitScore(new TaskScoreRequest(homeworkId, score, comment),
                new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> response) {
                        showToast(response.getMessage());
                        hideLoading();
                        Intent data = new Intent();
                        data.putExtra(EXTRA_ID, homeworkId);
                        setResult(RESULT_SUBMIT, data);
                        finish();
                    }

                    @Override
                    public void onFailure(String code, Throwable error) {
                        showToast(error.getMessage());
                        hideLoading();
                    }
                });

    }

    @OnClick(R.id.layout_undo)
    void onClickReject() {
        // Asks for confirmation first; only the positive button sends the reject request, and the
        // negative one just closes the dialog.
        new AlertDialog.Builder(this).setMessage("驳回学生作业？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("驳回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request starts, so the loading indicator
                        // shows on the activity alone.
                        dialog.dismiss();
                        showLoading();
                        api.rejectTask(new TaskIdRequest(homeworkId), new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(BaseResponse<Void> response) {
                                showToast(response.getMessage());
                                hideLoading();
                                Intent data = new Intent();
                                data.putExtra(EXTRA_ID, homeworkId);
                                setResult(RESULT_REJECT, data);
                                finish();
                            }

                            @Override
                            public void onFailure(String code, Throwable error) {
                                showToast(error.getMessage());
                                hideLoading();
                            }
                        });
                    }
                }).create().show();
    }

    @Override
    public void onBackPressed() {
        // Tell the caller when the homework is not (or no longer) collected
        if (homework != null && !homework.isCollected()) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ID, homeworkId);
            setResult(RESULT_BACK, data);
        }
        super.onBackPressed();
    }

    /**
     * Renders a loaded detail into the views and stores it in homework. It is used for both the
     * task and the movement requests.
     */
    class DetailLoadCallback implements ResultCallback<HomeworkDetail> {

        @Override
        public void onSuccess(BaseResponse<HomeworkDetail> response) {
            HomeworkDetail data = response.getData();

            // The top and content layouts are made visible only here, once the data has arrived.
            layoutTop.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.VISIBLE);
            homework = data;
            // EEEE prints the full weekday name in the default locale; getTime is passed to Date
            // as epoch milliseconds.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd EEEE HH:mm:ss");
            txtName.setText(data.getStudentName());
            ImageLoader.with(Homework100DayDetailActivity.this)
                    .load(data.getHeadPortrait())
                    .placeholder(R.mipmap.placeholder_head)
                    .transform(new CircleCropTransform())
                    .into(ivCover);
            txtSubmitTime.setText("提交时间：" + df.format(new Date(data.getTime())));

            List<HomeworkDetail.BookItem> bookList = data.getBook();
            // Index 0 fills the first title and content pair, and every later index writes the
            // second pair. With three items the third overwrites the second; with one item the
            // second pair keeps its layout text; an empty list leaves both pairs unchanged.
            for (int i = 0; i < bookList.size(); i++) {
                HomeworkDetail.BookItem item = bookList.get(i);
                if (i == 0) {
                    txtBookTitle1.setText(item.getTitle());
                    txtBookContent1.setText(item.getContent());
                } else {
                    txtBookTitle2.setText(item.getTitle());
                    txtBookContent2.setText(item.getContent());
                }
            }

            txtIdiomTitle.setText("成语创作");
            // Commas become line breaks, so "a,b,c" shows on three lines; an empty or null value
            // leaves the view unchanged.
            if (EmptyUtils.isNotEmpty(data.getIdioms()))
                txtIdiomContent.setText(data.getIdioms().replaceAll(",", "\n"));

            txtPoetryTitle.setText("古诗创作");
            HomeworkDetail.PoetryItem poetry = data.getPoetry();
            // The poem is shown only when both its title and its content are non-empty, with the
            // title on the first line.
            if (poetry != null && EmptyUtils.isNotEmpty(poetry.getTitle()) && EmptyUtils.isNotEmpty(poetry.getContent()))
                txtPoetryContent.setText(poetry.getTitle() + "\n" + poetry.getContent());

            // A checked homework becomes read-only: the reject area is hidden, the score is shown
            // in red, and an empty comment is shown as "无". An unchecked one only gets the submit
            // button made visible.
            if (data.isChecked()) {
                layoutReject.setVisibility(View.GONE);
                etScore.setEnabled(false);
                etScore.setTextColor(Color.RED);
                etScore.setText(data.getScore());
                etComment.setEnabled(false);
                etComment.setText(EmptyUtils.isEmpty(data.getComment()) ? "无" : data.getComment());
            } else {
                btnSubmit.setVisibility(View.VISIBLE);
            }

            if (data.isCollected()) {
                ivCollect.setBackgroundResource(R.mipmap.img_star);
                txtCollect.setText("已收藏");
            } else {
                ivCollect.setBackgroundResource(R.mipmap.img_not_star);
                txtCollect.setText("优秀收藏");
            }
            hideLoading();
        }

        @Override
        public void onFailure(String code, Throwable error) {
            showToast(error.getMessage());
            hideLoading();
            // Close the screen shortly after this error code
            if ("210".equals(code)) {
                // The screen finishes 800 ms after the toast; other failure codes leave it open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Homework100DayDetailActivity.this.finish();
                    }
                }, 800);
            }
        }
    }
}

/*
 * Shows one teacher's contact card with avatar, phone, WeChat, QQ and email, in one of two modes
 * chosen in onResume by whether an id extra was passed. Without an id it reads the signed-in
 * user's profile from UserRepository, and each row opens the matching edit screen. With an id it
 * fetches that teacher's profile remotely and hides the arrows. Its rows then copy values to the
 * clipboard, the phone row can also dial, and the avatar opens enlarged. onResume sets
 * isOwnProfile and teacher, and the click handlers read them, so the handlers depend on onResume
 * having run.
 */
package com.elrenor.teacher.ui.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.TeacherProfileRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyEmailActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyPhoneActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyPortraitActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyQQActivity;
import com.elrenor.teacher.ui.activity.user.modify.ModifyWechatActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;

public class TeacherDetailInfoActivity extends BaseActivity {
    /**
     * Intent extra key for the teacher id to show; leaving it out means the signed-in user's own
     * card.
     */
    public static final String EXTRA_ID = "id";

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_wechat)
    TextView txtWeChat;
    @BindView(R.id.txt_qq)
    TextView txtQQ;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    /**
     * Hidden only after another teacher's profile loads successfully; on the own card it stays as
     * the layout defines it.
     */
    @BindView(R.id.iv_modify_tag)
    ImageView ivModifyTag;
    /**
     * Row arrows that are hidden on another teacher's card, where tapping a row copies instead of
     * opening an editor.
     */
    @BindView(R.id.v_1)
    View phoneArrow;
    @BindView(R.id.v_2)
    View wechatArrow;
    @BindView(R.id.v_3)
    View qqArrow;
    @BindView(R.id.v_4)
    View emailArrow;

    // fields
    boolean isOwnProfile;
    /**
     * Read once in onCreate; null selects own-profile mode in onResume.
     */
    String teacherId;
    /**
     * Last profile shown; for another teacher it stays null until the fetch succeeds, which is why
     * onClickCover checks it.
     */
    TeacherProfile teacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        // Only stored here; the view is filled in onResume, so each return to the foreground
        // reloads the profile.
        teacherId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_detail_info;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (teacherId == null) {
            isOwnProfile = true;
            // Own profile comes from the repository's stored user, with no loading indicator or
            // callback.
            TeacherProfile teacher = UserRepository.getInstance(getApplicationContext()).getUser();
            this.teacher = teacher;

            ImageLoader.with(this)
                    .load(teacher.getHeadProtrait())
                    .placeholder(R.mipmap.placeholder_head)
                    .transform(new CircleCropTransform())
                    .into(ivCover);
            txtEmail.setText(teacher.getEmail());
            txtPhone.setText(teacher.getPhone());
            txtQQ.setText(teacher.getQq());
            txtWeChat.setText(teacher.getWeixin());
            // Own card uses a fixed title; another teacher's card uses their name from the
            // response.
            setToolbarTitle("我的名片");
        } else {
            isOwnProfile = false;
            // The four arrows are hidden before the fetch, so they stay hidden even if it fails.
            phoneArrow.setVisibility(View.GONE);
            wechatArrow.setVisibility(View.GONE);
            qqArrow.setVisibility(View.GONE);
            emailArrow.setVisibility(View.GONE);
            // Paired with hideLoading in both onSuccess and onFailure so the indicator always
            // closes.
            showLoading();
            // getTeacherInfo is the call that fetches the profile for teacherId here; the result
            // arrives in the callback.
            UserRepository.getInstance(getApplicationContext()).getTeacherInfo(new TeacherProfileRequest(teacherId), new ResultCallback<TeacherProfile>() {
                @Override
                public void onSuccess(BaseResponse<TeacherProfile> response) {
                    TeacherProfile teacher = response.getData();
                    TeacherDetailInfoActivity.this.teacher = teacher;

                    ImageLoader.with(TeacherDetailInfoActivity.this)
                            .load(teacher.getHeadProtrait())
                            .placeholder(R.mipmap.placeholder_head)
                            .transform(new CircleCropTransform())
                            .into(ivCover);
                    txtEmail.setText(teacher.getEmail());
                    txtPhone.setText(teacher.getPhone());
                    txtQQ.setText(teacher.getQq());
                    txtWeChat.setText(teacher.getWeixin());
                    setToolbarTitle(teacher.getTeacherName());

                    // The modify tag is hidden only in this success path.
                    ivModifyTag.setVisibility(View.GONE);
                    hideLoading();
                }

                @Override
                public void onFailure(String errorCode, Throwable err) {
                    // On failure the fields keep their previous text and teacher may stay null.
                    showToast(err.getMessage());
                    hideLoading();
                }
            });
        }
    }

    /**
     * Own card opens the phone editor; another teacher's card offers a two-item dialog to copy or
     * dial.
     */
    @OnClick(R.id.layout_phone)
    void onClickPhone() {
        if (!isOwnProfile) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(new CharSequence[]{"复制手机号", "拨打手机号"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 copies; any other index (only 1 exists) builds a dial intent from the
                    // same displayed number.
                    if (which == 0) {
                        ClipboardManager cm = (ClipboardManager) TeacherDetailInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text currently shown in the view rather than reading the
                        // profile object.
                        cm.setText(txtPhone.getText().toString());
                        showToast("手机号已复制到剪切板");
                    } else {
                        TeacherDetailInfoActivity.this.startActivity(IntentUtils.getDialIntent(txtPhone.getText().toString()));
                    }
                }
            });
            builder.create().show();
        } else {
            ActivityUtils.startActivity(this, ModifyPhoneActivity.class);
        }
    }

    /**
     * Own card opens the WeChat editor; otherwise copies the displayed WeChat id and confirms with
     * a toast.
     */
    @OnClick(R.id.layout_wechat)
    void onClickWechat() {
        if (!isOwnProfile) {
            ClipboardManager cm = (ClipboardManager) TeacherDetailInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(txtWeChat.getText().toString());
            showToast("微信号已复制到剪切板");
        } else {
            ActivityUtils.startActivity(this, ModifyWechatActivity.class);
        }
    }

    /**
     * Own card opens the QQ editor; otherwise copies the displayed QQ number.
     */
    @OnClick(R.id.layout_qq)
    void onClickQQ() {
        if (!isOwnProfile) {
            ClipboardManager cm = (ClipboardManager) TeacherDetailInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(txtQQ.getText().toString());
            showToast("QQ号已复制到剪切板");
        } else {
            ActivityUtils.startActivity(this, ModifyQQActivity.class);
        }
    }

    /**
     * Own card opens the email editor; otherwise copies the displayed address.
     */
    @OnClick(R.id.layout_email)
    void onClickEmail() {
        if (!isOwnProfile) {
            ClipboardManager cm = (ClipboardManager) TeacherDetailInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(txtEmail.getText().toString());
            showToast("邮箱已复制到剪切板");

        } else {
            ActivityUtils.startActivity(this, ModifyEmailActivity.class);
        }
    }

    /**
     * Another teacher's card shows the avatar enlarged in a dialog; own card opens the portrait
     * editor.
     */
    @OnClick(R.id.layout_cover)
    void onClickCover() {
        if (!isOwnProfile) {
            AppCompatDialog dialog = new AppCompatDialog(this, R.style.app_dialog);
            ImageView imageView = new ImageView(this);
            // Width and height both equal the screen width, so the dialog image is square, for
            // example 1080 by 1080 on a 1080-pixel-wide screen.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth()));
            dialog.setContentView(imageView);

            // If the profile has not loaded, the dialog still opens but shows an empty image view.
            if (teacher != null)
                ImageLoader.with(this)
                        .load(teacher.getHeadProtrait())
                        .placeholder(R.mipmap.placeholder_head)
                        .transform(new CircleCropTransform())
                        .into(imageView);
            dialog.show();
        } else {
            ActivityUtils.startActivity(this, ModifyPortraitActivity.class);
        }
    }
}

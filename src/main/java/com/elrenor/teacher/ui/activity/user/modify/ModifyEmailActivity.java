/*
 * Lets the signed-in teacher change the email on their profile. onCreate fills the single text
 * field from the cached TeacherProfile. The toolbar's save action checks the trimmed text and
 * sends it through UserRepository.updateEmail. A loading indicator is shown while the request
 * runs. Success closes the screen; failure shows the error message and keeps the input for another
 * try.
 */
package com.elrenor.teacher.ui.activity.user.modify;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.EmailRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

public class ModifyEmailActivity extends BaseActivity {


    /**
     * Package-visible rather than private because ModifyEmailActivity_ViewBinding assigns it
     * directly from R.id.et_content.
     */
    @BindView(R.id.et_content)
    EditText etContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        // 是否显示后退按钮
        showBackButton(true);
        //设置Toolbar标题
        setToolbarTitle("修改邮箱地址");

        // Every toolbar menu item runs this handler, so the save entry from R.menu.just_save
        // triggers it. It returns true to mark the click as handled even when validation stops the
        // request.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String email = etContent.getText().toString().trim();
                // Blank input is rejected first, so the format check only ever sees real text. For
                // example, "   " trims to "" and shows the missing-email prompt, not the format
                // error.
                if (EmptyUtils.isEmpty(email)) {
                    showToast("请输入邮箱地址");
                } else if (!RegexUtils.isEmail(email)) {
                    showToast("请检查邮箱格式是否正确");
                } else {
                    showLoading();
                    UserRepository.getInstance(getApplicationContext())
                            .updateEmail(new EmailRequest(email), new ResultCallback<TeacherProfile>() {
                                @Override
                                public void onSuccess(BaseResponse<TeacherProfile> response) {
                                    hideLoading();
                                    finish();
                                }

                                @Override
                                public void onFailure(String errorCode, Throwable throwable) {
                                    showToast(throwable.getMessage());
                                    hideLoading();
                                }
                            });

                }
                return true;
            }
        });
        // Prefills the field with the stored email and puts the cursor after its last character.
        // For example, a 15-character address gives selection 15.
        TeacherProfile user = UserRepository.getInstance(getApplicationContext()).getUser();
        etContent.setText(user.getEmail());
        etContent.setSelection(user.getEmail().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.just_save, menu);
        return true;
    }
}

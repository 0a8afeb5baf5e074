/*
 * Lets the teacher change the WeChat ID on their profile. The field starts with the cached value.
 * Save trims the input, rejects blank or badly formed IDs with a toast, and otherwise calls
 * UserRepository.updateWechat with a loading indicator shown. Success finishes the screen; failure
 * shows the error message.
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
import com.elrenor.teacher.model.user2.WechatRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

public class ModifyWechatActivity extends BaseActivity {


    /**
     * Not private, because ModifyWechatActivity_ViewBinding writes the found EditText into it
     * directly.
     */
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_wechat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        // 是否显示后退按钮
        showBackButton(true);
        //设置Toolbar标题
        setToolbarTitle("修改微信号");

        // Handles every toolbar item click, which is the save entry from just_save. It returns
        // true so the click counts as consumed.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String wechat = etContent.getText().toString().trim();
                if (EmptyUtils.isEmpty(wechat)) {
                    showToast("请输入微信号");
                } else if (!RegexUtils.isMatch("[_a-zA-Z0-9]{5,19}+$", wechat)) {
                    showToast("请输入正确的微信号");
                } else {
                    showLoading();
                    UserRepository.getInstance(getApplicationContext())
                            .updateWechat(new WechatRequest(wechat), new ResultCallback<TeacherProfile>() {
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
        // Prefills the stored WeChat ID and sets the cursor at its end. An 8-character ID gives
        // selection 8.
        TeacherProfile user = UserRepository.getInstance(getApplicationContext()).getUser();
        etContent.setText(user.getWeixin());
        etContent.setSelection(user.getWeixin().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.just_save, menu);
        return true;
    }
}

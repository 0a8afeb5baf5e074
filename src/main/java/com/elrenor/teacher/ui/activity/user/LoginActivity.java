/*
 * Login screen that checks a phone number and password, sends the lowercase MD5 hex of the
 * password to UserRepository, and on success finishes itself. Login starts from the login button
 * or the keyboard's done action on the password field. Unless launched with EXTRA_SILENCE set, a
 * successful login also opens MainActivity first. The account field is prefilled from the
 * "login_account" preference when it is empty on resume.
 */
package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.LoginRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;

public class LoginActivity extends BaseActivity {

    /**
     * Intent extra: when true, a successful login only closes this screen and returns to whoever
     * started it, instead of opening MainActivity.
     */
    public static final String EXTRA_SILENCE = "silence";

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    private boolean silent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();

        // Read once per creation; it defaults to false, so a plain launch goes on to MainActivity
        // after login.
        silent = getIntent().getBooleanExtra(EXTRA_SILENCE, false);

        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false lets the editor keep handling the done action after login() has
                // run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an empty field is refilled, so text the user typed is kept when the screen resumes;
        // the default "" leaves the field empty if nothing was saved.
        if (etAccount.getText().length() == 0) {

            etAccount.setText(SPUtils.getInstance().getString("login_account", ""));
        }
    }

    @OnClick(R.id.btn_login)
    void login() {

        final String account = etAccount.getText().toString().trim();
        String password = etPwd.getText().toString().trim();

        // Checks run in order and only the first failure is shown; for example an empty account
        // shows the phone prompt even when the password is also empty.
        if (EmptyUtils.isEmpty(account)) {
            showToast("请输入手机号");
        }
        else if (!RegexUtils.isMobileSimple(account)) {
            showToast("请输入正确的手机号");
        }
        else if (EmptyUtils.isEmpty(password)) {
            showToast("请输入密码");
        }
        else {

            showLoading();

            // The password is hashed before sending: the MD5 digest hex string is lowercased, so
            // the server receives the lowercase hex digest, never the typed text.
            UserRepository.getInstance(getApplicationContext()).login(new LoginRequest(account, EncryptUtils.encryptMD5ToString(password).toLowerCase()), new ResultCallback<TeacherProfile>() {

                @Override
                public void onSuccess(BaseResponse<TeacherProfile> response) {

                    hideLoading();
                    showToast(response.getMessage());
                    // Opens MainActivity before finish(), so the task keeps a screen after this
                    // one closes.
                    if (!silent) {
                        ActivityUtils.startActivity(LoginActivity.this, MainActivity.class);
                    }
                    finish();
                }

                @Override
                public void onFailure(String errorCode, Throwable throwable) {
                    hideLoading();
                    // Any failure only clears the progress indicator and shows the throwable's
                    // message; the user stays here to retry.
                    showToast(throwable.getMessage());
                }
            });

        }

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }
}

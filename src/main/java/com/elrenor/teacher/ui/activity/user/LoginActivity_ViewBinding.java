/*
 * ButterKnife Unbinder for LoginActivity that finds the account and password fields and wires the
 * login button to LoginActivity.login(). It keeps its own reference to the button so unbind() can
 * detach the listener as well as clear the activity's fields.
 */
package com.elrenor.teacher.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Held only so unbind() can remove the click listener; the activity has no field for this
     * button.
     */
    private View loginButton;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // findRequiredView throws if btn_login is missing; the description names the bound method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
        loginButton = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps starts login()
        // once rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etPwd = null;

        // Detaching the listener stops the button from holding the anonymous listener and, through
        // it, the unbound activity.
        loginButton.setOnClickListener(null);
        loginButton = null;
    }
}

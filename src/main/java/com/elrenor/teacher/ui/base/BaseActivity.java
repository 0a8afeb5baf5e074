/*
 * Sets up every screen. onCreate inflates the subclass's layout, binds ButterKnife fields and
 * adopts the layout's Toolbar, so subclasses call super.onCreate before touching views or the
 * title. It also offers title and back-arrow helpers that depend on the toolbar, a translucent
 * status bar, a lazily built loading dialog and toasts.
 */
package com.elrenor.teacher.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.toast.ToastUtils;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds the views and takes the
 * layout's Toolbar (R.id.toolbar), when there is one, as the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding and before the toolbar lookup, or neither would
        // find any views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Goes through the action bar, so the activity label does not replace it after onCreate.
     */
    public void setToolbarTitle(String title) {
        // Does nothing when the layout had no toolbar and the theme provides no action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Shows the back arrow; tapping it goes through onBackPressed(), as the back key does.
     */
    public void showBackButton(boolean show) {
        // Passing false returns early and leaves any arrow already set; it does not hide it.
        if (toolbar == null || !show) {
            return;
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void enableTransparentStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * A modal progress dialog that the user cannot dismiss; hideLoading() closes it.
     */
    public void showLoading() {
        // The dialog is built once and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Skips showing on a finishing activity, whose window may be gone, and never shows the
        // same dialog twice.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when loading was never shown.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Screens that must not close by a swipe return false. No swipe-back is wired in.
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}

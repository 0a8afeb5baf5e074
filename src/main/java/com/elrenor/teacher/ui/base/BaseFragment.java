/*
 * Sets up every fragment. onCreateView inflates the subclass layout, binds ButterKnife and keeps
 * the layout's own toolbar. onDestroyView releases both, since the fragment may outlive its view,
 * as in a ViewPager. Loading indicators are handed to a BaseActivity host.
 */
package com.elrenor.teacher.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrenor.teacher.R;
import com.elrenor.teacher.utils.toast.ToastUtils;

/**
 * Base of every tab and page: inflates getLayoutId(), binds the views and unbinds them with the
 * view. Loading goes through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    private Toolbar toolbar;

    public abstract int getLayoutId();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar = view.findViewById(R.id.toolbar);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The toolbar is cleared with the view, so getToolbar() returns null and setToolbarTitle()
        // does nothing until the next onCreateView.
        toolbar = null;
    }

    /**
     * The Toolbar (R.id.toolbar) of this fragment's own layout, or null when it has none.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void showLoading() {
        // This is a no-op when the host is not a BaseActivity or the fragment is detached, since
        // getActivity() is then null and fails the instanceof check.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(getContext(), message);
    }
}

/*
 * Connects MeFragment to its inflated layout. It stores the picture and two text views in the
 * fragment's fields and sends clicks on the picture and on the details, collection and
 * modification rows to the matching methods. Each clickable view is kept in a field so unbind can
 * remove its listener; unbind then clears the fragment's fields and refuses a second call.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrenor.teacher.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    private View coverView;
    private View detailView;
    private View collectView;
    private View modifyView;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        View view;
        // iv_cover is both a bound field and a click target. It is found once, cast to ImageView
        // for ivCover, and given the onClickDetail listener; castView throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClickDetail'");
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.txtSchool = Utils.findRequiredViewAsType(source, R.id.txt_school, "field 'txtSchool'", TextView.class);

        // The details row calls the same onClickDetail as the picture.
        detailView = Utils.findRequiredView(source, R.id.layout_detail, "method 'onClickDetail'");
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });

        collectView = Utils.findRequiredView(source, R.id.layout_collect, "method 'onClickCollect'");
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCollect();
            }
        });

        modifyView = Utils.findRequiredView(source, R.id.layout_modify, "method 'onClickModify'");
        modifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickModify();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // target is set to null just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.txtName = null;
        target.txtSchool = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // fragment through their listeners.
        coverView.setOnClickListener(null);
        coverView = null;
        detailView.setOnClickListener(null);
        detailView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;
    }
}

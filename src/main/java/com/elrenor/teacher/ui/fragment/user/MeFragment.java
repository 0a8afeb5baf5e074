/*
 * Shows the signed-in teacher's name, office and head picture, and links to the detail, collection
 * and modification screens. Each resume draws the stored profile at once, then asks the server for
 * a fresh one and redraws from UserRepository when it arrives. The toolbar menu offers logout
 * behind a confirmation dialog.
 */
package com.elrenor.teacher.ui.fragment.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.elrenor.teacher.R;
import com.elrenor.teacher.app.ImageLoader;
import com.elrenor.teacher.model.user.TeacherProfile;
import com.elrenor.teacher.model.user2.TeacherProfileRequest;
import com.elrenor.teacher.service.UserRepository;
import com.elrenor.teacher.ui.activity.user.CollectActivity;
import com.elrenor.teacher.ui.activity.user.Homework100DayModifyListActivity;
import com.elrenor.teacher.ui.activity.user.LoginActivity;
import com.elrenor.teacher.ui.activity.user.TeacherDetailInfoActivity;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.utils.api.BaseResponse;
import com.elrenor.teacher.utils.api.ResultCallback;
import com.elrenor.teacher.utils.transform.CircleCropTransform;

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_school)
    TextView txtSchool;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener returns true for every item, so any menu click counts as handled, but only
        // action_logout acts.
        getToolbar().inflateMenu(R.menu.fragment_me);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_logout) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("确认注销？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // The stored user is cleared before LoginActivity starts.
                                    // Sign-in finished the LoginActivity before, so none is in the
                                    // task: the main screen finishes, and back leaves the app.
                                    UserRepository.getInstance(getContext()).clearUser();
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            })
                            .create().show();
                }
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The teacher id comes from the stored user, so getUser must already hold a profile when
        // the fragment resumes. A failed refresh does nothing and leaves the stored profile on
        // screen.
        UserRepository.getInstance(getContext()).refreshMyInfo(new TeacherProfileRequest(UserRepository.getInstance(getContext()).getUser().getTeacherId()), new ResultCallback<TeacherProfile>() {
            @Override
            public void onSuccess(BaseResponse<TeacherProfile> response) {
                // Redraws from UserRepository, not from the response object, while the fragment
                // and its views are still there.
                if (isAdded()) showProfile();
            }

            @Override
            public void onFailure(String errorCode, Throwable exception) {

            }
        });

        // Runs without waiting for the request, so the stored data shows even when the refresh is
        // slow or fails.
        showProfile();
    }

    /**
     * Also sets the toolbar title, so a redraw after a refresh keeps it. The head picture is
     * cropped to a circle, with a placeholder until it loads.
     */
    private void showProfile() {
        setToolbarTitle("我的");

        TeacherProfile user = UserRepository.getInstance(getContext()).getUser();
        txtName.setText(user.getTeacherName());
        txtSchool.setText(user.getOfficeName());

        ImageLoader.with(this)
                .load(user.getHeadProtrait())
                .placeholder(R.mipmap.placeholder_head)
                .transform(new CircleCropTransform())
                .into(ivCover);
    }

    /**
     * Both the details row and the head picture open the same detail screen.
     */
    @OnClick({R.id.layout_detail, R.id.iv_cover})
    void onClickDetail() {
        ActivityUtils.startActivity(getActivity(), TeacherDetailInfoActivity.class);
    }

    @OnClick(R.id.layout_collect)
    void onClickCollect() {
        ActivityUtils.startActivity(getActivity(), CollectActivity.class);
    }

    @OnClick(R.id.layout_modify)
    void onClickModify() {

        ActivityUtils.startActivity(getActivity(), Homework100DayModifyListActivity.class);
    }
}

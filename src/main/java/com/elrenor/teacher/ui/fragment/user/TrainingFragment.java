package com.elrenor.teacher.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.base.BaseFragment;
import com.elrenor.teacher.ui.fragment.training.TrainingArticleFragment;
import com.elrenor.teacher.ui.fragment.training.TrainingVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训fragment
 */
public class TrainingFragment extends BaseFragment {

    /**
     * Both pages share this fragment's child FragmentManager through the adapter built in
     * initViews.
     */
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_training;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragments list exists only after onViewCreated. When this fragment is shown again,
        // each page the child FragmentManager holds re-runs its own refreshData.
        if (isAdded() && !hidden && fragments != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof TrainingArticleFragment) {
                    ((TrainingArticleFragment) fragment).refreshData();
                } else if (fragment instanceof TrainingVideoFragment) {
                    ((TrainingVideoFragment) fragment).refreshData();
                }
            }
        }
    }

    private void initViews() {
        setToolbarTitle("培训");
        // A fresh list is built on every view creation. The adapter takes a page from it only
        // when the child FragmentManager holds none for that position yet.
        fragments = new ArrayList<>();
        fragments.add(new TrainingVideoFragment());
        fragments.add(new TrainingArticleFragment());
        TrainingPagerAdapter adapter = new TrainingPagerAdapter(getChildFragmentManager(), fragments);
        // With two pages, a limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tabs take their labels from getPageTitle, so this must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 标题fragment适配器
     */
    class TrainingPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public TrainingPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            // Titles must match the order of the list in initViews: 0 is video, 1 is article.
            // Any other position gets a null title.
            switch (position) {
                case 0:
                    title = "视频";
                    break;
                case 1:
                    title = "文章";
                    break;
            }
            return title;
        }
    }

}

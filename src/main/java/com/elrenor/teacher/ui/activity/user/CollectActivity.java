package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.fragment.collect.CollectArticleFragment;
import com.elrenor.teacher.ui.fragment.collect.CollectVideoFragment;
import com.elrenor.teacher.ui.fragment.collect.StarHomeworkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's collections: collected videos, collected articles and starred homework, one tab
 * each.
 */
public class CollectActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTransparentStatusBar();
        showBackButton(true);
        setToolbarTitle("我的收藏");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        fragments = new ArrayList<>();
        fragments.add(new CollectVideoFragment());
        fragments.add(new CollectArticleFragment());
        fragments.add(new StarHomeworkFragment());
        // Keeps all three pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    class CollectPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public CollectPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            switch (position) {
                case 0:
                    return "视频";
                case 1:
                    return "文章";
                default:
                    return "作业";
            }
        }
    }
}

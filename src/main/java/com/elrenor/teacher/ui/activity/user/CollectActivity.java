/*
 * Builds a three-tab screen holding a video, an article and a starred-homework fragment. They sit
 * in a ViewPager whose tabs TabPagerAdapter titles in the same order.
 */
package com.elrenor.teacher.ui.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elrenor.teacher.R;
import com.elrenor.teacher.ui.base.BaseActivity;
import com.elrenor.teacher.ui.base.TabPagerAdapter;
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

    /**
     * Index i in this list pairs with the i-th title passed to the adapter, so reordering one
     * means reordering the other.
     */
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

        // New instances are made on every onCreate. After a recreation, FragmentPagerAdapter
        // reuses the pages it finds in the fragment manager, so these instances may not be the
        // ones displayed.
        fragments = new ArrayList<>();
        fragments.add(new CollectVideoFragment());
        fragments.add(new CollectArticleFragment());
        fragments.add(new StarHomeworkFragment());
        // Keeps all three pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, "视频", "文章", "作业"));
        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Feeds a ViewPager from a fixed list of fragments and labels each page with the title at the same
 * index.
 */
package com.elrenor.teacher.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments under tabs, titled in the same order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String... titles) {
        super(fm);
        // Both are kept by reference, not copied. titles must have at least as many entries as
        // fragments, or getPageTitle throws.
        this.fragments = fragments;
        this.titles = titles;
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
        return titles[position];
    }
}

/*
 * Feeds a ViewPager from a growing list of walkthrough fragments, where each page's index equals
 * the order in which it was added.
 */
package com.ralritor.punchcard.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Walkthrough pages, one DemoParallaxFragment each, in the order they are added.
 */
public class DemoParallaxAdapter extends FragmentPagerAdapter {
    private ArrayList<DemoParallaxFragment> mFragments = new ArrayList<>();
    private ViewPager mPager;

    public DemoParallaxAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPager(ViewPager pager) {
        mPager = pager;
    }

    /**
     * Links the fragment back to this adapter before adding it, then notifies so the pager picks
     * up the larger count.
     */
    public void add(DemoParallaxFragment fragment) {
        fragment.setAdapter(this);
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past getCount throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

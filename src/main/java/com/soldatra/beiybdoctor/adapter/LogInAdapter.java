package com.soldatra.beiybdoctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldatra.beiybdoctor.base.BaseFragment;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, in the order given.
 */
public class LogInAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public LogInAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

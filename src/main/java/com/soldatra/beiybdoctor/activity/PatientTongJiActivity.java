/*
 * Shows patient statistics as three tabbed pages ("当前节点", "转化率", "逐月对比") in a ViewPager. A
 * FragmentPagerAdapter maps position 0, 1 and 2 to the current-node, conversion-rate and
 * month-comparison fragments. mFragments records whichever fragment instance is live at each
 * position. The TabLayout is then linked to the pager so tabs and pages follow each other.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.fragment.CompareByMonthFragment;
import com.soldatra.beiybdoctor.fragment.ConversionRateFragment;
import com.soldatra.beiybdoctor.fragment.CurrentNodeTabFragment;

/**
 * 患者统计
 */

public class PatientTongJiActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tl_tab)
    TabLayout mTlTab;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Order matters: index i gives both the tab title and the fragment returned by getItem(i).
     */
    private String[] mTabs = {"当前节点", "转化率", "逐月对比"};
    /**
     * Tracks the fragment actually attached at each position; it is filled in instantiateItem and
     * emptied in destroyItem.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_tongji);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        for (String mTab : mTabs) {
            // These tabs are temporary, because setupWithViewPager later rebuilds the tab list
            // from the adapter's getPageTitle.
            mTlTab.addTab(mTlTab.newTab().setText(mTab));

        }
        initViewPagerAdapter();
    }

    private void initViewPagerAdapter() {
        // A limit of 3 covers more than the two pages beside any tab, so all three fragments stay
        // alive while swiping.
        mViewPager.setOffscreenPageLimit(mTabs.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position above 1 falls through to the month-comparison fragment.
                if (position == 0) {
                    return CurrentNodeTabFragment.newInstance();
                } else if (position == 1) {
                    return ConversionRateFragment.newInstance();
                } else {
                    return CompareByMonthFragment.newInstance();
                }
            }

            @Override
            public int getCount() {

                return mTabs.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabs[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                if (position == 0) {
                    // The fragment manager may hand back an existing fragment instead of calling
                    // getItem, so the instance from super is the one cached. The cast relies on
                    // position i always holding the type from getItem(i).
                    CurrentNodeTabFragment fragment = (CurrentNodeTabFragment) super.instantiateItem(container, position);
                    mFragments.put(position, fragment);
                    return fragment;
                } else if (position == 1) {
                    ConversionRateFragment fragment = (ConversionRateFragment) super.instantiateItem(container, position);
                    mFragments.put(position, fragment);
                    return fragment;
                } else {
                    CompareByMonthFragment fragment = (CompareByMonthFragment) super.instantiateItem(container, position);
                    mFragments.put(position, fragment);
                    return fragment;
                }

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removed before super detaches the fragment, so mFragments never keeps a page
                // that is gone.
                mFragments.remove(position);
                super.destroyItem(container, position, object);
            }
        });
        // Links selection both ways and takes tab titles from getPageTitle, which reads mTabs.
        mTlTab.setupWithViewPager(mViewPager);
    }

    private void initView() {
        mTvTitle.setText("患者统计");

        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

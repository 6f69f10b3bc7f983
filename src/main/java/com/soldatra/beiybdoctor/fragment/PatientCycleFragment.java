/*
 * Shows one treatment cycle of a patient as five tabs, a ViewPager of CycleTabFragment pages and a
 * row of progress segments. newInstance stores a DiseaseProcessBean in the arguments and init
 * reads it back into mDiseaseProcessBean, which initData relies on. initData builds the tabs,
 * attaches the pager adapter and colours the progress row, while initListener toggles bold text as
 * tabs are selected. The bean's state picks the initially selected tab and how many stages are
 * coloured, and each page shows the nodes list of its stage. Without a bean, pages show
 * placeholders and the progress row keeps its layout styling.
 */
package com.soldatra.beiybdoctor.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.constants.CycleType;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 患者周期Fragment
 */
public class PatientCycleFragment extends BaseFragment {

    /**
     * Key shared by newInstance and init; both must use the same string or the bean is lost.
     */
    private static final String BUNDLE_KEY_CYCLE = "key_cycle";
    @Bind(R.id.tl_cycle)
    TabLayout mtlCycle;
    /**
     * Each stage has a left segment, a circle and a right segment; the prefixes jd, qd, ql, yz, yy
     * are coloured for stage indices 0 to 4 in initProgressBar.
     */
    @Bind(R.id.jd_left)
    View mJdLeft;
    @Bind(R.id.jd_circle)
    View mJdCircle;
    @Bind(R.id.jd_right)
    View mJdRight;
    @Bind(R.id.qd_left)
    View mQdLeft;
    @Bind(R.id.qd_circle)
    View mQdCircle;
    @Bind(R.id.qd_right)
    View mQdRight;
    @Bind(R.id.ql_left)
    View mQlLeft;
    @Bind(R.id.ql_circle)
    View mQlCircle;
    @Bind(R.id.ql_right)
    View mQlRight;
    @Bind(R.id.yz_left)
    View mYzLeft;
    @Bind(R.id.yz_circle)
    View mYzCircle;
    @Bind(R.id.yz_right)
    View mYzRight;
    @Bind(R.id.yy_left)
    View mYyLeft;
    @Bind(R.id.yy_circle)
    View mYyCircle;
    @Bind(R.id.yy_right)
    View mYyRight;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * The count of labels (5) sets the page count and the offscreen limit, and index i here is
     * page i in getItem and stage i in getCycleTabsIndexByState.
     */
    private String[] cycleTabs = {"建档", "启动", "取卵", "移植", "验孕"};
    private PatientCycleInfoResultBean.DiseaseProcessBean mDiseaseProcessBean;
    /**
     * Pages currently instantiated by the adapter, keyed by position; filled in instantiateItem
     * and emptied in destroyItem.
     */
    private SparseArray<CycleTabFragment> mFragments = new SparseArray<>();
    /**
     * Reassigned on every getItem call, so it holds the nodes list of the page built most
     * recently.
     */
    private List<PatientCycleInfoResultBean.InfoBean> mNodesInfo = new ArrayList<>();

    /**
     * The bean travels in the arguments Bundle, so it must be Serializable and is read back in
     * init.
     */
    public static PatientCycleFragment newInstance(PatientCycleInfoResultBean.DiseaseProcessBean disease_process) {

        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY_CYCLE, disease_process);
        PatientCycleFragment fragment = new PatientCycleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_patient_cycle_layout;
    }

    @Override
    public void init() {
        super.init();
        Bundle arguments = getArguments();
        // With no arguments the bean stays null, and getItem and initProgressBar take their
        // no-bean paths.
        if(arguments != null) {
            mDiseaseProcessBean = (PatientCycleInfoResultBean.DiseaseProcessBean) arguments.getSerializable(BUNDLE_KEY_CYCLE);
        }
    }

    @Override
    public void initData() {
        //初始化TabLayout
        for (String cycleTab : cycleTabs) {
            mtlCycle.addTab(mtlCycle.newTab().setText(cycleTab));
        }
        initViewPagerAdapter();
        //初始化周期进度条
        initProgressBar();
    }

    @Override
    public void initListener() {
        mtlCycle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reaches the tab's TextView through TabLayout's view tree: child 0 is the strip
                // of tab views, the tab's position indexes its view, and child 1 of that view is
                // taken as the text.
                LinearLayout g = (LinearLayout) mtlCycle.getChildAt(0);
                LinearLayout gg = (LinearLayout) g.getChildAt(tab.getPosition());
                TextView textView = (TextView) gg.getChildAt(1);
                textView.setTextAppearance(getActivity(), R.style.tabTextBoldStyle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout g = (LinearLayout) mtlCycle.getChildAt(0);
                LinearLayout gg = (LinearLayout) g.getChildAt(tab.getPosition());
                TextView textView = (TextView) gg.getChildAt(1);
                // Passing style 0 does not undo the bold style, so the typeface is reset to
                // normal explicitly.
                textView.setTextAppearance(getActivity(), 0);
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPagerAdapter() {
        // A limit equal to the tab count keeps all five pages alive once created, so mFragments
        // can hold every page at once.
        mViewPager.setOffscreenPageLimit(cycleTabs.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Placeholder page: the title is the label plus "时间", the date and follow-up title
                // are empty, and there are no nodes or result.
                if (mDiseaseProcessBean == null) {
                    return CycleTabFragment.newInstance(cycleTabs[position] + "时间", "",
                            false, null, null, "");
                }
                boolean complete = mDiseaseProcessBean.state.equals(CycleType.YANYUN) || mDiseaseProcessBean.state.equals(CycleType.END);
                // isYanyunResult is true only on page 4 when the state is YANYUN or END and
                // yanyun_result is set; for example, state END with a result gives true on page 4
                // and false on pages 0 to 3.
                boolean isYanyunResult = complete && mDiseaseProcessBean.yanyun_result != null && position == 4;
                switch (position) {
                    case 0:
                        // Each position takes the infos of the node for the same stage, in the
                        // order of cycleTabs.
                        mNodesInfo = mDiseaseProcessBean.nodes.archive.infos;
                        break;
                    case 1:
                        mNodesInfo = mDiseaseProcessBean.nodes.start.infos;
                        break;
                    case 2:
                        mNodesInfo = mDiseaseProcessBean.nodes.quluan.infos;
                        break;
                    case 3:
                        mNodesInfo = mDiseaseProcessBean.nodes.yizhi.infos;
                        break;
                    case 4:
                        mNodesInfo = mDiseaseProcessBean.nodes.yanyun.infos;
                        break;
                    default:
                        break;
                }
                return CycleTabFragment.newInstance(PatientCycleUtils.getDateTitleStr(position
                        , mDiseaseProcessBean.state), PatientCycleUtils.getYMDDateStr(position, mDiseaseProcessBean), isYanyunResult, mDiseaseProcessBean.yanyun_result,
                        mNodesInfo, PatientCycleUtils.getFollowUpInfoTitleStr(position));
            }

            @Override
            public int getCount() {
                return cycleTabs.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return cycleTabs[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // super.instantiateItem may return a fragment the FragmentManager already holds,
                // so the cache records reused pages as well as new ones.
                CycleTabFragment tabFragment = (CycleTabFragment) super.instantiateItem(container, position);
                mFragments.put(position, tabFragment);
                return tabFragment;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                mFragments.remove(position);
                super.destroyItem(container, position, object);
            }
        });
        // Links the tabs to the pager so a tap changes the page and a swipe changes the tab;
        // MODE_FIXED spreads all five tabs across the width.
        mtlCycle.setupWithViewPager(mViewPager);
        mtlCycle.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * States map ARCHIVE to 0, START to 1, QULUAN to 2 and YIZHI to 3; any other state, including
     * YANYUN and END, gives 4. Within this class it is only called after initProgressBar has
     * returned early on a null bean.
     */
    public int getCycleTabsIndexByState() {
        if (mDiseaseProcessBean.state.equals(CycleType.ARCHIVE)) {
            return 0;
        } else if (mDiseaseProcessBean.state.equals(CycleType.START)) {
            return 1;
        } else if (mDiseaseProcessBean.state.equals(CycleType.QULUAN)) {
            return 2;
        } else if (mDiseaseProcessBean.state.equals(CycleType.YIZHI)) {
            return 3;
        }
        return 4;
    }


    @SuppressLint("ResourceAsColor")
    private void initProgressBar() {
        if (mDiseaseProcessBean == null) {
            return;
        }
        // Because the tabs are linked to the pager, selecting the state's tab also moves the pager
        // to that page.
        Objects.requireNonNull(mtlCycle.getTabAt(getCycleTabsIndexByState())).select();
        // Each style method first calls the one for the stage before it, so index n colours stages
        // 0 through n; for example, index 2 runs the jd, qd and ql steps and ends with mQlCircle
        // filled while mQlRight stays unchanged.
        switch (getCycleTabsIndexByState()) {
            case 0:
                setJdProgressStyle();
                break;
            case 1:
                setQdProgressStyle();
                break;
            case 2:
                setQlProgressStyle();
                break;
            case 3:
                setYzProgressStyle();
                break;
            case 4:
                setYyProgressStyle();
                break;
        }
    }

    /**
     * Only the last stage also colours its own right segment, which completes the row.
     */
    private void setYyProgressStyle() {
        setYzProgressStyle();
        mYzRight.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mYyLeft.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mYyCircle.setBackground(getResources().getDrawable(R.drawable.circle_shape_normal));
        mYyRight.setBackgroundColor(getResources().getColor(R.color.tv_greed));
    }

    /**
     * Joins a stage to the one before it: the previous right segment and this left segment get the
     * colour, then this circle gets the filled drawable.
     */
    private void setYzProgressStyle() {
        setQlProgressStyle();
        mQlRight.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mYzLeft.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mYzCircle.setBackground(getResources().getDrawable(R.drawable.circle_shape_normal));
    }

    private void setQlProgressStyle() {
        setQdProgressStyle();
        mQdRight.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mQlLeft.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mQlCircle.setBackground(getResources().getDrawable(R.drawable.circle_shape_normal));
    }

    private void setQdProgressStyle() {
        setJdProgressStyle();
        mJdRight.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mQdLeft.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mQdCircle.setBackground(getResources().getDrawable(R.drawable.circle_shape_normal));
    }

    /**
     * Base of the chain: only the first left segment and circle are set; mJdRight is coloured once
     * a later stage is reached.
     */
    private void setJdProgressStyle() {
        mJdLeft.setBackgroundColor(getResources().getColor(R.color.tv_greed));
        mJdCircle.setBackground(getResources().getDrawable(R.drawable.circle_shape_normal));
    }


}

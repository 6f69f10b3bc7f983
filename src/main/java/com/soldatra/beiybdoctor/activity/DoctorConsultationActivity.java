/*
 * Shows three consultation lists as tabs that share one container, switching between them by
 * hiding and showing fragments rather than replacing them. onCreate binds the views, subscribes to
 * list-update events, then builds the three fragments and adds only the first. A tab click
 * recolours the title bar and calls swithcFragment, and both update the shared tab state in type
 * and currentId. A ConsultationListEvent refreshes only the fragment for the tab in type. The
 * right title button opens PatientActivity for result 1005, and a successful return jumps back to
 * the left tab and reloads the left and middle lists.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.fragment.ConsultationFragment;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.rxbus.ConsultationListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;

import rx.functions.Action1;

public class DoctorConsultationActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_name_left)
    TextView mTvNameLeft;
    @Bind(R.id.line_left)
    View mLineLeft;
    @Bind(R.id.relative_left_layout)
    RelativeLayout mRelativeLeftLayout;
    @Bind(R.id.tv_name_middle)
    TextView mTvNameMiddle;
    @Bind(R.id.line_middle)
    View mLineMiddle;
    @Bind(R.id.relative_middle_layout)
    RelativeLayout mRelativeMiddleLayout;
    @Bind(R.id.tv_name_right)
    TextView mTvNameRight;
    @Bind(R.id.line_right)
    View mLineRight;
    @Bind(R.id.relative_right_layout)
    RelativeLayout mRelativeRightLayout;
    @Bind(R.id.fl_layout_container)
    FrameLayout mFlLayoutContainer;
    /**
     * Index order is fixed: 0 left (ALL), 1 middle (READING), 2 right (READIED). Both
     * swithcFragment and currentId rely on this order.
     */
    private Fragment[] mFragments;
    /**
     * Index into mFragments of the fragment now shown. It starts at 0 because initFragment adds
     * and shows the left fragment first.
     */
    private int currentId = 0;
    private ConsultationFragment mLeftConsultationFragment;//所有会诊
    private ConsultationFragment mMiddleConsultationFragment;
    private ConsultationFragment mRightConsultationFragment;//已结束会诊
    /**
     * Names the last tab tapped. The event handler uses it to choose which fragment to refresh. It
     * is set on every tab click, even when that tab is already showing.
     */
    private String type = HomeTools.LEFT;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_consultation_layout);
        // Must run before initData, which writes to mTvTitle and mTvRight; until bind runs those
        // fields are still null.
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    private void initListener() {
        // The subscription is kept in allSubscription from the base class. Each event refreshes
        // only the list for the current type, so hidden tabs keep their old data until something
        // else refreshes them.
        allSubscription.add(RxBus.getDefault().toObserverable(ConsultationListEvent.class).subscribe(new Action1<ConsultationListEvent>() {
            @Override
            public void call(ConsultationListEvent consultationListEvent) {
                LogUtil.dmsg("更新会诊列表列表===操作员");

                if (type.equals(HomeTools.LEFT)) {
                    if (mLeftConsultationFragment!=null){
                        mLeftConsultationFragment.refreshData();
                    }
                } else if (type.equals(HomeTools.MIDDLE)) {
                    if (mMiddleConsultationFragment!=null){
                        mMiddleConsultationFragment.refreshData();
                    }
                } else if (type.equals(HomeTools.RIGHT)) {
                    if (mRightConsultationFragment!=null){
                        mRightConsultationFragment.refreshData();
                    }
                }
            }
        }));
    }

    private void initData() {
        mTvTitle.setText("会诊");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("创建免费会诊");
        // All three fragments are created at once, but only the left one is attached here; the
        // other two are attached when first selected.
        mLeftConsultationFragment = ConsultationFragment.newInstance(HomeTools.ALL);
        mMiddleConsultationFragment = ConsultationFragment.newInstance(HomeTools.READING);
        mRightConsultationFragment = ConsultationFragment.newInstance(HomeTools.READIED);
        mFragments = new Fragment[]{mLeftConsultationFragment, mMiddleConsultationFragment, mRightConsultationFragment};
        initFragment();
    }

    private void initFragment() {
        // Only the left fragment is attached at start, which matches currentId = 0. swithcFragment
        // adds the others on first use.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("consultation_" + i);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.fl_layout_container, mLeftConsultationFragment, "consultation_0")
                .show(mLeftConsultationFragment).commit();
    }

    /**
     * Takes a colour resource and a View visibility constant for each tab's label and underline.
     * Callers pass tv_greed with VISIBLE for the chosen tab and tv_one with GONE for the other
     * two.
     */
    private void setTitleBar(int leftColor, int leftLine, int midColor, int midLine, int rightColor, int rightLine) {
        mTvNameLeft.setTextColor(ContextCompat.getColor(mContext, leftColor));
        mLineLeft.setVisibility(leftLine);
        mTvNameMiddle.setTextColor(ContextCompat.getColor(mContext, midColor));
        mLineMiddle.setVisibility(midLine);
        mTvNameRight.setTextColor(ContextCompat.getColor(mContext, rightColor));
        mLineRight.setVisibility(rightLine);
    }

    /**
     * Does nothing when position equals currentId. Otherwise a fragment that is already attached
     * is shown while the current one is hidden. An unattached fragment is added, and the current
     * one hidden, in the same transaction. Example: tapping middle first time from 0 finds
     * mFragments[1] not added, so it adds it, hides [0], shows [1] and sets currentId to 1.
     * Positions outside 0..2 would throw.
     */
    private void swithcFragment(int position) {
        if (currentId != position) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mFragments[position].isAdded()) {
                transaction.hide(mFragments[currentId]).show(mFragments[position]).commit();
            } else {
                transaction.add(R.id.fl_layout_container, mFragments[position], "consultation_" + position).hide(mFragments[currentId]).show(mFragments[position]).commit();
            }
            currentId = position;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code used when the right title button starts PatientActivity.
        if (resultCode == RESULT_OK&&requestCode==RequestCode.CONSULTATION_REQUEST){
            LogUtil.dmsg("会诊列表回调刷新:");
            loadReadingConsultation();
        }
    }

    /**
     * Always returns to the left tab, whatever tab was showing, and sets type to match. It then
     * refreshes the left and middle lists; the right list is not refreshed here.
     */
    private void loadReadingConsultation() {
        type = HomeTools.LEFT;
        setTitleBar(R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.GONE, R.color.tv_one, View.GONE);
        swithcFragment(0);
        if (mLeftConsultationFragment!=null){
            mLeftConsultationFragment.refreshData();
        }
        if (mMiddleConsultationFragment!=null){
            mMiddleConsultationFragment.refreshData();
        }
    }

    /**
     * The tab cases set type first but redraw the title bar and switch fragments only when
     * currentId differs, so tapping the tab already shown does nothing visible.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_left_layout, R.id.relative_middle_layout, R.id.relative_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent pintent = new Intent(mContext,PatientActivity.class);
                pintent.putExtra("type",3);
                startActivityForResult(pintent,RequestCode.CONSULTATION_REQUEST);
                break;
            case R.id.relative_left_layout:
                type = HomeTools.LEFT;
                if (currentId != 0) {
                    setTitleBar(R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.GONE, R.color.tv_one, View.GONE);
                    swithcFragment(0);
                }
                break;
            case R.id.relative_middle_layout:
                type=HomeTools.MIDDLE;
                if (currentId != 1) {
                    setTitleBar(R.color.tv_one, View.GONE, R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.GONE);
                    swithcFragment(1);
                }
                break;
            case R.id.relative_right_layout:
                type=HomeTools.RIGHT;
                if (currentId != 2) {
                    setTitleBar(R.color.tv_one, View.GONE, R.color.tv_one, View.GONE, R.color.tv_greed, View.VISIBLE);
                    swithcFragment(2);
                }
                break;
        }
    }
}

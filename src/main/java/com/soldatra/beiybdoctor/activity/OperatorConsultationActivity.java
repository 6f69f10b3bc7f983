/*
 * Shows an operator's consultation list as four tabs, each a ConsultationFragment built for one
 * HomeTools status and kept in mFragments at indexes 0 to 3. Only the first fragment is attached
 * at start. The others are added to the container the first time their tab is picked, and after
 * that they are only hidden and shown, so each keeps its own list. The fields type and currentId
 * together record the chosen tab: type decides which fragment an RxBus ConsultationListEvent
 * refreshes, and currentId is the index that swithcFragment hides before showing the next. A
 * RESULT_OK return from the create screen selects the first tab and reloads it.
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

/**
 * 操作员会诊列表页面
 */
public class OperatorConsultationActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.line_arrange)
    View line_arrange;
    @Bind(R.id.tv_arrange)
    TextView tv_arrange;
    @Bind(R.id.view_confirm)
    View view_confirm;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_consultation)
    TextView tv_consultation;
    @Bind(R.id.view_consultation)
    View view_consultation;
    @Bind(R.id.tv_end)
    TextView tv_end;
    @Bind(R.id.view_end)
    View view_end;
    @Bind(R.id.fl_layout_container)
    FrameLayout mFlLayoutContainer;

    /**
     * The fragments are held in fields as well as in mFragments so that the event handler and
     * loadReadingConsultation can call refreshData on them directly.
     */
    private ConsultationFragment arrangeFragment;
    private ConsultationFragment confirmFragment;
    private ConsultationFragment consultationFragmet;
    private ConsultationFragment endFragment;
    private Fragment[] mFragments;

    /**
     * Index into mFragments of the fragment now shown; it starts at 0 because initFragment shows
     * arrangeFragment first.
     */
    private int currentId = 0;
    /**
     * Status of the selected tab, checked by the event handler; it starts as READING to match
     * currentId 0.
     */
    private String type = HomeTools.READING;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_consultation_layout);
        // Views must be bound before initData, which writes to mTvTitle and mTvRight.
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The subscription goes into allSubscription, which the base activity holds. Each event
        // refreshes only the fragment whose status equals type, that is the visible tab, and
        // hidden tabs keep their old rows.
        allSubscription.add(RxBus.getDefault().toObserverable(ConsultationListEvent.class).subscribe(new Action1<ConsultationListEvent>() {
            @Override
            public void call(ConsultationListEvent consultationListEvent) {
                LogUtil.dmsg("更新会诊列表列表===操作员");
                if (type.equals(HomeTools.READING)) {
                    if (arrangeFragment != null) {
                        arrangeFragment.refreshData();
                    }
                } else if (type.equals(HomeTools.CONFIRM)) {
                    if (confirmFragment != null) {
                        confirmFragment.refreshData();
                    }
                } else if (type.equals(HomeTools.READIED)) {
                    if (consultationFragmet != null) {
                        consultationFragmet.refreshData();
                    }

                } else if (type.equals(HomeTools.END)) {
                    if (endFragment != null) {
                        endFragment.refreshData();
                    }
                }
            }
        }));
    }

    private void initData() {
        mTvTitle.setText("会诊");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("创建免费会诊");

        arrangeFragment = ConsultationFragment.newInstance(HomeTools.READING);
        confirmFragment = ConsultationFragment.newInstance(HomeTools.CONFIRM);
        consultationFragmet = ConsultationFragment.newInstance(HomeTools.READIED);
        endFragment = ConsultationFragment.newInstance(HomeTools.END);
        // The array order fixes the tab indexes that onViewClicked passes: 0 arrange, 1 confirm, 2
        // consultation, 3 end.
        mFragments = new Fragment[]{arrangeFragment, confirmFragment, consultationFragmet, endFragment};
        initFragment();
    }

    private void initFragment() {
        // Only the first tab's fragment is added here; the rest wait for swithcFragment.
        // Fragments restored from saved state are removed first so they do not stay under the new ones.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment old = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (old != null) {
                transaction.remove(old);
            }
        }
        transaction.add(R.id.fl_layout_container, arrangeFragment, "0").show(arrangeFragment).commit();
    }

    /**
     * 重置当前字体颜色、选中标志view
     */
    private void resetStatus() {
        // All labels go back to tv_one and all indicators to INVISIBLE, which keeps their space so
        // the tab row does not shift. The caller then highlights the chosen tab.
        tv_arrange.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));
        tv_confirm.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));
        tv_consultation.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));
        tv_end.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));

        line_arrange.setVisibility(View.INVISIBLE);
        view_confirm.setVisibility(View.INVISIBLE);
        view_consultation.setVisibility(View.INVISIBLE);
        view_end.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换Fragment
     *
     * @param id 当前选中的id
     */
    private void swithcFragment(int id) {
        // Picking the tab already shown does nothing. Example: on tab 0, picking 2 adds fragment
        // 2, hides 0, shows 2 and sets currentId to 2. Going back to 0 finds fragment 0 already
        // added, so it only hides 2 and shows 0.
        if (currentId != id) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (mFragments[id].isAdded()) {
                transaction.hide(mFragments[currentId]).show(mFragments[id]).commit();
            } else {
                transaction.add(R.id.fl_layout_container, mFragments[id], String.valueOf(id)).hide(mFragments[currentId]).show(mFragments[id]).commit();
            }
            currentId = id;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code used by the tv_right click, so only a return from that screen
        // triggers the reload.
        if (resultCode == RESULT_OK && requestCode == RequestCode.CONSULTATION_REQUEST) {
            //创建免费会诊返回后，刷新列表。
            LogUtil.dmsg("会诊列表回调刷新:");
            loadReadingConsultation();
        }
    }

    /**
     * 刷新正在预阅的列表
     */
    private void loadReadingConsultation() {
        // Repeats the steps of a click on relative_one_layout, but without the currentId check,
        // and then reloads the first list.
        type = HomeTools.READING;
        resetStatus();
        tv_arrange.setTextColor(ContextCompat.getColor(mContext, R.color.tv_greed));
        line_arrange.setVisibility(View.VISIBLE);
        swithcFragment(0);
        if (arrangeFragment != null) {
            arrangeFragment.refreshData();
        }

        if (arrangeFragment != null) {
            arrangeFragment.refreshData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_one_layout, R.id.relative_two_layout, R.id.relative_three_layout, R.id.relative_fore_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Passes 3 under the "type" extra and waits for the result on request code 1005.
                Intent intent = new Intent(mContext, PatientActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, RequestCode.CONSULTATION_REQUEST);
                break;
            case R.id.relative_one_layout:
                // type is set even when this tab is already showing, while the styling and the
                // swap run only when currentId differs; the other three cases follow the same
                // pattern.
                type = HomeTools.READING;
                if (currentId != 0) {
                    resetStatus();
                    tv_arrange.setTextColor(ContextCompat.getColor(mContext, R.color.tv_greed));
                    line_arrange.setVisibility(View.VISIBLE);
                    swithcFragment(0);
                }
                break;
            case R.id.relative_two_layout:
                type = HomeTools.CONFIRM;
                if (currentId != 1) {
                    resetStatus();
                    tv_confirm.setTextColor(ContextCompat.getColor(mContext, R.color.tv_greed));
                    view_confirm.setVisibility(View.VISIBLE);
                    swithcFragment(1);
                }
                break;
            case R.id.relative_three_layout:
                type = HomeTools.READIED;
                if (currentId != 2) {
                    resetStatus();
                    tv_consultation.setTextColor(ContextCompat.getColor(mContext, R.color.tv_greed));
                    view_consultation.setVisibility(View.VISIBLE);
                    swithcFragment(2);
                }
                break;
            case R.id.relative_fore_layout:
                type = HomeTools.END;
                if (currentId != 3) {
                    resetStatus();
                    tv_end.setTextColor(ContextCompat.getColor(mContext, R.color.tv_greed));
                    view_end.setVisibility(View.VISIBLE);
                    swithcFragment(3);
                }
                break;
        }
    }
}

/*
 * Shows received (left tab) and sent (right tab) referrals as two TransferFragment instances that
 * share one container, and opens CreateTransferActivity to start a new referral. initData reads
 * the optional patient, hospital, centre and name extras and builds both fragments. Only the left
 * one is added at first, and swithcFragment adds the right one the first time its tab is chosen.
 * The type field records the tab chosen last. A TransferListEvent from RxBus refreshes only the
 * fragment for that type, while a successful create result always refreshes the sent list.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.fragment.TransferFragment;
import com.soldatra.beiybdoctor.rxbus.TransferListEvent;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;

import rx.functions.Action1;

public class TransferActivity extends BaseActivity {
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
    @Bind(R.id.tv_name_right)
    TextView mTvNameRight;
    @Bind(R.id.line_right)
    View mLineRight;
    @Bind(R.id.relative_right_layout)
    RelativeLayout mRelativeRightLayout;
    @Bind(R.id.fl_layout_container)
    FrameLayout mFlLayoutContainer;

    private TransferFragment mLeftTransferFragment;
    private TransferFragment mRightTransferFragment;
    //当前的type, 默认为收转诊
    private String type = HomeTools.RECEIVE;
    //新建转诊时需要的信息
    private String patient_id = "";
    private String hospital_id = "";
    private String name = "";
    private String center = "";

    /**
     * Index 0 is the received fragment and index 1 is the sent fragment. currentId is the index of
     * the one showing.
     */
    private Fragment[] mFragments;
    private int currentId = 0;

    private int ADD_TRANSFER_REQUEST = 100;//新建转诊的请求码


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_layout);
        ButterKnife.bind(this);
        initTitleleft(mIvBack);
        initListener();
        initData();
    }

    private void initListener() {
        // The subscription is kept in allSubscription, which the base class holds. The null checks
        // cover events that come before initData has built the fragments.
        allSubscription.add(RxBus.getDefault().toObserverable(TransferListEvent.class)
                .subscribe(new Action1<TransferListEvent>() {
                    @Override
                    public void call(TransferListEvent transferListEvent) {
                        LogUtil.dmsg("更新转诊列表");
                        if (type.equals(HomeTools.RECEIVE)) {
                            if (mLeftTransferFragment!=null){
                                mLeftTransferFragment.refreshData();
                            }
                        } else if (type.equals(HomeTools.SEND)) {
                            if (mRightTransferFragment!=null){
                                mRightTransferFragment.refreshData();
                            }
                        }
                    }

                }));
    }

    private void initData() {
        // Each extra is read only if present, so a missing one stays "". Both fragments get the
        // same four values.
        if (getIntent().hasExtra("patient_id")) {
            LogUtil.dmsg("有患者id===");
            patient_id = getIntent().getStringExtra("patient_id");
        }
        if (getIntent().hasExtra("hospital_id")) {
            LogUtil.dmsg("有医院id===");
            hospital_id = getIntent().getStringExtra("hospital_id");
        }
        if (getIntent().hasExtra("center")) {
            LogUtil.dmsg("是分忠心===");
            center = getIntent().getStringExtra("center");
        }
        if (getIntent().hasExtra("name")) {
            LogUtil.dmsg("有丈夫名字===");
            name = getIntent().getStringExtra("name");
        }

        mTvTitle.setText("转诊");
        mTvRight.setText("新建转诊");
        mTvRight.setVisibility(View.VISIBLE);
        mLeftTransferFragment = TransferFragment.newInstance(HomeTools.RECEIVE, patient_id, hospital_id,center, name);
        mRightTransferFragment = TransferFragment.newInstance(HomeTools.SEND, patient_id, hospital_id,center, name);
        mFragments = new Fragment[]{mLeftTransferFragment, mRightTransferFragment};

        initFragment();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment fragment : restored) {
                if (fragment != null && fragment.getId() == R.id.fl_layout_container) {
                    transaction.remove(fragment);
                }
            }
        }
        //默认为收转诊界面
        transaction
                .add(R.id.fl_layout_container, mLeftTransferFragment)
                .show(mLeftTransferFragment)
                .commit();
    }

    /**
     * 设置标题颜色，line显示隐藏
     *
     * @param color_left   左侧文字颜色
     * @param visible_left 左侧line隐藏显示
     * @param color_right  右侧文字颜色
     * @param visible_right 右侧line隐藏显示
     */
    private void setTitleBar(int color_left, int visible_left, int color_right, int visible_right) {
        mTvNameLeft.setTextColor(ContextCompat.getColor(mContext, color_left));
        mLineLeft.setVisibility(visible_left);
        mTvNameRight.setTextColor(ContextCompat.getColor(mContext, color_right));
        mLineRight.setVisibility(visible_right);

    }

    //切换fragment
    private void swithcFragment(int index) {
        // Selecting the tab already showing does nothing. For example, from index 0, choosing 1
        // the first time adds the sent fragment, hides 0 and shows 1. Going back to 0 then only
        // hides and shows, because both are added.
        if (currentId != index) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!mFragments[index].isAdded()) {
                fragmentTransaction.add(R.id.fl_layout_container, mFragments[index])
                        .hide(mFragments[currentId])
                        .show(mFragments[index])
                        .commit();
            } else {
                fragmentTransaction
                        .hide(mFragments[currentId])
                        .show(mFragments[index])
                        .commit();
            }
            currentId = index;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_left_layout, R.id.relative_right_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                //新建转诊
                Intent intent = new Intent(mContext, CreateTransferActivity.class);
                // The ids are passed as ints only when both are non-empty. Integer.parseInt throws
                // NumberFormatException if either is not a decimal integer. name and center are
                // always passed, even when empty.
                if (!TextUtils.isEmpty(patient_id) && !TextUtils.isEmpty(hospital_id)) {
                    intent.putExtra("patient_id", Integer.parseInt(patient_id));
                    intent.putExtra("hospital_id", Integer.parseInt(hospital_id));
                }
                intent.putExtra("name", name);
                intent.putExtra("center", center);
                startActivityForResult(intent,ADD_TRANSFER_REQUEST);
                break;
            case R.id.relative_left_layout:
                // type is set before the check, so it is updated even when this tab is already
                // showing. tv_greed marks the selected tab's text, and only that tab's underline
                // is visible.
                type = HomeTools.RECEIVE;
                if (currentId != 0) {
                    //收转诊列表
                    setTitleBar(R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.GONE);
                    swithcFragment(0);
                }
                break;
            case R.id.relative_right_layout:
                type = HomeTools.SEND;
                if (currentId != 1) {
                    //发转诊列表
                    setTitleBar(R.color.tv_one, View.GONE, R.color.tv_greed, View.VISIBLE);
                    swithcFragment(1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the create screen triggers a refresh. It always refreshes the sent
        // list, even while the received tab is showing.
        if (resultCode == RESULT_OK){
            if (requestCode == ADD_TRANSFER_REQUEST){
                //刷新发转诊界面
                LogUtil.dmsg("新建转诊成功，刷新发转诊。");
                if (mRightTransferFragment!=null){
                    mRightTransferFragment.refreshData();
                }

            }
        }
    }
}

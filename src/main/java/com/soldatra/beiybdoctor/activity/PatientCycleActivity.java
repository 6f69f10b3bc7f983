/*
 * Shows one patient's treatment cycles as tabs, one PatientCycleFragment per cycle, inside a frame
 * container. onCreate reads a patient id from the launching intent and fetches the patient's cycle
 * info. The response is stored and setData rebuilds the tabs, the current-state panel and the
 * fragment map. Selecting a tab swaps the visible fragment by hiding the one at currentFragmentId
 * and showing (adding first if needed) the chosen one. The begin and end buttons confirm in a
 * dialog, call the server, then re-run the fetch so everything is rebuilt from fresh data;
 * change-time opens another screen whose OK result also triggers a refetch.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.dialog.BeginCycleDialog;
import com.soldatra.beiybdoctor.dialog.EndCycleDialog;
import com.soldatra.beiybdoctor.fragment.PatientCycleFragment;
import com.soldatra.beiybdoctor.fragment.PatientManageFragment;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.PatientCycleUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.util.List;

public class PatientCycleActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.btn_med_record)
    Button mBtnMedRecord;
    @Bind(R.id.btn_end_cycle)
    Button mBtnEndCycle;
    @Bind(R.id.btn_change_time)
    Button mBtnChangeTime;
    @Bind(R.id.btn_begin_cycle)
    Button mBtnBeginCycle;
    @Bind(R.id.iv_cycle)
    ImageView mIvCycle;
    @Bind(R.id.tv_cycle)
    TextView mTvCycle;
    @Bind(R.id.fl_layout)
    FrameLayout mFlLayoutContainer;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_current_cycle)
    TextView mTvCurrentCycle;
    @Bind(R.id.ll_current_state)
    LinearLayout mllCurrentState;
    @Bind(R.id.tab_under_line)
    View mTabUnderLine;

    private String patientId;
    private BeginCycleDialog mBeginDialog;
    private EndCycleDialog mEndDialog;
    /**
     * Fragments keyed by tab position; setData overwrites keys 0..n-1 on each reload, so key i
     * matches tab i of the latest fetch.
     */
    private SparseArray<PatientCycleFragment> mFragments = new SparseArray<>();
    /**
     * Position of the fragment currently shown; switchFragment hides this one before showing
     * another.
     */
    private int currentFragmentId = 0;
    /**
     * Extra key under which the patient part of the fetched info is handed to the change-time
     * screen.
     */
    private String KEY_CURRENT_PATIENT_BEAN = "key_current_patient_bean";
    private PatientCycleInfoResultBean mPatientCycleInfoBean;
    private List<PatientCycleInfoResultBean.DiseaseProcessBean> mTabs;
    private PatientCycleInfoResultBean.DiseaseProcessBean mCurrentDiseaseProcess;
    /**
     * Set after a new cycle starts so the next initFragment hides the old fragment and shows the
     * current cycle's one; cleared there.
     */
    private boolean isStartNewCycle=false;
    private boolean mDestroyed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_cycle);
        // Binding must come first, because initView and the network callback write to the bound
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    /**
     * Also used as the reload step after begin/end succeed; it re-reads the intent extra, and with
     * a null or empty id nothing is requested and the layout stays as it was.
     */
    private void initData() {
        patientId = getIntent().getStringExtra("patientId");
        if (!TextUtils.isEmpty(patientId)) {
            getPatientCycleInfo();
        }
    }

    /**
     * On success keeps the whole result, the patient's current process and the process list, then
     * rebuilds the UI; on error only a toast is shown and the previous state stays.
     */
    private void getPatientCycleInfo() {
        Network.getYaoDXFApi()
                .getPatientCycleInfo(patientId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<PatientCycleInfoResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(PatientCycleInfoResultBean patientCycleInfoResultBean) {
                        LogUtil.dmsg("获取患者周期信息成功");
                        if (mDestroyed) {
                            return;
                        }
                        mPatientCycleInfoBean = patientCycleInfoResultBean;
                        // May be null, which setData and getCurrentTabIndex treat as no running
                        // cycle.
                        mCurrentDiseaseProcess = mPatientCycleInfoBean.patient.current_disease_process;
                        mTabs = patientCycleInfoResultBean.disease_process;
                        setData();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * Chooses the layout by cycle count: zero shows only the begin button and a single fragment
     * built from null, then returns; one hides the tab indicator and shows a separate underline;
     * two or more use a green indicator.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        // Clearing tabs first keeps the tab list in step with mTabs on every reload.
        mTabLayout.removeAllTabs();
        FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
        // Also the forms the fragment manager restored after the screen was recreated.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PatientCycleFragment) {
                removeTransaction.remove(fragment);
            }
        }
        removeTransaction.commitAllowingStateLoss();
        currentFragmentId = 0;
        mTvName.setText(mPatientCycleInfoBean.patient.wife_name);
        mTabUnderLine.setVisibility(View.GONE);
        if (mTabs.size() == 0) { //表示此病人没有周期，此时显示开始周期并且展现一个默认的大表单
            mllCurrentState.setVisibility(View.GONE);
            mBtnEndCycle.setVisibility(View.GONE);
            mBtnChangeTime.setVisibility(View.GONE);
            mBtnBeginCycle.setVisibility(View.VISIBLE);
            // Key 0 with a null process; because of the early return, initFragment and the delayed
            // tab selection never run in this case.
            mFragments.put(0, PatientCycleFragment.newInstance(null));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_layout, mFragments.get(0))
                    .show(mFragments.get(0))
                    .commitAllowingStateLoss();
            return;
        } else if (mTabs.size() == 1) {
            mTabUnderLine.setVisibility(View.VISIBLE);
            mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.transparent));
        } else {
            mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tv_greed));
        }
        // Six or more tabs scroll; up to five share the width in fixed mode.
        if (mTabs.size() > 5) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // No running cycle: hide the state panel and the end/change buttons, offer begin instead.
        if (mCurrentDiseaseProcess == null) {//如果没有当前状态，那就隐藏当前状态，显示开始周期按钮
            mllCurrentState.setVisibility(View.GONE);
            mBtnEndCycle.setVisibility(View.GONE);
            mBtnChangeTime.setVisibility(View.GONE);
            mBtnBeginCycle.setVisibility(View.VISIBLE);
        } else {
            mllCurrentState.setVisibility(View.VISIBLE);
            mBtnEndCycle.setVisibility(View.VISIBLE);
            mBtnChangeTime.setVisibility(View.VISIBLE);
            mBtnBeginCycle.setVisibility(View.GONE);
            mTvCurrentCycle.setText("周期" + mCurrentDiseaseProcess.period);
            mTvCycle.setText(PatientCycleUtils.getCycleNameByState(mCurrentDiseaseProcess.state, mCurrentDiseaseProcess.yanyun_result));
        }
        // Tab i and fragment i come from the same process, so tab positions and SparseArray keys
        // line up.
        for (int i = 0; i < mTabs.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText("周期" + mTabs.get(i).period));
            mFragments.put(i, PatientCycleFragment.newInstance(mTabs.get(i)));
        }
        initFragment();

    }

    /**
     * Assumes periods start at 1 and appear in order, so period 3 maps to index 2; with no current
     * process the last tab is used, e.g. 4 tabs gives 3.
     */
    public int getCurrentTabIndex() {
        return mCurrentDiseaseProcess != null ? mCurrentDiseaseProcess.period - 1 : mTabs.size() - 1;
    }


    public void initView() {
        mTvTitle.setText("患者周期");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    /**
     * After a new cycle, adds and shows the current cycle's fragment while hiding the one at
     * currentFragmentId; otherwise adds and shows the fragment at currentFragmentId. Either way
     * the current tab is then selected 100 ms later through a post, which fires onTabSelected and
     * hence switchFragment.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(isStartNewCycle){
            transaction.add(R.id.fl_layout,mFragments.get(getCurrentTabIndex()))
                    .hide(mFragments.get(currentFragmentId))
                    .show(mFragments.get(getCurrentTabIndex()))
                    .commitAllowingStateLoss();
            isStartNewCycle = false;
        }else{
            transaction.add(R.id.fl_layout,mFragments.get(currentFragmentId))
                    .show(mFragments.get(currentFragmentId))
                    .commitAllowingStateLoss();
        }
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.getTabAt(getCurrentTabIndex()).select();
            }
        },100);
    }

    private void initListener() {
        // Only selection is handled; reselecting or leaving a tab does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 切换到指定位置的Fragment
     *
     * @param position
     */
    private void switchFragment(int position) {
        if (currentFragmentId != position) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Fragments are added to the container lazily, the first time their tab is chosen;
            // afterwards they are only hidden and shown.
            if (mFragments.get(position).isAdded()) {
                fragmentTransaction.hide(mFragments.get(currentFragmentId))
                        .show(mFragments.get(position)).commitAllowingStateLoss();
            } else {
                fragmentTransaction.add(R.id.fl_layout, mFragments.get(position))
                        .hide(mFragments.get(currentFragmentId))
                        .show(mFragments.get(position))
                        .commitAllowingStateLoss();
            }
            // Recorded so the next switch knows which fragment to hide.
            currentFragmentId = position;
        }
    }

    /**
     * Dispatches the five bound clickable views by id.
     */
    @OnClick({R.id.btn_begin_cycle, R.id.btn_change_time, R.id.btn_end_cycle, R.id.btn_med_record, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_med_record:
                Intent intent = new Intent(mContext, MedRecordActivity.class);
                intent.putExtra("patientId", patientId);
                startActivity(intent);
                break;
            case R.id.btn_change_time:
                Intent i = new Intent(mContext, ChangeCycleStepActivity.class);
                // Request code 1008 is the one onActivityResult checks before refetching.
                i.putExtra(KEY_CURRENT_PATIENT_BEAN, mPatientCycleInfoBean.patient);
                startActivityForResult(i, RequestCode.PATIENT_CYCLE_CHANGE_STEP_REQUEST);
                break;
            case R.id.btn_end_cycle:
                // OK dismisses and ends the cycle on the server; cancel only dismisses.
                mEndDialog = new EndCycleDialog(mContext, new DialogClick2() {
                    @Override
                    public void dialogOk() {
                        mEndDialog.dismiss();
                        handleEndCycle();
                    }

                    @Override
                    public void dialogCancel() {
                        mEndDialog.dismiss();
                    }
                });
                mEndDialog.show();
                break;
            case R.id.btn_begin_cycle:

                // OK dismisses and asks the server to start a cycle; cancel only dismisses.
                mBeginDialog = new BeginCycleDialog(mContext, new DialogClick2() {
                    @Override
                    public void dialogOk() {
                        mBeginDialog.dismiss();
                        handleStartNewCycle();
                    }

                    @Override
                    public void dialogCancel() {
                        mBeginDialog.dismiss();
                    }
                });

                mBeginDialog.show();

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * On success the flag is set before reloading, so the rebuilt view switches to the new current
     * cycle's fragment.
     */
    private void handleStartNewCycle() {
        Network.getYaoDXFApi()
                .startNewCycle(patientId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        //可以开始周期了
                        isStartNewCycle = true;
                        initData();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        mBeginDialog.dismiss();
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * Ends the running cycle by its id sent as a string; with no current process nothing is sent.
     */
    private void handleEndCycle() {
       if(mCurrentDiseaseProcess!=null){
           Network.getYaoDXFApi()
                   .endCycleInfo(""+mCurrentDiseaseProcess.id)
                   .compose(RxHelper.handleResult())
                   .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                       @Override
                       protected void _onNext(EmptyBean emptyBean) {
                           //周期已结束，重新加载数据
                           initData();
                       }

                       @Override
                       protected void _onError(int code, String message) {
                           ToastUtils.toastShow(mContext, message);
                       }
                   });
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1008 is handled: patientId is taken from the returned
        // extras, cycle info is refetched, and the patient-list fragment's static instance is told
        // to refresh as well.
        if (resultCode == RESULT_OK && requestCode == RequestCode.PATIENT_CYCLE_CHANGE_STEP_REQUEST) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                patientId = bundle.getString("patientId");
                getPatientCycleInfo();
                if (PatientManageFragment.instance != null)
                    PatientManageFragment.instance.handleRefresh();
            }
        }
    }
}

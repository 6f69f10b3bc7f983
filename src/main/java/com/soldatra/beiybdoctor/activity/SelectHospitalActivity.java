/*
 * Lists the doctor's hospitals in a pull-to-refresh RecyclerView and lets the user add or edit a
 * hospital or open its schedule. initView creates the adapter first. initData then either installs
 * the refresh and item listeners and starts a refresh, whose listener calls getHospitalList, or
 * shows the adapter's error view when there is no network. Add and edit are started for a result
 * with REQUEST_CODE, and a RESULT_OK return starts another auto refresh so the list reloads.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.SelectHospitalAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.HospitalListResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AdapterUtils;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

//选择医院
public class SelectHospitalActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_add_hospital)
    TextView mTvAddHospital;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;


    private SelectHospitalAdapter mSelectHospitalAdapter;
    /**
     * Both the add and the edit launches use this code, so onActivityResult cannot tell them
     * apart; either one reloads the list.
     */
    private static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The refresh and item listeners are installed at start when a network is present;
        // when offline, tapping the error view installs them and starts the refresh.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            initListener();
        } else {
            AdapterUtils.showErrorView(mContext, mSelectHospitalAdapter, view -> initListener());
        }
    }

    private void initListener() {
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> getHospitalList());
        //点击事件
        mSelectHospitalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HospitalListResultBean.ObjectsBean hospitalBean = (HospitalListResultBean.ObjectsBean) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_edit:
                    //修改
                    if (hospitalBean != null) {
                        // The id is passed as text (id + "") along with the whole bean; the add
                        // button passes null for both.
                        startActivityForResult(UpdateHospitalInfoActivity.actionStart(mContext, hospitalBean.id + "", hospitalBean), REQUEST_CODE);
                    }
                    break;
                case R.id.tv_edit_schedule:
                    //编辑排班
                    SchedulePlanActivity.actionStart(mContext, hospitalBean.id);
                    break;

            }
        });
    }

    /**
     * initView runs before initData, so mSelectHospitalAdapter already exists when initData hands
     * it to AdapterUtils or initListener registers on it.
     */
    private void initView() {
        mTvTitle.setText("选择医院");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSelectHospitalAdapter = new SelectHospitalAdapter();
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to items skip relaying out the list's bounds.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mSelectHospitalAdapter);
    }


    @OnClick({R.id.iv_back, R.id.tv_add_hospital})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_hospital:
                startActivityForResult(UpdateHospitalInfoActivity.actionStart(mContext, null, null), REQUEST_CODE);
                break;
        }
    }

    /**
     * 获取医院列表
     */
    private void getHospitalList() {
        Network.getYaoDXFApi()
                .getHospitalList()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<HospitalListResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(HospitalListResultBean hospitalListResultBean) {

                        List<HospitalListResultBean.ObjectsBean> hospitalBeans = hospitalListResultBean.objects;
                        // The refresh indicator is stopped on both success and error, before the
                        // list or the fallback view changes.
                        mSmartRefreshLayout.finishRefresh();
                        // An empty list shows the empty view with no click action (null) and does
                        // not call setNewData.
                        if (hospitalBeans.size() > 0) {
                            mSelectHospitalAdapter.setNewData(hospitalBeans);
                        } else {
                            //空布局
                            AdapterUtils.showEmptyView(mContext, mSelectHospitalAdapter, null);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        //加载错误
                        mSmartRefreshLayout.finishRefresh();
                        // Tapping the error view restarts the refresh, which calls getHospitalList
                        // again through the refresh listener.
                        AdapterUtils.showErrorView(mContext, mSelectHospitalAdapter, view -> mSmartRefreshLayout.autoRefresh());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the add or edit screen reloads the whole list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //刷新列表
            mSmartRefreshLayout.autoRefresh();
        }
    }
}

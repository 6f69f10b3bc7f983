/*
 * Lists outpatient add-on appointments in a RecyclerView inside a SmartRefreshLayout and fetches
 * them page by page from the server. A pull to refresh resets to page 1 and replaces the rows.
 * Loading more asks for the next page and appends it, and a page shorter than ten rows ends
 * paging. Tapping a row records its position and opens OutpatientPlusDetailActivity. A RESULT_OK
 * on request code 1 writes the returned item back at that position with status "cancel".
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.OutpatientPlusAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.OutpatientPlusResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AdapterUtils;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门诊加号activity
 */
public class OutpatientPlusActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private OutpatientPlusAdapter mOutpatientPlusAdapter;
    /**
     * Page to request next; it is set to 1 on refresh and incremented before each load more.
     */
    private int mCurrentPage = 1;
    /**
     * Tells the response handler whether to replace the list (true) or append to it (false); the
     * listeners set it before each request.
     */
    private boolean isRefresh = true;
    /**
     * Row index of the item last opened from the list; onActivityResult replaces that row.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient_plus_layout);
        ButterKnife.bind(this);
        // initView must run first because initData and initListener use the adapter it creates.
        initView();
        initData();
    }

    private void initData() {
        // When offline, the list shows an error view whose click attaches the listeners and
        // refreshes. Otherwise the refresh and load-more listeners are attached right away.
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            initListener();
        } else {
            AdapterUtils.showErrorView(mContext, mOutpatientPlusAdapter, view -> {
                initListener();
            });
        }
    }

    private void initListener() {
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            isRefresh = true;
            getOutpatientPlusList();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            isRefresh = false;
            getOutpatientPlusList();
        });
        // A null item opens nothing and leaves mPosition unchanged.
        mOutpatientPlusAdapter.setOnItemClickListener((adapter, view, position) -> {
            OutpatientPlusResultBean.AppointmentsBean appointmentsBean = (OutpatientPlusResultBean.AppointmentsBean) adapter.getItem(position);
            if (null != appointmentsBean) {
                mPosition = position;
                OutpatientPlusDetailActivity.actionStart(this, appointmentsBean);
            }
        });
    }

    private void initView() {
        mTvTitle.setText("门诊加号");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("班表安排");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mOutpatientPlusAdapter = new OutpatientPlusAdapter(R.layout.item_outpatient_plus_layout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mOutpatientPlusAdapter);

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SelectHospitalActivity.class));
                break;
        }
    }

    /**
     * Sends only the page number; the server decides which rows come back.
     */
    private void getOutpatientPlusList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", mCurrentPage);
        Network.getYaoDXFApi().getOutpatientPlusList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OutpatientPlusResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(OutpatientPlusResultBean outpatientPlusResultBean) {
                        List<OutpatientPlusResultBean.AppointmentsBean> appointments = outpatientPlusResultBean.appointments;
                        // finishRefresh also runs for load-more responses.
                        mSmartRefreshLayout.finishRefresh();
                        if (isRefresh) {
                            // An empty first page shows the empty view instead of rows.
                            if (appointments.size() > 0) {
                                mOutpatientPlusAdapter.setNewData(appointments);
                            } else {
                                AdapterUtils.showEmptyView(mContext, mOutpatientPlusAdapter, null);
                            }

                        } else {
                            // 少于一页（10条）说明没有更多数据
                            if (appointments.size() < 10) {
                                mOutpatientPlusAdapter.addData(appointments);
                                mOutpatientPlusAdapter.loadMoreEnd();
                                mSmartRefreshLayout.finishLoadMore();
                                new Handler().postDelayed(() -> mSmartRefreshLayout.finishLoadMoreWithNoMoreData(), 500);
                            } else {
                                mOutpatientPlusAdapter.addData(appointments);
                                mOutpatientPlusAdapter.loadMoreComplete();
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String message) {
                        mSmartRefreshLayout.finishRefresh();
                        if (!isRefresh) {
                            mCurrentPage--;
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                        AdapterUtils.showErrorView(mContext, mOutpatientPlusAdapter, view -> {
                            mSmartRefreshLayout.autoRefresh();
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            OutpatientPlusResultBean.AppointmentsBean appointmentsBean = (OutpatientPlusResultBean.AppointmentsBean) data.getSerializableExtra(OutpatientPlusDetailActivity.EXTRA_OUTPATIENT_PLUS_DETAIL);
            // The returned bean is marked "cancel" here before it is put back at mPosition; its
            // other fields come from the returned intent.
            appointmentsBean.status="cancel";
            mOutpatientPlusAdapter.setData(mPosition, appointmentsBean);
        }
    }
}

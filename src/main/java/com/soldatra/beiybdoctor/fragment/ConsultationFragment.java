/*
 * Shows one paged list of consultations filtered by a type passed in at creation, with pull-down
 * refresh, pull-up paging and an empty or no-network view. Every load path (initData, pull
 * refresh, reload clicks, refreshData and any AlterStatusEvent) goes through getServiceData, which
 * checks the network before calling the list request. mPage is shared state: pull-up raises it
 * before the request, and offline, failed or empty results lower it again so it points at the last
 * page actually shown. Page 1 results replace the adapter contents and later pages append to them.
 */
package com.soldatra.beiybdoctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.ConsultationListAdapter;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.AlterStatusEvent;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultationFragment extends BaseFragment implements  SwipyRefreshLayout.OnRefreshListener {

    public static final String TAG = "ConsultationFragment";

    @Bind(R.id.iv_default)
    ImageView mIvDefault;

    @Bind(R.id.tv_default)
    TextView mTvDefault;

    @Bind(R.id.tv_reload)
    TextView mTvReload;

    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;

    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;

    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;

    @Bind(R.id.leftListView)
    MyListView mLeftListView;

    /**
     * Read from the "type" argument in initData and sent as the "status" parameter of each list
     * request.
     */
    private String mConsultationType;
    private ConsultationListAdapter mConsultationListAdapter;

    /**
     * Ten items per request; pages are numbered from 1.
     */
    private int mSize = 10;
    private int mPage = 1;

    /**
     * False until the first successful response; its negation is passed to RxSubscribe, so only
     * requests made before any data arrived pass true.
     */
    private boolean isLoad = false;



    public static ConsultationFragment newInstance(String type) {

        ConsultationFragment consultationFragment = new ConsultationFragment();
        Bundle args = new Bundle(1);
        args.putString("type",type);

        consultationFragment.setArguments(args);

        return consultationFragment;
    }

    /**
     * Registers for events here and unregisters in onDestroy, so AlterStatusEvent reloads arrive
     * between layout lookup and destruction.
     */
    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_consultation_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Only sets the colours and refresh listener when the refresh layout is bound.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
            mSwipeRefresh.setOnRefreshListener(this);
        }
    }

    /**
     * 控制视图显隐
     *
     * @param swipVisible  刷新
     * @param emptVisible  错误及空界面
     * @param defaultText  图片下方文字
     * @param defaultImage 默认图片
     */
    private void setDataVisible(int swipVisible, int emptVisible, String defaultText, int defaultImage) {
        // Text and image are set even when the empty view is hidden; callers pass 暂无数据 and
        // pic_empty in that case.
        mSwipeRefresh.setVisibility(swipVisible);
        mRelativeEmptyLayout.setVisibility(emptVisible);
        mTvDefault.setText(defaultText);
        mIvDefault.setImageResource(defaultImage);
    }

    @Override
    public void initData() {
        super.initData();

        // Must run before any load, because it sets the status filter and the adapter that the
        // response handler and refreshData use.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mConsultationType = bundle.getString("type");
            LogUtil.dmsg("获取到标签："+mConsultationType);
        }

        mConsultationListAdapter = new ConsultationListAdapter(mContext);
        mLeftListView.setAdapter(mConsultationListAdapter);

        getServiceData();
    }


    /**
     * Any AlterStatusEvent reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlterStarusMessage(AlterStatusEvent event) {
        mPage = 1;
        getServiceData();
    }

    /**
     * Single entry point for loads; it sends mPage as already set by the caller.
     */
    private void getServiceData() {
        if(NetWorkUtils.isNetworkConnected(mContext)) {
            getListDetailConsultation();
        } else {
            // When offline, the request is skipped and the empty view shows the no-network picture
            // instead; a pull-up's page is stepped back.
            if (mPage > 1) {
                mPage = mPage - 1;
            }
            setDataVisible(View.GONE, View.VISIBLE, "网络异常", R.drawable.pic_nowifi);
        }
    }


    /**
     * 获取列表
     */
    private void getListDetailConsultation() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("status",mConsultationType);
        paramMap.put("page", mPage);
        paramMap.put("size", mSize);

        Network.getYaoDXFApi().getListDetailConsultation(paramMap).compose(RxHelper.handleResult()).subscribe(new RxSubscribe<ConsultationListBean>(mContext, !isLoad) {
            @Override
            protected void _onNext(ConsultationListBean consultationLeftListBean) {

                // Set before any branch, so later requests pass false to RxSubscribe even if this
                // page comes back empty.
                isLoad = true;

                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }

                LogUtil.dmsg("获取我的转诊列表");

                // A null bean, a null list or an empty list all count as no data.
                if (consultationLeftListBean != null && consultationLeftListBean.objects != null && consultationLeftListBean.objects.size() > 0) {

                    setDataVisible(View.VISIBLE, View.GONE, "暂无数据", R.drawable.pic_empty);

                    // Page 1 replaces the list, so a refresh drops previously appended pages;
                    // later pages append.
                    if (mPage == 1) {
                        mConsultationListAdapter.setmLists(consultationLeftListBean.objects);
                    } else {

                        mConsultationListAdapter.addItems(consultationLeftListBean.objects);
                    }
                } else {
                    if (mPage == 1) {
                        setDataVisible(View.GONE, View.VISIBLE, "暂无数据", R.drawable.pic_empty);
                    } else {
                        // An empty later page steps mPage back. The next pull-up asks for the
                        // same page again.
                        mPage = mPage - 1;
                        Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            protected void _onError(int code, String message) {
                ToastUtils.toastShow(mContext, message);

                // Undoes a pull-up increment, e.g. a failed request for page 3 leaves mPage at 2,
                // while page 1 stays at 1.
                if (mPage > 1) {
                    mPage = mPage - 1;
                }

                // The refreshing indicator is stopped here too, but the visible list and empty
                // view are left as they were.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 页面重新获取数据
     */
    public void refreshData() {
        // Does nothing until initData has created the adapter.
        if (mConsultationListAdapter != null) {
            mPage = 1;
            getServiceData();
        }
    }

    @OnClick({R.id.tv_reload, R.id.linear_reload_layout})
    public void onViewClicked(View view) {
        // Both tv_reload and linear_reload_layout trigger a reload.
        switch (view.getId()) {
            case R.id.tv_reload:
            case R.id.linear_reload_layout:
                refreshData();
                break;
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Pull-down restarts at page 1, and the response then replaces the whole list.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            LogUtil.dmsg("刷新=====");
            mPage = 1;
            getServiceData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            LogUtil.dmsg("加载更多=====");
            // The page is incremented before the request and is rolled back if the request
            // fails or returns an empty page.
            mPage =  mPage+1;
            // E.g. with pages 1 and 2 shown, a pull-up asks for page 3; if it comes back empty or
            // fails, mPage returns to 2.
            getServiceData();
        }
    }
}

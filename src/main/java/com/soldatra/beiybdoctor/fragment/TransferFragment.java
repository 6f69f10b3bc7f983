/*
 * Shows one type of referral list for a patient and loads it from the server page by page.
 * initData reads the arguments set by newInstance, sets up the adapter and fires the first
 * request. Pull-to-refresh, the reload button and refreshData all go through getServiceData, which
 * checks connectivity before calling getTransferList. The shared mPage counter decides both which
 * page is requested and whether a response replaces or extends the adapter's list, and it is
 * stepped back when a request cannot be made or fails. setDataVisible switches between the list
 * and the empty or offline placeholder.
 */
package com.soldatra.beiybdoctor.fragment;

import android.content.Intent;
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
import com.soldatra.beiybdoctor.activity.ReceiveTransferDetailActivity;
import com.soldatra.beiybdoctor.activity.SearchTransferActivity;
import com.soldatra.beiybdoctor.adapter.TransferListAdapter;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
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

public class TransferFragment extends BaseFragment implements SwipyRefreshLayout.OnRefreshListener {
    public static final String TAG = TransferFragment.class.getSimpleName();
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.linear_search_layout)
    LinearLayout mLinearSearchLayout;
    @Bind(R.id.transferListView)
    MyListView mTransferListView;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;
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

    private TransferListAdapter mTransferListAdapter;
    /**
     * Stays false until the first successful response; its negation is passed to each subscriber,
     * so only requests made before any data has arrived pass true.
     */
    private boolean isLoad=false;
    private String mKeyword = "";
    private String mTransferType;//转诊类型
    private String mPatientId = "";
    private String mHospitalId = "";
    private String mCenter = "";
    private String mName = "";
    /**
     * Sent as size and page on every request; mPage is 1 for a fresh list and grows by one per
     * bottom pull, so after two load-more pulls it is 3.
     */
    private int mSize=50;//默认每页大小
    private int mPage=1;//默认页数

    //参数键
    public static final String TRANSFER_TYPE = "transfer_type";
    public static final String PATIENT_ID = "patient_id";
    public static final String HOSPITAL_ID = "hospital_id";
    public static final String BEISU_CENTER = "center";
    public static final String PATIENT_NAME = "name";

    /**
     * 初始化当前的实例
     */
    public static TransferFragment newInstance(String transferType, String patientId, String hospitalId, String center, String name) {

        // The five values travel as string arguments so a recreated fragment still has them;
        // initData reads them back under the same keys, and getString gives null for any that were
        // null.
        TransferFragment transferFragment = new TransferFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString(TRANSFER_TYPE, transferType);
        bundle.putString(PATIENT_ID, patientId);
        bundle.putString(HOSPITAL_ID, hospitalId);
        bundle.putString(BEISU_CENTER, center);
        bundle.putString(PATIENT_NAME, name);
        transferFragment.setArguments(bundle);
        return transferFragment;
    }

    @Override
    public int getLayoutId() {//返回当前layoutId
        return R.layout.fragment_transfer_layout;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The null check covers the case where the views are not bound; passing one color four
        // times keeps the refresh spinner a single color.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
            mSwipeRefresh.setOnRefreshListener(this);
        }
    }

    @Override
    public void initData() {
        super.initData();
        //获取传递过来的参数
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mTransferType = mBundle.getString(TRANSFER_TYPE);
            mPatientId = mBundle.getString(PATIENT_ID);
            mHospitalId = mBundle.getString(HOSPITAL_ID);
            mCenter = mBundle.getString(BEISU_CENTER);
            mName = mBundle.getString(PATIENT_NAME);
            LogUtil.dmsg("获取到的参数："+mTransferType +"===="+":"+mPatientId+"===="+":"+mHospitalId+"===="+":"+mCenter+"===="+":"+mName);
        }
        // refreshData does nothing until this adapter exists, since it checks it for null.
        mTransferListAdapter = new TransferListAdapter(mContext);//初始化适配器
        mTransferListAdapter.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, final String phone, String callTime) {
                UMengEvent.umEvent(mContext,UMengEvent.RECEIVE_TRANSFER_DETAIL,UMengEvent.RECEIVE_TRANSFER_DETAIL_LABEL);
                Intent mIntent = new Intent(mContext,ReceiveTransferDetailActivity.class);
                mIntent.putExtra("type",mTransferType);
                mIntent.putExtra("id",id+"");
                startActivity(mIntent);
            }
        });
        mTransferListAdapter.setStatus(mTransferType);
        mTransferListView.setAdapter(mTransferListAdapter);
        getServiceData();
    }

    /*请求数据，无网络时显示提示*/
    private void getServiceData() {
        //判断网络开关
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getTransferList();
        } else {
            // Offline, the list is hidden and the no-network placeholder shown; a pending
            // load-more is undone, e.g. a bottom pull that raised mPage from 2 to 3 leaves it at
            // 2, so the next pull asks for page 3 again.
            setDataVisible(View.GONE,View.VISIBLE,"网络异常",R.drawable.pic_nowifi);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /*获取转诊列表*/
    private void getTransferList() {
        Map<String,Object> params = new HashMap<>();
        params.put("type",mTransferType);
        params.put("keyword",mKeyword);
        params.put("patient_id",mPatientId);
        params.put("page",mPage);
        params.put("size",mSize);
        Network.getYaoDXFApi()
                .getListDetailReferral(params)
                .compose(RxHelper.<TransferListResultBean>handleResult())
                .subscribe(new RxSubscribe<TransferListResultBean>(mContext,!isLoad) {
                    @Override
                    protected void _onNext(TransferListResultBean transferLists) {
                        // Marks that data has arrived so later requests pass false to the
                        // subscriber; the spinner is stopped whether or not the page had items.
                        isLoad = true;
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (transferLists != null && transferLists.objects != null && transferLists.objects.size() > 0) {
                            setDataVisible(View.VISIBLE,View.GONE,"暂无数据",R.drawable.pic_empty);
                            // Page 1 replaces the adapter's rows, as on first load or top refresh;
                            // later pages append, e.g. page 2's items go below page 1's.
                            if (mPage == 1) {
                                mTransferListAdapter.setmLists(transferLists.objects);
                            } else {
                                mTransferListAdapter.addItems(transferLists.objects);
                            }
                        }else{//没有数据
                            // An empty first page shows the empty placeholder; an empty later page
                            // only shows a toast, keeps the list, and leaves mPage at that empty
                            // page's number.
                            if(mPage==1) {
                                setDataVisible(View.GONE,View.VISIBLE,"暂无数据",R.drawable.pic_empty);
                            }else{
                                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, final String message) {
                        ToastUtils.toastShow(mContext,message);
                        // Rolls back the failed page so the next bottom pull retries it; page 1 is
                        // never decremented, keeping mPage at least 1.
                        if (mPage > 1) {
                            mPage--;
                        }
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /*数据显示*/
    private void setDataVisible(int visible,int gone,String hits,int res){
        // visible goes to the refresh container and gone to the placeholder, so callers pass
        // opposite values; text and image are set even when the placeholder ends up hidden.
        mSwipeRefresh.setVisibility(visible);
        mRelativeEmptyLayout.setVisibility(gone);
        mTvDefault.setText(hits);
        mIvDefault.setImageResource(res);
    }

    @OnClick({R.id.linear_search_layout, R.id.linear_reload_layout})
    public void onViewClicked(View view) {
        // The view id chooses the action; reload re-requests the current mPage rather than
        // resetting it to 1.
        switch (view.getId()) {
            case R.id.linear_search_layout://转诊搜索
                searchTransfer(mTransferType);
                break;
            case R.id.linear_reload_layout://重新加载
                getServiceData();

                break;
        }
    }

    /*转诊搜索*/
    private void searchTransfer(String type) {
        Intent mIntent = new Intent(mContext,SearchTransferActivity.class);
        mIntent.putExtra("type",type);
        startActivity(mIntent);
        // Uses the same animation resource for the entering and exiting screens; getActivity()
        // must return an activity, so the fragment has to be attached when this runs.
        getActivity().overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);
    }

    /**
     * 刷新listView数据
     */
    public void refreshData() {
        // A null adapter means initData has not run, so the call does nothing; otherwise the list
        // restarts from page 1.
        if (mTransferListAdapter != null) {
            mPage = 1;
            getServiceData();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull reloads from page 1 and replaces the list; a bottom pull requests the next
        // page, which getTransferList appends. Other directions do nothing.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            //刷新
            LogUtil.dmsg("刷新=====");
            mPage = 1;
            getServiceData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            //加载更多
            LogUtil.dmsg("加载更多=====");
            mPage++;
            getServiceData();
        }
    }
}

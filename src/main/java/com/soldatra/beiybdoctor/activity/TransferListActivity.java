/*
 * Shows two paged referral lists, received and sent, on one screen, with tab switching,
 * pull-to-refresh, load-more, search and creation of a referral. onCreate binds the views, builds
 * one adapter per list and loads page 1 of the received list. The sent list loads on the first tap
 * of its tab. Every load goes through initData, which checks connectivity, then
 * getListDetailReferral, whose callback fills that type's adapter and calls setTitleSelect to show
 * either the list or the empty panel. The fields type, leftPage/rightPage and leftExit/rightExit
 * are shared state between these steps.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TransferListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own SwipyRefreshLayout listener, so a top pull reloads page 1 of the current
 * tab and a bottom pull asks for the next page.
 */
public class TransferListActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Holds the current tab. It starts on the received list and is sent both as the request type
     * and to the search screen.
     */
    private String type = HomeTools.RECEIVE;
    /**
     * Only assigned here, so list requests always carry an empty keyword.
     */
    private String keyword = "";

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.line_receive)
    View mLineReceive;
    @Bind(R.id.relative_receive_layout)
    RelativeLayout mRelativeReceiveLayout;
    @Bind(R.id.line_send)
    View mLineSend;
    @Bind(R.id.relative_send_layout)
    RelativeLayout mRelativeSendLayout;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.receiveListView)
    MyListView mReceiveListView;
    @Bind(R.id.sendListView)
    MyListView mSendListView;
    @Bind(R.id.tv_receive)
    TextView mTvReceive;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.tv_reload)
    TextView mTvReload;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout mSwipeRefresh;

    @Bind(R.id.linear_reload_layout)
    LinearLayout mLinearReloadLayout;

    /**
     * Adapter 1 backs the received list and adapter 2 the sent list. Each adapter's callback opens
     * the detail screen with its own type.
     */
    private TransferListAdapter mTransferListAdapter1;
    private TransferListAdapter mTransferListAdapter2;

    /**
     * Filled from intent extras in initView when they are present; otherwise the request sends an
     * empty patient_id and the create screen gets no ids.
     */
    private String patient_id = "";
    private String hospital_id = "";
    private String name = "";
    private String center = "";

    /**
     * Set on the first tap of the sent tab, so that tab fetches its list only once that way. Later
     * reloads come from onRefresh or onActivityResult.
     */
    private boolean isLoad = false;

    /**
     * These request codes let onActivityResult tell a return from the create screen apart from a
     * return from the detail screen.
     */
    private int ADD_TRANSFER_REQUEST = 100;
    private int EDIT_TRANSFER_REQUEST = 101;

    /**
     * True when the last successful load of that tab returned at least one item. It is read on a
     * tab switch to choose between showing the list and the empty panel.
     */
    private boolean leftExit;
    private boolean rightExit;

    /**
     * Page numbers start at 1 and are kept per tab. A top pull or an activity result resets them
     * to 1; a bottom pull increments them.
     */
    private int leftPage = 1;

    private int rightPage = 1;

    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    /**
     * Page size sent with every list request.
     */
    private int size = 50;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_list_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        // initView must run before initData because it reads patient_id from the intent, and the
        // first request sends that value.
        initView();
        initListener();
        // Only the received list is fetched at start, because type defaults to RECEIVE.
        initData(leftPage);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        // Each extra is optional. A missing one leaves its field at the empty-string default.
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

        mTransferListAdapter1 = new TransferListAdapter(mContext);

        // The callback receives the item id as s and ignores the other two arguments. The detail
        // screen is started for a result, so a change made there reloads the list.
        mTransferListAdapter1.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String s, String s1, String s2) {
                UMengEvent.umEvent(TransferListActivity.this.mContext, UMengEvent.RECEIVE_TRANSFER_DETAIL, UMengEvent
                        .RECEIVE_TRANSFER_DETAIL_LABEL);
                Intent intent = new Intent(TransferListActivity.this.mContext, ReceiveTransferDetailActivity.class);
                intent.putExtra("type", HomeTools.RECEIVE);
                intent.putExtra("id", "" + s);
                startActivityForResult(intent, EDIT_TRANSFER_REQUEST);
            }
        });
        mTransferListAdapter1.setStatus(HomeTools.RECEIVE);
        mReceiveListView.setAdapter(mTransferListAdapter1);


        mTransferListAdapter2 = new TransferListAdapter(mContext);

        mTransferListAdapter2.setCallBack(new DialogCallbackPrams2() {
            @Override
            public void callBack(String s, String s1, String s2) {

                UMengEvent.umEvent(TransferListActivity.this.mContext, UMengEvent.SEND_TRANSFER_DETAIL, UMengEvent
                        .SEND_TRANSFER_DETAIL_LABEL);
                Intent intent = new Intent(TransferListActivity.this.mContext, ReceiveTransferDetailActivity.class);
                intent.putExtra("type", HomeTools.SEND);
                intent.putExtra("id", "" + s);
                startActivityForResult(intent, EDIT_TRANSFER_REQUEST);
            }
        });
        mTransferListAdapter2.setStatus(HomeTools.SEND);
        mSendListView.setAdapter(mTransferListAdapter2);

    }

    /**
     * 刷新监听
     */
    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Fetches the given page for the current type when the device is online. Offline, it clears
     * that tab's has-data flag and shows the no-network panel with both lists hidden.
     */
    private void initData(int page) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            getListDetailReferral(type, keyword, page);
        } else {
            if (type.equals(HomeTools.RECEIVE)) {
                leftExit = false;
                setTitleSelect(R.color.tv_greed, 4, R.color.tv_one, 4, 0, R.drawable.pic_nowifi, "网络异常");
            } else if (type.equals(HomeTools.SEND)) {
                rightExit = false;
                setTitleSelect(R.color.tv_one, 4, R.color.tv_greed, 4, 0, R.drawable.pic_nowifi, "网络异常");
            }
        }
    }

    /**
     * 获取转诊列表
     */
    private void getListDetailReferral(final String mType, String mKeyword, final int page) {
        // The request carries the tab type, keyword, patient filter, page number and page size.
        Map<String, Object> map = new HashMap<>();
        map.put("type", mType);
        map.put("keyword", mKeyword);
        map.put("patient_id", patient_id);
        map.put("page", page);
        map.put("size", size);

        // The call is composed with RxHelper.handleResult. The subscriber's _onNext or _onError
        // then handles the outcome, and both stop the refresh spinner.
        Network.getYaoDXFApi()
                .getListDetailReferral(map)
                .compose(RxHelper.<TransferListResultBean>handleResult())
                .subscribe(new RxSubscribe<TransferListResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(TransferListResultBean transferListResultBean) {

                        // mSwipeRefresh can be null if this callback runs after the view fields
                        // have been unbound.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }

                        LogUtil.dmsg("获取我的转诊列表");

                        // A null bean, a null list or an empty list all take the no-data branch
                        // below.
                        if (transferListResultBean != null && transferListResultBean.objects != null
                                && transferListResultBean.objects.size() > 0) {
                            // The branch tests the captured mType, not the type field. A reply
                            // therefore updates the data of the tab it was requested for, but
                            // shows that tab only if the user has not switched tabs meanwhile.
                            if (mType.equals(HomeTools.RECEIVE)) {
                                LogUtil.dmsg("收转诊结果00000000000000");
                                leftExit = true;
                                // Passes 0 (View.VISIBLE) for the received list, 4 for the sent
                                // list (which setTitleSelect turns into GONE) and 8 (View.GONE)
                                // for the empty panel.
                                if (type.equals(HomeTools.RECEIVE)) {
                                    setTitleSelect(R.color.tv_greed, 0, R.color.tv_one, 4, 8, R.drawable.pic_empty,
                                            "暂无收转诊信息");
                                    mLineReceive.setVisibility(View.VISIBLE);
                                    mLineSend.setVisibility(View.INVISIBLE);
                                }
                                // Page 1 replaces the adapter contents and later pages append to
                                // them. The check reads the leftPage field, which equals the page
                                // requested because every caller passes that field.
                                if (leftPage == 1) {
                                    mTransferListAdapter1.setmLists(transferListResultBean.objects);
                                } else {
                                    mTransferListAdapter1.addItems(transferListResultBean.objects);
                                }
                            } else if (mType.equals(HomeTools.SEND)) {
                                LogUtil.dmsg("发转诊结果111111111111111");
                                rightExit = true;
                                if (type.equals(HomeTools.SEND)) {
                                    mLineReceive.setVisibility(View.INVISIBLE);
                                    mLineSend.setVisibility(View.VISIBLE);
                                    setTitleSelect(R.color.tv_one, 4, R.color.tv_greed, 0, 8, R.drawable.pic_empty,
                                            "暂无发转诊信息");
                                }

                                if (rightPage == 1) {
                                    mTransferListAdapter2.setmLists(transferListResultBean.objects);
                                } else {
                                    mTransferListAdapter2.addItems(transferListResultBean.objects);
                                }

                            }
                        } else {
                            if (mType.equals(HomeTools.RECEIVE)) {
                                if (type.equals(HomeTools.RECEIVE)) {
                                    mLineReceive.setVisibility(View.VISIBLE);
                                    mLineSend.setVisibility(View.INVISIBLE);
                                }
                                // An empty first page shows the empty panel. An empty later page
                                // keeps the existing items, shows a no-more-data toast and steps
                                // the page counter back.
                                // For example, after three bottom pulls leftPage is 4, and an
                                // empty reply leaves pages 1 to 3 on screen.
                                if (leftPage == 1) {
                                    leftExit = false;
                                    if (type.equals(HomeTools.RECEIVE))
                                        setTitleSelect(R.color.tv_greed, 0, R.color.tv_one, 4, 0, R.drawable.pic_empty,
                                                "暂无收转诊信息");
                                } else {
                                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    leftPage--;
                                }
                            } else if (mType.equals(HomeTools.SEND)) {
                                if (type.equals(HomeTools.SEND)) {
                                    mLineReceive.setVisibility(View.INVISIBLE);
                                    mLineSend.setVisibility(View.VISIBLE);
                                }
                                if (rightPage == 1) {
                                    rightExit = false;
                                    if (type.equals(HomeTools.SEND))
                                        setTitleSelect(R.color.tv_one, 4, R.color.tv_greed, 0, 0, R.drawable.pic_empty,
                                                "暂无发转诊信息");
                                } else {
                                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                                    rightPage--;
                                }

                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);

                        if (page > 1) {
                            if (mType.equals(HomeTools.RECEIVE) && leftPage == page) {
                                leftPage--;
                            } else if (mType.equals(HomeTools.SEND) && rightPage == page) {
                                rightPage--;
                            }
                        }

                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }

                    }
                });
    }

    /**
     * One click handler serves search, back, both tabs and the create button; the view binder
     * wires these ids to it.
     */
    @OnClick({R.id.linear_search_layout, R.id.iv_back, R.id.relative_send_layout, R.id.relative_receive_layout, R.id
            .tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_search_layout:
                Intent intent = new Intent(mContext, SearchTransferActivity.class);
                // The search screen receives the current tab type.
                intent.putExtra("type", type);
                startActivity(intent);
                this.overridePendingTransition(R.anim.scale_animation_100, R.anim.scale_animation_100);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.relative_receive_layout:
                UMengEvent.umEvent(mContext, UMengEvent.RECEIVE_TRANSFER, UMengEvent.RECEIVE_TRANSFER_LABEL);
                type = HomeTools.RECEIVE;
                mLineReceive.setVisibility(View.VISIBLE);
                mLineSend.setVisibility(View.INVISIBLE);
                // Switching to the received tab only re-shows the adapter's existing contents and
                // never refetches.
                if (leftExit) {
                    setTitleSelect(R.color.tv_greed, 0, R.color.tv_one, 4, 8, R.drawable.pic_empty, "暂无收转诊信息");
                } else {
                    setTitleSelect(R.color.tv_greed, 4, R.color.tv_one, 4, 0, R.drawable.pic_empty, "暂无收转诊信息");
                }
                break;
            case R.id.relative_send_layout:
                UMengEvent.umEvent(mContext, UMengEvent.SEND_TRANSFER, UMengEvent.SEND_TRANSFER_LABEL);
                type = HomeTools.SEND;
                mLineReceive.setVisibility(View.INVISIBLE);
                mLineSend.setVisibility(View.VISIBLE);
                if (rightExit) {
                    setTitleSelect(R.color.tv_one, 4, R.color.tv_greed, 0, 8, R.drawable.pic_empty, "暂无发转诊信息");
                } else {
                    // On the first tap isLoad is still false, so the panels are left unchanged
                    // until the request below completes.
                    if (isLoad) {
                        setTitleSelect(R.color.tv_one, 4, R.color.tv_greed, 4, 0, R.drawable.pic_empty, "暂无发转诊信息");
                    }
                }
                // 发转诊列表只在第一次切换时加载
                if (!isLoad) {
                    isLoad = true;
                    initData(rightPage);
                }
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent(mContext, CreateTransferActivity.class);
                // The ids are forwarded as ints only when both are non-empty. Both must then be
                // decimal strings, or Integer.parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(patient_id) && !TextUtils.isEmpty(hospital_id)) {
                    intent1.putExtra("patient_id", Integer.parseInt(patient_id));
                    intent1.putExtra("hospital_id", Integer.parseInt(hospital_id));
                }
                intent1.putExtra("name", name);
                intent1.putExtra("center", center);
                startActivityForResult(intent1, ADD_TRANSFER_REQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * 页面刷新相关修改
     */
    private void setTitleSelect(int left, int hight1, int right, int hight2, int con1, int picdefault, String msg) {
        mTvReceive.setTextColor(getResources().getColor(left));
        if (hight1 == 4) {
            mReceiveListView.setVisibility(View.GONE);
        } else {
            mReceiveListView.setVisibility(hight1);
        }
        mTvSend.setTextColor(getResources().getColor(right));
        if (hight2 == 4) {
            mSendListView.setVisibility(View.GONE);
        } else {
            mSendListView.setVisibility(hight2);
        }
        mRelativeEmptyLayout.setVisibility(con1);
        mRelativeEmptyLayout.setBackgroundColor(getResources().getColor(R.color.bg));
        mIvDefault.setImageResource(picdefault);
        mTvDefault.setText(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, so a cancelled child screen leaves the lists as they
        // are.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_TRANSFER_REQUEST) {
                LogUtil.dmsg("新建转诊成功的回调11111111111");

                // After a referral is created, type switches to the sent tab and page 1 of that
                // tab is reloaded, so the new item appears.
                type = HomeTools.SEND;
                rightPage = 1;
                initData(rightPage);
            } else if (requestCode == EDIT_TRANSFER_REQUEST) {
                LogUtil.dmsg("修改转诊成功的回调22222222222");
                // Reloads page 1 for whichever tab type currently holds, resetting that tab's page
                // counter.
                if (type.equals(HomeTools.RECEIVE)) {
                    leftPage = 1;
                    initData(leftPage);
                } else {
                    rightPage = 1;
                    initData(rightPage);
                }
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull restarts the current tab at page 1, and a bottom pull requests the next page.
        // For example, on the sent tab with rightPage at 2, a bottom pull requests page 3.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            LogUtil.dmsg("刷新=====");
            if (type.equals(HomeTools.RECEIVE)) {
                leftPage = 1;
                initData(leftPage);
            } else if (type.equals(HomeTools.SEND)) {
                rightPage = 1;
                initData(rightPage);
            }
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            LogUtil.dmsg("加载更多=====");
            if (type.equals(HomeTools.RECEIVE)) {
                leftPage++;
                initData(leftPage);
            } else if (type.equals(HomeTools.SEND)) {
                rightPage++;
                initData(rightPage);
            }
        }
    }
}

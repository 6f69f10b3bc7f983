/*
 * Shows the referral notice list. On create it binds the views, wires the pull-to-refresh listener
 * and loads page one from the network API with message_type "referral". Results go into one
 * TransferMessageAdapter: page one replaces its rows and later pages are appended. The fields
 * page, showLoad and noMore are shared by onRefresh, initData and the response callback, so
 * onRefresh must set page before it calls initData. When the device is offline, the result is
 * empty or the request fails, the list container is hidden and the empty layout shows a message
 * and image instead.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TransferMessageAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * 转诊 转诊通知
 */

public class TransferMessageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.listView)
    ListView mListView;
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
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    private TransferMessageAdapter mTransferMessageAdapter;

    /**
     * Page number sent with every request. A top pull resets it to 1, and a bottom pull increments
     * it before the request is built.
     */
    private int page = 1;
    /**
     * Fixed page size sent as the size parameter, so a bottom pull from page 1 asks for page=2,
     * size=50.
     */
    private int size = 50;

    private boolean showLoad = false;  //是否显示加载框，只在第一页显示
    private boolean noMore = false;   //没有更多信息了


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_message_layout);
        // Views must be bound here, before initView and initListener use the fields; until then
        // they are null.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTvTitle.setText("转诊通知");
        mTvRight.setText("全部");
        mTvRight.setVisibility(View.VISIBLE);
        // The adapter is created once. Every later load calls setmLists or addItems on this same
        // instance.
        mTransferMessageAdapter = new TransferMessageAdapter(mContext);
        mListView.setAdapter(mTransferMessageAdapter);
    }

    private void initListener() {
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void initData() {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // Evaluated just before each request and read when the subscriber is built, so the
            // loading indicator appears only for page 1. For example, a bottom pull to page 3
            // passes false.
            showLoad = page == 1 ;
            getMessageListDetailReferral();
        } else {  //没网状态
            // Stops the spinner in case this load came from a pull, then swaps the list for the
            // no-network empty layout.
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
        }
    }


    /**
     * 获取转诊的消息列表详情
     */
    public void getMessageListDetailReferral() {
        // Request parameters hold the message type plus page and size as they stand at the moment
        // the call is built.
        Map<String, Object> map = new HashMap<>();
        map.put("message_type", "referral");
        map.put("page", page);
        map.put("size", size);
        Network.getYaoDXFApi().getMessageListDetailReferral(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<TransferListDetailResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(TransferListDetailResultBean s) {
                        LogUtil.dmsg("获取消息列表：" + (s != null && s.objects != null ? s.objects.size() : 0));
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // A non-empty page 1 replaces the adapter rows, which is what a top-pull
                        // refresh needs. A non-empty later page is appended to the rows already
                        // shown.
                        if (s != null && s.objects != null && s.objects.size() > 0) {
                            if (page == 1) {
                                setMyvisible(View.VISIBLE, View.GONE, "", R.drawable.mr_wuhz);
                                mTransferMessageAdapter.setmLists(s.objects);
                            } else {
                                mTransferMessageAdapter.addItems(s.objects);
                            }
                        } else {
                            // An empty or null page 1 means there are no notices, so the empty
                            // layout replaces the list. On later pages it only sets noMore, and
                            // further bottom pulls then skip the request.
                            if (page == 1) {
                                setMyvisible(View.GONE, View.VISIBLE, "暂无患者信息", R.drawable.mr_wuhz);
                            } else {  //没有更多信息了
                                noMore = true;
                                Toast.makeText(mContext,"没有更多消息了",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                        // On failure the spinner stops. On page 1 the list is replaced by the
                        // reload message; on later pages the rows stay and the page is restored.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (page > 1) {
                            page--;
                            Toast.makeText(mContext,"网络异常",Toast.LENGTH_SHORT).show();
                        } else {
                            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.mr_wuhz);
                        }
                    }
                });
    }


    /**
     * @param visbilty_heard 列表布局显示状态
     * @param visibilty_empty 空布局显示
     * @param text 默认文字
     * @param res 默认图片
     */
    private void setMyvisible(int visbilty_heard, int visibilty_empty, String text, int res) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setVisibility(visbilty_heard);
        }
        if (mRelativeEmptyLayout != null) {
            mRelativeEmptyLayout.setVisibility(visibilty_empty);
        }
        if (mTvDefault != null) {
            mTvDefault.setText(text);
        }
        if (mIvDefault != null) {
            mIvDefault.setImageResource(res);
        }
    }


    /**
     * Overrides the base class hook with no work; all setup runs from onCreate.
     */
    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_empty_layout})
    public void onViewClicked(View view) {
        // Back finishes the screen. The right title text opens TransferActivity with no extras.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right: //进入转诊列表页面
                Intent toTransferPatient = new Intent(mContext,TransferActivity.class);
                startActivity(toTransferPatient);
                break;
            case R.id.relative_empty_layout:
                page = 1;
                noMore = false;
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the analytics event on every resume, including returns from TransferActivity.
        UMengEvent.umEvent(mContext,UMengEvent.TRANSFER_MESSAGE,UMengEvent.TRANSFER_MESSAGE_LABEL);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull resets page and noMore and reloads page 1, which replaces the adapter rows.
        if (direction == SwipyRefreshLayoutDirection.TOP){
            page = 1;
            noMore = false;
            initData();
            LogUtil.dmsg("刷新=====");
        }else if (direction == SwipyRefreshLayoutDirection.BOTTOM){
            // A bottom pull loads the next page only while noMore is false. Otherwise it just
            // stops the spinner and shows a toast.
            if (!noMore){  //如果是没有更多消息了则不进行加载操作
                LogUtil.dmsg("加载更多=====");
                page++;
                initData();
            } else {  //不做网络请求处理
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
            }
        }
    }
}

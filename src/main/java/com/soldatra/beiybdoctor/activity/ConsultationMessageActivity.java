/*
 * Shows a paged list of consultation messages fetched from the server, where a pull-down reloads
 * page 1 and a pull-up asks for the next page. onCreate binds the views, sets up the swipe
 * listener and calls initData, which checks the network and then calls
 * getMessageListDetailConsultation. The fields page and noMore are shared between onRefresh and
 * the response callback. onRefresh changes page before each request, and the callback reads page
 * to decide whether to replace or append items. It also uses page to decide whether an empty
 * result means an empty screen or the end of the list. setMyvisible swaps the list for the
 * empty/error layout.
 */
package com.soldatra.beiybdoctor.activity;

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
import com.soldatra.beiybdoctor.adapter.ConsultationMessageAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * 会诊通知
 */
public class ConsultationMessageActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.listView)
    ListView mListView;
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
    /*====================参数==========================*/
    private ConsultationMessageAdapter mConsultationMessageAdapter;
    //当前页
    private int page = 1;
    //每页显示数据
    private int size = 50;
    /**
     * Passed to RxSubscribe as its second argument; initData sets it true only when page is 1, so
     * later pages are requested with it false.
     */
    private boolean showLoad = false;
    /**
     * Set when a later page comes back empty; while true a pull-up does not increment page, and
     * only a pull-down clears it.
     */
    private boolean noMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_message_layout);
        // Must run before initTitleleft and initView, which read the bound view fields and would
        // otherwise see null.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        // Runs last because the response callback needs the adapter from initView.
        initData();
    }

    @Override
    public void init() {
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTvTitle.setText("会诊通知");
        mTvRight.setText("全部");
        mTvRight.setVisibility(View.VISIBLE);
        // Created once; each response either replaces its list (page 1) or appends to it.
        mConsultationMessageAdapter = new ConsultationMessageAdapter(mContext);
        mListView.setAdapter(mConsultationMessageAdapter);
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        // The same color is given four times so every stage of the refresh animation uses it.
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);//设置刷新动画的颜色
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 初始化网络
     */
    private void initData() {
        //先判断网络是否正常
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // Example: the first load has page 1, so showLoad is true; after one pull-up page is 2
            // and showLoad is false.
            if (page == 1) {
                showLoad = true;
            } else {
                showLoad = false;
            }
            getMessageListDetailConsultation();
        } else {
            // The binder's unbind sets the view fields to null, so view access in these paths
            // checks for null first.
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
            // With no network on page 1, the list is hidden and the empty layout shows the retry
            // text; on a later page, page is stepped back and the list stays.
            if (page > 1) {
                page--;
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.pic_nowifi);
            }
        }
    }


    /**
     * 获取消息列表-会诊
     */
    public void getMessageListDetailConsultation() {
        // page and size are read when the request is built, so onRefresh must update page before
        // calling initData.
        Map<String, Object> map = new HashMap<>();
        map.put("message_type", "consult");
        map.put("page", page);
        map.put("size", size);
        // The result passes through RxHelper.handleResult and then reaches either _onNext or
        // _onError of this RxSubscribe.
        Network.getYaoDXFApi()
                .getMessageListDetailReferral(map)
                .compose(RxHelper.<TransferListDetailResultBean>handleResult())
                .subscribe(new RxSubscribe<TransferListDetailResultBean>(mContext, showLoad) {
                    @Override
                    protected void _onNext(TransferListDetailResultBean model) {
                        LogUtil.dmsg("获取消息列表：" + (model != null && model.objects != null ? model.objects.size() : 0));
                        // The spinner is stopped first so it ends whichever branch follows.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        // With items on page 1 the adapter list is replaced, so a refresh drops
                        // old rows; with items on a later page they are appended.
                        if (model != null && model.objects != null && model.objects.size() > 0) {
                            if (page == 1) {
                                mConsultationMessageAdapter.setmLists(model.objects);
                            } else {
                                mConsultationMessageAdapter.addItems(model.objects);
                            }
                        } else {
                            // An empty page 1 shows the empty layout; an empty later page sets
                            // noMore and leaves page at that number until a pull-down resets it.
                            if (page == 1) {
                                setMyvisible(View.GONE, View.VISIBLE, "暂会诊消息", R.drawable.mr_wuhz);
                            } else {
                                noMore = true;
                                Toast.makeText(ConsultationMessageActivity.this.mContext, "没有更多消息了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int error, String errorMessage) {
                        // A failure on page 1 hides the list and shows the empty layout with the
                        // retry text; on a later page, page is stepped back and the list stays.
                        LogUtil.dmsg("错误信息：" + errorMessage);
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (page > 1) {
                            page--;
                            Toast.makeText(ConsultationMessageActivity.this.mContext, "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            setMyvisible(View.GONE, View.VISIBLE, "网络异常，点击重新加载。", R.drawable.mr_wuhz);
                        }
                    }
                });
    }

    /**
     * 设置界面显示
     *
     * @param sfresh     下拉列表
     * @param emptyLayou 显示图
     * @param telst      提示文字
     * @param resourceId 提示图片
     */
    private void setMyvisible(int sfresh, int emptyLayou, String telst, int resourceId) {
        // Each int is passed straight to setVisibility; every caller here passes GONE for the list
        // and VISIBLE for the empty layout.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setVisibility(sfresh);
        }
        if (mRelativeEmptyLayout != null) {
            mRelativeEmptyLayout.setVisibility(emptyLayou);
        }
        if (mTvDefault != null) {
            mTvDefault.setText(telst);
        }
        if (mIvDefault != null) {
            mIvDefault.setImageResource(resourceId);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Back closes the screen; the right-hand "全部" view opens the activity started by
        // HomeTools.startConsultationActivity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                HomeTools.startConsultationActivity(mContext);
                break;
        }
    }

    /**
     * 列表刷新
     *
     * @param direction
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Example: TOP sets page to 1 and clears noMore before reloading; BOTTOM with page 1 and
        // noMore false makes page 2 and requests it; BOTTOM after noMore only stops the spinner
        // and shows a toast, with no request.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // 下拉刷新
            page = 1;
            noMore = false;
            initData();
            LogUtil.dmsg("刷新=====");
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!noMore) {
                LogUtil.dmsg("加载更多=====");
                page++;
                initData();
            } else {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

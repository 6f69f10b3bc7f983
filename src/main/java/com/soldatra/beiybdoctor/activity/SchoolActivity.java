/*
 * Shows a paged list of messages of type HomeTools.SHEGNZHIXUEYUAN and turns a tap on an item into
 * entering a video room. onCreate binds the views, builds the adapter and loads page 1. onRefresh
 * either resets to page 1 or moves to the next page, and getMessageListDetailReferral replaces or
 * appends adapter data depending on page. A tapped item's id goes through getRoomDetail to fetch
 * the host's im_id, then createChannel creates or reuses the room and enters it. The canCreate
 * flag is shared across these steps so only one room request runs at a time.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.soldatra.beiybdoctor.adapter.SchoolAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.LiveDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.HashMap;
import java.util.Map;

/**
 * 生殖学院
 */
public class SchoolActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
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
    /**
     * Created in initView; the list callback feeds getMessageListDetailReferral's results into it
     * with setData or addData.
     */
    private SchoolAdapter mSchoolAdapter;
    /**
     * Gate for room entry: it is cleared when a tap is accepted and set again by a detail error or
     * by any createChannel callback.
     */
    private boolean canCreate = true;
    /**
     * One-based page number sent with each list request; a top refresh resets it to 1 and a bottom
     * pull adds 1.
     */
    private int page = 1;
    /**
     * Items requested per page, sent as "size" in every list request.
     */
    private int size = 50;
    /**
     * Set only when a page after the first comes back empty, and cleared again by a top refresh.
     */
    private boolean noMore = false;//是否没有更多数据了
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_layout);
        // Must run before initView and the other init calls, because they read the bound view
        // fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        // Runs after initView because the list response writes into mSchoolAdapter, which initView
        // creates.
        initData();
        initTitleleft(mIvBack);//初始化标题左边
    }

    private void initView() {
        mTvTitle.setText("生殖学院");
        mSchoolAdapter = new SchoolAdapter(mContext);
        // The adapter passes the item's video id as msg; msg2 and msg3 are ignored here.
        mSchoolAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String msg, String msg2,String msg3) {
                // Ignores taps while a previous request is still in flight, and ignores empty ids.
                if (canCreate && !TextUtils.isEmpty(msg)) {
                    LogUtil.dmsg("可以创建房间" + "111111111");
                    // Cleared before the network call so a second tap during loading is dropped
                    // rather than starting a second room request.
                    canCreate = false;
                    getRoomDetail(msg);//拉取视频详情
                } else {
                    LogUtil.dmsg("不可以创建房间" + "2222222");
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSchoolAdapter);
    }
    /**
     *请求视频详情
     */
    private void getRoomDetail(final String videoId) {
        Network.getYaoDXFApi()
                .getLiveDetail(videoId)
                .compose(RxHelper.<LiveDetailResultBean>handleResult())
                .subscribe(new RxSubscribe<LiveDetailResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(LiveDetailResultBean result) {
                        LogUtil.dmsg("成功获取视频详情");
                        // Only a detail with a non-empty staff im_id goes on; that im_id becomes
                        // the account used to enter the room.
                        if(result!=null && result.staff!=null && !TextUtils.isEmpty(result.staff.im_id)) {
                            if (result != null && result.staff != null && !TextUtils.isEmpty(result.staff.im_id)) {
                                LogUtil.dmsg("可以创建房间" + "111111111");
                                // The room name is the HomeTools.STARTROOMID prefix followed by
                                // the video id, so every tap on the same video names the same
                                // room.
                                createChannel(HomeTools.STARTROOMID + videoId, result.staff.im_id);//创建频道
                            }
                        } else {
                            canCreate = true;
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Re-opens the gate so the user can tap again after a failed detail
                        // request.
                        canCreate = true;
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    private void initListener() {
        // The same colour is given four times, so the spinner shows a single colour.
        mSwipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed, R.color.tv_greed);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * 获取生殖学院列表
     */
    public void getMessageListDetailReferral() {
        // Request parameters come from the fields at call time; for example, the second bottom
        // pull sends page=2 and size=50.
        Map<String,Object> map=new HashMap<>();
        map.put("message_type", HomeTools.SHEGNZHIXUEYUAN);
        map.put("page", page);
        map.put("size",size);
        Network.getYaoDXFApi()
                .getMessageListDetailReferral(map)
                .compose(RxHelper.<TransferListDetailResultBean>handleResult())
                .subscribe(new RxSubscribe<TransferListDetailResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(TransferListDetailResultBean result) {
                        LogUtil.dmsg("获取消息列表："+(result != null && result.objects != null ? result.objects.size() : 0));
                        // Null check in case the binder's unbind has already cleared the view
                        // field before the response arrives.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if(result!=null && result.objects!=null && result.objects.size()>0){
                            setVisibleData(View.VISIBLE,View.GONE);
                            // Page 1 replaces the adapter contents, which a top refresh needs to
                            // drop old rows; later pages are appended.
                            if(page==1){
                                mSchoolAdapter.setData(result.objects);
                            }else {
                                mSchoolAdapter.addData(result.objects);
                            }
                        }else {
                            // An empty first page hides the refresh layout and shows the empty
                            // layout; an empty later page sets noMore so further bottom pulls make
                            // no request.
                            if(page==1){
                                setVisibleData(View.GONE,View.VISIBLE);
                            }else {
                                noMore=true;
                                Toast.makeText(mContext,"没有更多消息了",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息："+message);
                        // Stops the spinner on failure; a failed later page is stepped back so it is requested again.
                        if (mSwipeRefresh != null) {
                            mSwipeRefresh.setRefreshing(false);
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * 创建频道
     */
    public void createChannel(final String channelName, final String account) {
        LogUtil.dmsg("创建房间");
        // Asks the chat SDK to create a room under channelName; each of the three callbacks below
        // re-opens canCreate.
        AVChatManager.getInstance().createRoom(channelName, "create_room", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.dmsg("创建成功=====");
                canCreate = true;
                NetEaseConfig.enterChatRoom(mContext, channelName, account);//进入会议室
            }

            @Override
            public void onFailed(int code) {
                canCreate = true;
                // For code 417 the room is entered just as on success; any other failure code only
                // shows a toast.
                if (code == 417) {
                    //房间已存在，重新进入
                    LogUtil.dmsg("重复创建=====");
                    NetEaseConfig.enterChatRoom(mContext, channelName, account);//进入会议室
                } else {
                    Toast.makeText(SchoolActivity.this, "进入会议室失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.dmsg("创建出现异常=====" + throwable.getMessage());
                // An exception re-opens the gate and logs the message, but shows the user nothing.
                canCreate = true;
            }
        });
    }

    private void initData() {
        getMessageListDetailReferral();//获取生殖学院列表
    }

    /**
     * 设置数据显示
     */
    private void setVisibleData(int recycleView,int empty){
        // The first argument applies to the refresh layout that holds the list, and the second to
        // the empty-state layout.
        mSwipeRefresh.setVisibility(recycleView);
        mRelativeEmptyLayout.setVisibility(empty);
    }
    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Bound for clicks, but no action is taken.
            case R.id.tv_right:
                break;
        }
    }
    /**
     * 刷新之类的操作
     * @param direction TOP顶部刷新  BOTTOM底部加载
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            // Resets paging state before reloading, so the response goes to setData and bottom
            // pulls work again.
            page = 1;
            noMore=false;
            initData();
            LogUtil.dmsg("刷新=====");
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            if (!noMore) {
                LogUtil.dmsg("加载更多=====");
                // Incremented before initData because the request reads page from the field.
                page++;
                initData();
            } else {
                // No request is made on this path, so the spinner has to be stopped here.
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                }
                Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

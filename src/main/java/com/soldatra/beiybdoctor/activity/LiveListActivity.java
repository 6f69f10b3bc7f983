/*
 * Shows two lists on one scrolling screen: live rooms and recorded videos, fetched one after the
 * other, with a shared placeholder for empty results or no network. initData loads the live list
 * and then always calls getVideoData, which always ends in setEmptyVisible. noLive and noHistory
 * carry each result to that last step. Tapping a live room either opens the password dialog or
 * creates the audio/video room directly. The dialog path goes through joinRoomDetail to the same
 * createChannel, which enters the chat room once the room exists.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.LiveListAdapter;
import com.soldatra.beiybdoctor.adapter.VideoListAdapter;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.JoinLiveRoomBean;
import com.soldatra.beiybdoctor.bean.resultbean.JoinLiveRoomResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveDetailResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.VideoResultBean;
import com.soldatra.beiybdoctor.dialog.Join_LiveRoom_Dialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.view.MyListView;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.util.HashMap;
import java.util.Map;

public class LiveListActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.listViewLiving)
    MyListView mListViewLiving;
    @Bind(R.id.listViewHistory)
    MyListView mListViewHistory;
    @Bind(R.id.iv_default)
    ImageView mIvDefault;
    @Bind(R.id.tv_default)
    TextView mTvDefault;
    @Bind(R.id.relative_empty_layout)
    RelativeLayout mRelativeEmptyLayout;
    @Bind(R.id.linear_live_layout)
    LinearLayout mLinearLiveLayout;
    @Bind(R.id.linear_video_layout)
    LinearLayout mLinearVideoLayout;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    private LiveListAdapter mLiveListAdapter;
    private VideoListAdapter mVideoListAdapter;
    /**
     * Stops repeated taps from sending overlapping createRoom requests. It is cleared before
     * createChannel is called from a tap, and every outcome of the createRoom callback sets it
     * back to true.
     */
    private boolean canCreate = true;
    /**
     * 加入直播间对话框
     */
    private Join_LiveRoom_Dialog mJoin_liveRoom_dialog;

    /**
     * Set by the live-list response and read by setEmptyVisible. It is true when the list is empty
     * or the request failed.
     */
    private boolean noLive = false;
    /**
     * Set by the video-list response and read by setEmptyVisible. It is true when the list is
     * empty or the request failed.
     */
    private boolean noHistory = false;

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list_new_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initTitleleft(mIvBack);
        // With no connection neither request is sent, and the placeholder shows the no-network
        // image instead of the lists.
        boolean networkConnected = NetWorkUtils.isNetworkConnected(mContext);
        if (networkConnected) {
            initData();
        } else {
            setVisible(8, 0, R.drawable.pic_nowifi, "网络异常");
        }
    }

    /**
     * v1 and v2 are visibility values for the scroll view and the placeholder. Callers pass 8
     * (View.GONE) and 0 (View.VISIBLE) in one order or the other, so only one of the two is shown.
     * resId and value set the placeholder's image and text.
     */
    private void setVisible(int v1, int v2, int resId, String value) {

        mScrollView.setVisibility(v1);
        mRelativeEmptyLayout.setVisibility(v2);
        mIvDefault.setImageResource(resId);
        mTvDefault.setText(value);

    }

    private void initView() {

        mTvRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("视频会议");

        mLiveListAdapter = new LiveListAdapter(mContext);
        mLiveListAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String imAccid, String need_password) {
                //id:房间号
                //imAccid:用户的Im账号
                //need_password 是否需要房间密码
                LogUtil.dmsg("房间号：" + id + "=====用户的im账号:" + imAccid + "====需要密码:" + need_password);
                // need_password arrives as the string "true" or "false"; any other value,
                // including null, does nothing. A room that needs a password opens the dialog as
                // type 0 with the room id filled in.
                if ("true".equals(need_password)) {
                    joinLiveDialog(0, id);
                } else if ("false".equals(need_password)) {
                    if (canCreate) {
                        LogUtil.dmsg("可以创建房间111111111");
                        canCreate = false;
                        // The channel name is the room id with HomeTools.STARTROOMID in front,
                        // built the same way as in getRoomDetail and joinRoomDetail.
                        createChannel(HomeTools.STARTROOMID + id, imAccid);
                    } else {
                        LogUtil.dmsg("不可以创建房间2222222");
                    }
                }
            }
        });
        mListViewLiving.setAdapter(mLiveListAdapter);

        mVideoListAdapter = new VideoListAdapter(mContext);
        mVideoListAdapter.setCallback(new DialogCallbackPrams2() {
            @Override
            public void callBack(String id, String imAccid, String need_password) {
                //id:录制文件的id
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        mListViewHistory.setAdapter(mVideoListAdapter);
    }

    private void initData() {
        Network.getYaoDXFApi()
                .getLiveList()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<LiveResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(LiveResultBean liveResultBean) {
                        // A null bean, a null list and an empty list all count as no live rooms
                        // and hide that section.
                        if (liveResultBean != null && liveResultBean.objects != null && liveResultBean.objects.size() > 0) {
                            LogUtil.dmsg("成功获取会议列表数据");
                            mLinearLiveLayout.setVisibility(View.VISIBLE);
                            mLiveListAdapter.setmLists(liveResultBean.objects);
                            noLive = false;
                        } else {
                            noLive = true;
                            mLinearLiveLayout.setVisibility(View.GONE);
                        }

                        // The video request is started here on both success and error, so
                        // setEmptyVisible runs only after both results are known.
                        getVideoData();

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        noLive = true;
                        getVideoData();
                    }
                });
    }

    private void getVideoData() {
        Map<String, Integer> map = new HashMap<>();
        // Asks for up to 100 recordings in a single request; no further pages are fetched.
        map.put("results_per_page", 100);
        Network.getYaoDXFApi()
                .getVideoList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<VideoResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(VideoResultBean videoResultBean) {
                        LogUtil.dmsg("成功获取视频列表数据=============");
                        if (videoResultBean != null && videoResultBean.objects != null && videoResultBean.objects.size() > 0) {
                            mLinearVideoLayout.setVisibility(View.VISIBLE);
                            mVideoListAdapter.setmLists(videoResultBean.objects);
                            noHistory = false;
                        } else {
                            noHistory = true;
                            mLinearVideoLayout.setVisibility(View.GONE);
                        }

                        setEmptyVisible();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        noHistory = true;

                        setEmptyVisible();
                    }
                });
    }

    private void setEmptyVisible() {
        // The placeholder replaces the scroll view only when both sections are empty. Otherwise
        // the scroll view is shown, and each section's own visibility, set in its response, hides
        // whichever one is empty.
        if (noLive && noHistory) {
            setVisible(8, 0, R.drawable.pic_empty, "暂无数据");
        } else {
            setVisible(0, 8, R.drawable.pic_empty, "暂无数据");
        }
    }

    public void createChannel(final String channelId, final String account) {
        LogUtil.dmsg("创建房间");
        // createRoom is asynchronous, so the chat room is entered only from its callbacks.
        AVChatManager.getInstance().createRoom(channelId, "create_room", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.dmsg("创建成功=====");
                canCreate = true;
                //创建成功后才进入房间
                NetEaseConfig.enterChatRoom(mContext, channelId, account);
            }

            @Override
            public void onFailed(int i) {
                canCreate = true;
                // Failure code 417 is handled like success and the chat room is entered anyway.
                // Any other code shows a toast. The exception path allows new taps again but shows
                // nothing.
                if (i != 417) {
                    Toast.makeText(LiveListActivity.this, "进入会议室失败", Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.dmsg("重复创建=====");
                    NetEaseConfig.enterChatRoom(mContext, channelId, account);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.dmsg("创建出现异常=====" + throwable.getMessage());
                canCreate = true;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                //加入直播间
                joinLiveDialog(1, "");
                break;
        }
    }

    /**
     * Type 0 comes from tapping a room that needs a password and fills in its id; type 1 comes
     * from the title-bar button with an empty id. The dialog's two values go to joinRoomDetail as
     * room id and password.
     */
    private void joinLiveDialog(int type, String id) {
        mJoin_liveRoom_dialog = new Join_LiveRoom_Dialog(mContext, new CallBackParams2() {
            @Override
            public void callBack(String value1, String value2) {
                if (type == 0) {
                    // For type 0, an empty id or password stops the join with a toast. Type 1
                    // values go to joinRoomDetail without this check.
                    if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2)) {
                        Toast.makeText(mContext, "房间号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LogUtil.dmsg("11111111111111111111111111");
                } else if (type == 1) {
                    LogUtil.dmsg("22222222222222222222");
                }
                LogUtil.dmsg("加入类型：" + type);
                joinRoomDetail(value1, value2);
            }
        });
        mJoin_liveRoom_dialog.setData(type, id);
        mJoin_liveRoom_dialog.show();
    }

    //目前没用 用于根据房间编号 获取房间详情
    private void getRoomDetail(final String id) {
        Network.getYaoDXFApi()
                .getLiveDetail(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<LiveDetailResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(LiveDetailResultBean liveDetailResultBean) {

                        LogUtil.dmsg("成功获取视频详情");
                        if (liveDetailResultBean != null && liveDetailResultBean.staff != null && liveDetailResultBean.staff.im_id != null) {
                            createChannel(HomeTools.STARTROOMID + id, liveDetailResultBean.staff.im_id);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    //加入直播间并获取直播间详情
    private void joinRoomDetail(String id, String pwd) {
        JoinLiveRoomBean joinLiveRoomBean = new JoinLiveRoomBean();
        try {
            joinLiveRoomBean.id = Long.parseLong(id);
        } catch (NumberFormatException e) {
            Toast.makeText(mContext, "请输入正确的房间号", Toast.LENGTH_SHORT).show();
            return;
        }
        joinLiveRoomBean.password = pwd;
        Network.getYaoDXFApi()
                .joinLiveRoom(joinLiveRoomBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<JoinLiveRoomResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(JoinLiveRoomResultBean joinLiveRoomResultBean) {
                        LogUtil.dmsg("加入直播间成功获取视频详情");
                        // A missing staff object skips channel creation and shows nothing.
                        if (joinLiveRoomResultBean != null && joinLiveRoomResultBean.staff != null) {
                            createChannel(HomeTools.STARTROOMID + joinLiveRoomResultBean.id, joinLiveRoomResultBean.staff.im_id);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Shows a progress dialog that touching outside cannot dismiss, with a cancel listener that
     * does nothing. onEnterDone dismisses it.
     */
    private void onLoadStart() {
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        }).setCanceledOnTouchOutside(false);
    }

    private void onEnterDone() {
        DialogMaker.dismissProgressDialog();
    }
}

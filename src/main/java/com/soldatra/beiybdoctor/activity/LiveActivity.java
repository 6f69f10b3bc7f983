/*
 * Runs a multi-party video room screen. On create it reads the room id and creator account from
 * the intent, builds three tab fragments (whiteboard, chat, members), starts local camera capture
 * and joins the video room. Once the join succeeds it observes the room's data tunnel. Each
 * incoming payload is checked in receiveDataObserver, reduced by LiveRoomTools.getRtsData and
 * posted to mHandler, whose switch on the payload's type updates slides, members, chat and
 * microphone state. Two things decide who fills the large view, whether camera and mic may be
 * toggled and their defaults: whether the local account equals creator, and the mode held in
 * zhibotype. Leaving goes through exitChatRoom; the creator's end button additionally asks the
 * server to close the room.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.LiveRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomMemberInfo;
import com.soldatra.beiybdoctor.constants.AvchatType;
import com.soldatra.beiybdoctor.dialog.ConfirmDialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.globle.YunXinGloble;
import com.soldatra.beiybdoctor.lisenter.SoftKeyBoardListener;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.livefragment.MembersFragment;
import com.soldatra.beiybdoctor.netease.livefragment.RtsFragment;
import com.soldatra.beiybdoctor.netease.livefragment.TalkFragment;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AVChatStateObserverLite so liveRoomRegister(true) can register this instance for room
 * events such as onUserJoined and onUserLeave. Most of those callbacks are left empty.
 */
public class LiveActivity extends BaseActivity implements AVChatStateObserverLite {
    @Bind(R.id.tv_master)
    TextView mTvMaster;
    @Bind(R.id.iv_master)
    ImageView mIvMaster;
    @Bind(R.id.tv_sxt)
    TextView mTvSxt;
    @Bind(R.id.video_permission_btn)
    ImageView videoPermissionBtn;
    @Bind(R.id.tv_mkf)
    TextView mTvMkf;
    @Bind(R.id.audio_permission_btn)
    ImageView audioPermissionBtn;
    @Bind(R.id.master_video_layout)
    LinearLayout mMasterVideoLayout;
    @Bind(R.id.myself_video_layout)
    LinearLayout mMselfVideoLayout;
    @Bind(R.id.relative_video_container_layout)
    RelativeLayout mRelativeVideoContainerLayout;
    @Bind(R.id.frame_container_layout)
    FrameLayout mFrameContainerLayout;
    @Bind(R.id.myself_video_container_layout)
    RelativeLayout mMselfVideoContainerLayout;
    @Bind(R.id.linear_float_layout)
    LinearLayout mLinearFloatLayout;
    @Bind(R.id.iv_cancel_full)
    ImageView mIvCancelFull;
    //直播全屏
    @Bind(R.id.iv_full)
    ImageView iv_full;
    @Bind(R.id.tv_colse)
    TextView tv_colse;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.linear_title_layout)
    LinearLayout linear_title_layout;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_send)
    LinearLayout ll_send;


    @Bind(R.id.relative_ducument_layout)
    RelativeLayout mRelativeDucumentLayout;
    @Bind(R.id.tv_ducument)
    TextView mTvDucument;
    @Bind(R.id.tv_ducument_line)
    TextView mTvDucumentLine;
    @Bind(R.id.relative_talk_layout)
    RelativeLayout mRelativeTalkLayout;
    @Bind(R.id.tv_talk)
    TextView mTvTalk;
    @Bind(R.id.tv_talk_line)
    TextView mTvTalkLine;
    @Bind(R.id.relative_members_layout)
    RelativeLayout mRelativeMembersLayout;
    @Bind(R.id.tv_members)
    TextView mTvMembers;
    @Bind(R.id.tv_members_line)
    TextView mTvMembersLine;
    @Bind(R.id.linear_video_voice_layout)
    LinearLayout mLinearVideoVoiceLayout;
    @Bind(R.id.linear_input_layout)
    LinearLayout mLinearInputLayout;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_chat)
    EditText mEtChat;
    @Bind(R.id.tv_number)
    TextView tv_number;

    @Bind(R.id.rl_ppt)
    RelativeLayout rl_ppt;
    @Bind(R.id.iv_teacher)
    ImageView iv_teacher;



    /**
     * Accounts seen in the video room, kept without duplicates; onCallEstablished shows its size
     * as the member count.
     */
    private List<String> userJoinedList = new ArrayList<>();//记录用户进来直播房间的userAccount
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomInfo roomInfo;//创建聊天室之后返回的聊天室信息
    //传递过来的主讲人和聊天室id
    private String roomId = "";
    /**
     * roomId and creator stay empty strings until initView copies them from the intent. Comparing
     * creator with DemoCache.getAccount() is the test used throughout for whether the local user
     * runs the room.
     */
    private String creator = "";

    //主讲人的视图
    private AVChatSurfaceViewRenderer masterRender;
    //自己视图
    private AVChatSurfaceViewRenderer myselfRender;
    //切换到的页面的id
    private int currentId = -1;
    //视频高度计算值
    private int mVideoHeight;

    //fragment的集合
    private Fragment[] fragments;
    //白板
    private RtsFragment mRtsFragment;
    //聊天
    private TalkFragment mTalkFragment;
    //成员
    private MembersFragment mMembersFragment;
    //退出提示框
    private Ok_Cancel_Dialog mOk_cancel_dialog;
    /**
     * Stays true until the user taps the microphone control once. While it is true, a 6001 message
     * outside mode 0 mutes the mic even when that message's mute flag is false.
     */
    boolean isFirstComing=true;//成员第一次进入直播间默认禁音


    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled on the main looper. That lets handleMessage touch views whatever thread the tunnel
     * observer posts from.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message carries one payload string under "data", already reduced by getRtsData
            // in receiveDataObserver.
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String data = bundle.getString("data");//获取回调数据
                LogUtil.dmsg("回调数据=====sssssssssssxxxxxxx：" + data);
                // For a non-creator in mode 0, every incoming message forces the microphone off
                // again and broadcasts that state. A user who turned the mic on is therefore muted
                // by the next tunnel message.
                if(!creator.equals(DemoCache.getAccount()) && zhibotype ==0){
                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                    mTvMkf.setText("麦克风关闭");
                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                    AVChatManager.getInstance().muteLocalAudio(true);
                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                }
                // This compares the whole payload with that text, not a type field, so it matches
                // only a payload that is exactly those four characters.
                if (data.equals("2001")) {
                    LogUtil.dmsg("回调数据==sss===xxxxxxxxxxx：" + data);
                    AVChatManager.getInstance().muteLocalAudio(true);
                }

                // Payloads are expected to be JSON objects with a "type" field. Anything else ends
                // in the JSONException catch, and only the unconditional steps above take effect.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject != null) {
                            String type = jsonObject.optString("type");
                            // Slide messages must carry both "url" and "count"; getString throws
                            // when either is missing, which skips the rest of this branch. The
                            // slide image replaces the master video in the top area until a
                            // customAction 2001 without "prefix" switches back in
                            // receiveDataObserver.
                            if (NetEaseConfig.RTS_2001.equals(type) || NetEaseConfig.RTS_3001.equals(type)) {
                                String url = jsonObject.getString("url");
                                String currentPage = jsonObject.getString("count");
                                rl_ppt.setVisibility(View.VISIBLE);
                                mMasterVideoLayout.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(url,iv_teacher);
                                tv_number.setText(currentPage);
                                if (mRtsFragment != null) {
                                    mRtsFragment.setWhiteBorad(url, currentPage);
                                }
                            } else if (NetEaseConfig.RTS_1002.equals(type)) {//人员进来
                                if (mMembersFragment != null) {
                                    mMembersFragment.setMemberList(data);
                                    // The label shows the fragment's list size, plus one when the
                                    // local user is not in that list. For example, a list holding
                                    // 3 other members shows 4.
                                    if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                                        mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                                    } else {
                                        mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                                    }
                                }
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(data);
                                }
                            } else if (NetEaseConfig.RTS_5001.equals(type)) {
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(data);
                                }
                                // This writes the field, so a true value also makes setAudioState
                                // ignore mic taps until a later 5001 clears it. optBoolean yields
                                // false when the key is absent, which unmutes.
                                mute = jsonObject.optBoolean("isMute");
                                if (mute) {
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                } else {
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
                                    AVChatManager.getInstance().muteLocalAudio(false);
                                }
                            } else if (NetEaseConfig.RTS_7001.equals(type)) {
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(data);
                                }
                            } else if (NetEaseConfig.RTS_1003.equals(type)) {//被t人
                                // knickOut shows a dialog whose only exit leaves the room and
                                // finishes.
                                knickOut();
                            } else if (NetEaseConfig.RTS_6001.equals(type)) {//禁麦 6001 mute:true禁音
                                // In mode 0 the mic is forced off and broadcast as muted
                                // regardless of any flag in the message.
                                if (zhibotype == 0) {        //主讲人模式
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                    mTvMkf.setText("麦克风关闭");
                                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                                } else {
                                    // Unlike 5001, this message carries its flag under "mute"
                                    // rather than "isMute". The value is stored in the field, so
                                    // it also gates setAudioState.
                                    mute = jsonObject.optBoolean("mute"); //禁麦接收的状态
                                    if (isFirstComing ) {//还没有设置默认禁音
                                    //默认禁音
                                        audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                        mTvMkf.setText("麦克风关闭");
                                        mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                        AVChatManager.getInstance().muteLocalAudio(true);
                                        LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                                    }
                                    if (mute) {
                                        audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                        mTvMkf.setText("麦克风关闭");
                                        mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                        AVChatManager.getInstance().muteLocalAudio(true);
                                        LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                                    }
                                }
                            } else if (NetEaseConfig.RTS_4001.equals(type)) {//设置临时禁言（主讲人禁言）

                                // This local variable shadows the field, so a 4001 message
                                // switches the mic and its icon but leaves setAudioState's guard
                                // unchanged. It also uses its own icon pair and neither updates
                                // the label nor broadcasts the audio state.
                                boolean mute = jsonObject.optBoolean("mute"); //临时禁言的状态
                                if (mute) {
                                    audioPermissionBtn.setBackgroundResource(R.drawable.chat_room_audio_off_selector);
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                } else {
                                    audioPermissionBtn.setBackgroundResource(R.drawable.chat_room_audio_on_selector);
                                    AVChatManager.getInstance().muteLocalAudio(false);
                                }
                            }


                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the steps above this try have already
                        // run for the message.
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    int zhibotype =0;//直播类型
    boolean mute;//禁麦的状态
  /**
   * Asks the server to mark the room closed. The prefix is stripped when present, so
   * "youbaokeji_42" is sent as "42", while the roomId field itself stays unchanged. Only a
   * successful reply finishes the activity. On error a toast shows and the screen stays, although
   * exitChatAndCloseRoom has already stopped video and left the chat room by then.
   */
  private void closeLive() {
        LiveRequestBean liveRequestBean = new LiveRequestBean();
        String roomId2 = roomId;
        if(roomId.contains("youbaokeji_")){
            roomId2 = roomId.replace("youbaokeji_","");
        }
        liveRequestBean.setState("close");
        Network.getYaoDXFApi()
                .close(roomId2,liveRequestBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext,false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LiveActivity.this.finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 被t的提示对话框
     */
    private void knickOut() {
        // The dialog cannot be dismissed with back or an outside touch, so OK is the only way out.
        // OK leaves the room and finishes the activity; the cancel callback does nothing.
        ConfirmDialog dialog = new ConfirmDialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                exitChatRoom();
                finish();
            }

            @Override
            public void dialogCancel() {
            }
        }, "你已被管理员踢出会议室", "", "确定");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Order matters here. Views must be bound before initView writes to them, and initView must
     * fill roomId and creator before initFragment passes them to the fragments and initData uses
     * them to join.
     */
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout);
        ButterKnife.bind(this);
        initView();
        initFragment();//初始化fragment
        initData();
        //右上角结束
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is built once and reused, and each tap toggles it between
                // shown and dismissed. Confirming ends the session through exitChatAndCloseRoom,
                // which also closes the room on the server.
                if (mOk_cancel_dialog == null) {
                    mOk_cancel_dialog = new Ok_Cancel_Dialog(LiveActivity.this, new DialogClick2() {
                        @Override
                        public void dialogOk() {
                            exitChatAndCloseRoom();
                        }

                        @Override
                        public void dialogCancel() {
                        }
                    }, "确定结束本次直播吗？", "", "取消", "确定");
                }
                if (mOk_cancel_dialog.isShowing()) {
                    mOk_cancel_dialog.dismiss();
                } else {
                    mOk_cancel_dialog.show();
                }
            }
        });
        //直播全屏按钮
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only requests a new orientation; the layout changes that follow are made in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    //切换到横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //切换到竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

         // A non-creator starts with the camera muted and the self view hidden, and isColsecamera
         // records this so leaving full view keeps the camera off. isFull is still false during
         // onCreate, so its branch changes nothing here.
         if(!creator.equals(DemoCache.getAccount())){
             isColsecamera=true;
              videoPermissionBtn.setBackgroundResource(R.drawable.sxtg_select);
              mTvSxt.setText("摄像头关闭");
              mTvSxt.setTextColor(getResources().getColor(R.color.tv_two));
              AVChatManager.getInstance().muteLocalVideo(true);
              mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);

             if (mMselfVideoLayout != null) {
                 mMselfVideoLayout.setVisibility(View.INVISIBLE);
                 if(mMselfVideoLayout.getChildAt(0) != null) {
                     mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                 }
             }
             if(isFull){
                 mLinearFloatLayout.removeAllViews();
                 mLinearFloatLayout.setBackgroundColor(Color.parseColor("#545454"));
             }
             // The mic defaults run 1000 ms later, after initData has already started the join.
             // Non-creators start muted and broadcast that state; the creator's branch below
             // starts unmuted and broadcasts that instead.
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     //设置进来麦克风默认关闭
                     audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                     mTvMkf.setText("麦克风关闭");
                     mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                     AVChatManager.getInstance().muteLocalAudio(true);
                     LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                 }
             },1000);

        }else{
             //主持人默认开启
             tv_right.setVisibility(View.VISIBLE);
             // Only the creator's account sees the end button whose listener was set above.
             tv_right.setText("结束");
              new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      //设置默认打开麦克风
                      mTvMkf.setText("麦克风开启");
                      audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
                      mTvMkf.setTextColor(getResources().getColor(R.color.tv_greed));
                      AVChatManager.getInstance().muteLocalAudio(false);
                      LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, false);
                  }
              },1000);
        }

    }

    @Override
    public void init() {

    }
    /**
     * Gives the top video area the full screen width and a height of width/1.3; for example, 1080
     * px wide gives 830 px. It also keeps the screen on. zhibotype is copied from the static
     * AvchatType.Type each time the activity is created, and both permission buttons start with
     * their "on" icons.
     */
    private void initView() {
        tv_title.setText(YunXinGloble.title);
        setLayoutSizeLive(mContext, mRelativeVideoContainerLayout, 1.3);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomId = getIntent().getStringExtra(NetEaseConfig.ROOMID);
        creator = getIntent().getStringExtra(NetEaseConfig.CREATOR);
        zhibotype = AvchatType.Type;
        videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
        audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
        LogUtil.dmsg("房间号：" + roomId + "======主持人:" + creator + "=====自己:"+DemoCache.getAccount());
    }

    /**
     * Returns true only when creator is non-empty and equals the logged-in account, so an empty
     * creator never counts, even against an empty account.
     */
    public boolean isZhuJiangRen(){
         if(!creator.equals("") && creator.equals(DemoCache.getAccount())){
             return true;
         }
        return false;
    }

    private void backActions() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            //切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }
    //设置直播的
    public void setLayoutSizeLive(Context context, View view, Double scaleNum) {
        // The cast requires view's parent to be a RelativeLayout. mVideoHeight keeps the computed
        // height. With scaleNum 1.3 and a width of 1080, the height is 1080 / 1.3 = 830.77,
        // truncated to 830; with 1.0 the area is as tall as it is wide.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context);
        mVideoHeight = (int) (ScreenUtils.getScreenWidth(context) / scaleNum);
        lp.height = mVideoHeight;
        LogUtil.dmsg("获取宽度："+lp.width+"===获取高度："+mVideoHeight);
        view.setLayoutParams(lp);
    }

    /**
     * 用于初始化一些数据
     */
    private void initData() {
        // With an empty room id nothing is registered or joined, and the screen shows no video.
        if (!TextUtils.isEmpty(roomId)) {
            liveRoomRegister(true);
            enterChatRoom();
        }

    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        mRtsFragment = new RtsFragment();
        mTalkFragment = new TalkFragment();
        mTalkFragment.setRoomInfo(roomId, creator);
        mMembersFragment = new MembersFragment();
        mMembersFragment.setRoomInfo(roomId, creator);
        // The array order defines the ids used by changeFragment and the tab clicks: 0 is
        // whiteboard, 1 is chat, 2 is members.
        fragments = new Fragment[]{mRtsFragment, mTalkFragment, mMembersFragment};
        //默认加载聊天
        changeFragment(1);
    }

    //fragment切换  白板0  聊天1  成员2
    public void changeFragment(int id) {
        // Trace of the first call, changeFragment(1): currentId -1 becomes 0, the chat fragment is
        // added to the container while index 0 is hidden, and currentId ends as 1. Later calls add
        // a fragment only the first time it is shown and otherwise just hide and show. Repeating
        // the current id changes nothing, and an id outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        if (currentId != id) {
            if (currentId == -1) {
                currentId = 0;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (!fragments[id].isAdded()) {
                LogUtil.dmsg("没有添加");
                ft.add(R.id.frame_container_layout, fragments[id]).hide(fragments[currentId]).show(fragments[id]).commit();
            } else {
                LogUtil.dmsg("添加了");
                ft.hide(fragments[currentId]).show(fragments[id]).commit();
            }
        }
        currentId = id;
    }

    /**
     * 登陆聊天室
     */
    private void enterChatRoom() {
        // Local capture and preview are set up before joining, so the user's own picture is ready
        // when the room connects.
        renderLocal();
        joinRoom();
    }

    /**
     * 渲染主播
     *
     * @param account
     */
    private void renderCreator(String account) {
        // Acts only when the joined account is the creator and the local user is not. The
        // creator's own picture is placed by renderLocal instead.
        if (!TextUtils.isEmpty(creator) && creator.equals(account)) {
            //用户不是主持人,渲染主持人的视图
            if(!creator.equals(DemoCache.getAccount())) {
                if (masterRender == null) {
                    masterRender = new AVChatSurfaceViewRenderer(this);
                }
                // When setupRemoteVideoRender returns false nothing is attached, but the
                // placeholder icon and text below are still hidden.
                if (AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, 0)) {
                    if (masterRender != null) {
                        //先移除之前的视频
                        if (masterRender.getParent() != null)
                            ((ViewGroup) masterRender.getParent()).removeView(masterRender);
                        // The renderer is detached from any old parent first because Android
                        // throws IllegalStateException when adding a view that already has one.
                        // That also lets a repeated onUserJoined for the creator reuse the same
                        // renderer.
                        mMasterVideoLayout.addView(masterRender);
                        // false keeps the master surface beneath the self-view surface, which
                        // renderLocal and the click handlers set to true.
                        masterRender.setZOrderMediaOverlay(false);
                        if (!isZhuJiangRen()) {
                            if (mMembersFragment != null) {
                                // When the creator's video appears, the local user's own profile
                                // from YunXinGloble is added to the member list. This happens only
                                // when name, hospital name and IM id are all non-empty, and the
                                // count label uses the same plus-one rule as the 1002 message.
                                if (!YunXinGloble.name.equals("") && !YunXinGloble.hospitalName.equals("") && !YunXinGloble.imId.equals("")) {
                                    LiveRoomMemberInfo memberInfo = new LiveRoomMemberInfo();
                                    memberInfo.name = YunXinGloble.name;
                                    memberInfo.hospitalName = YunXinGloble.hospitalName;
                                    memberInfo.imId = YunXinGloble.imId;
                                    Gson gson = new Gson();
                                    String data = gson.toJson(memberInfo);
                                    mMembersFragment.setMemberList(data);
                                    if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                                        mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                                    } else {
                                        mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                                    }
                                }
                            }
                        }
                    }
                }
                mIvMaster.setVisibility(View.GONE);
                mTvMaster.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 渲染自己
     */
    private void renderLocal() {

        // Nothing is set up when creator is empty. Otherwise it enables RTC, enables video,
        // attaches a camera capturer, applies parameters, then starts the preview.
        if (!TextUtils.isEmpty(creator)) { //有主持人
            //打开视频通道
            AVChatManager.getInstance().enableRtc();
            //打开摄像头
            AVChatManager.getInstance().enableVideo();
            AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            AVChatParameters parameters = new AVChatParameters();
            parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
            AVChatManager.getInstance().setParameters(parameters);
            AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, 2);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE
                    , 0);
            AVChatManager.getInstance().startVideoPreview();
                // 本地预览接口
            if (myselfRender == null) {
                myselfRender = new AVChatSurfaceViewRenderer(this);
            }
            // The self renderer goes into the small self slot for participants. For the creator it
            // goes into the large master view, hiding the master placeholder.
            if (AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 2)) {
                if (myselfRender != null) {
                    //先移除之前的视频
                    if (myselfRender.getParent() != null)
                        ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                    if(!creator.equals(DemoCache.getAccount())) {//用户不是主持人   渲染自己的视图
                        LogUtil.dmsg("渲染自己=====");
                        mMselfVideoLayout.addView(myselfRender);
                        myselfRender.setZOrderMediaOverlay(true);
                    }else{//主持人的画面放在主视图
                        mMasterVideoLayout.addView(myselfRender);
                        mTvMaster.setVisibility(View.GONE);
                        mIvMaster.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    //*************************** 处理音视频开关等 ****************************//

    boolean isColsecamera=false;//摄像头是否关闭
    /**
     * 设置视频
     */
    private void setVideoState() {
        // In mode 0 the camera cannot be toggled at all. Otherwise the SDK's current video-mute
        // state decides the direction, and isColsecamera is kept equal to it so iv_cancel_full can
        // restore it.
        if(zhibotype == 0){
            Toast.makeText(this, "主讲人模式下不可开启摄像头", Toast.LENGTH_LONG).show();
             return ;
        }
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            isColsecamera=false;
            videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
            mTvSxt.setText("摄像头开启");
            mTvSxt.setTextColor(getResources().getColor(R.color.tv_greed));
            //打开摄像头收集
            AVChatManager.getInstance().muteLocalVideo(false);
            //显示摄像头
            mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
            mMselfVideoLayout.setVisibility(View.VISIBLE);
            if(mMselfVideoLayout.getChildAt(0) != null) {
                mMselfVideoLayout.getChildAt(0).setVisibility(View.VISIBLE);
            }
            mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
            // In full view the self renderer is moved into the floating layout instead of its
            // small slot, and the cancel icon is shown.
            if(isFull){
                if (myselfRender != null) {
                    //先移除之前的视频
                    if (myselfRender.getParent() != null)
                        ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                    mMselfVideoLayout.removeAllViews();
                    mLinearFloatLayout.setVisibility(View.VISIBLE);
                    mLinearFloatLayout.addView(myselfRender);
                    myselfRender.setZOrderMediaOverlay(true);
                    mIvCancelFull.setVisibility(View.VISIBLE);
                }
            }

        } else {
            isColsecamera=true;
            //关闭摄像头收集
            videoPermissionBtn.setBackgroundResource(R.drawable.sxtg_select);
            mTvSxt.setText("摄像头关闭");
            mTvSxt.setTextColor(getResources().getColor(R.color.tv_two));
            AVChatManager.getInstance().muteLocalVideo(true);
            //隐藏摄像头
            mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);
            if (mMselfVideoLayout != null) {
                mMselfVideoLayout.setVisibility(View.INVISIBLE);
                if(mMselfVideoLayout.getChildAt(0) != null) {
                    mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                }
            }
            // Turning the camera off in full view empties the floating layout and paints its
            // background, leaving the cancel icon as it is.
            if(isFull){
                mLinearFloatLayout.removeAllViews();
                mLinearFloatLayout.setBackgroundColor(Color.parseColor("#545454"));
            }
        }
    }
    /**
     * 设置音频
     */
    private void setAudioState() {
        // Does nothing while the mute field is true. Otherwise it toggles according to the SDK's
        // current audio-mute state and broadcasts the new state to the room through
        // sendRtsCustomerAudio.
        if (!mute) {
            if (AVChatManager.getInstance().isLocalAudioMuted()) {
                mTvMkf.setText("麦克风开启");
                audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
                mTvMkf.setTextColor(getResources().getColor(R.color.tv_greed));
                AVChatManager.getInstance().muteLocalAudio(false);
                LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, false);
            } else {
                audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                mTvMkf.setText("麦克风关闭");
                mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                AVChatManager.getInstance().muteLocalAudio(true);
                LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
            }
        }

    }


    /**
     * 注册直播房间
     *
     * @param register
     */
    private void liveRoomRegister(boolean register) {
        // The same instance is passed for register and unregister, so the false call in
        // exitChatRoom removes exactly this activity.
        AVChatManager.getInstance().observeAVChatState(this, register);
    }

    /**
     * 加入多人房间，不创建房间
     */
    private void joinRoom() {
        // Joins an existing room as video. Only on success is the tunnel observer registered and
        // the whiteboard fragment given the room, so no tunnel data is observed before the join
        // completes. Failure and exception both just show a toast.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                registerRts(true);
                if (mRtsFragment != null) {
                    mRtsFragment.setRoomInfo(roomId, creator);

                }

            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(LiveActivity.this, "加入会议室失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(LiveActivity.this, "加入会议室失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * *************************** 开始登陆直播房间 ******************************
     */
    private void onLoadStart() {
        // Cancelling the progress dialog aborts the pending request, clears it and closes the
        // screen, but only when enterRequest is non-null.
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onEnterDone();
                    finish();
                }
            }
        }).setCanceledOnTouchOutside(false);
    }

    private void onEnterDone() {
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 用户加入直播房间
     *
     * @param account
     */
    @Override
    public void onUserJoined(final String account) {
        LogUtil.dmsg("进来直播间====："+account);
        // A rejoin does not add a duplicate account, but renderCreator and the sendRtsCustomer
        // broadcast run on every call.
        if (!userJoinedList.contains(account)) {
            userJoinedList.add(account);
        }
        renderCreator(account);
        LiveRoomTools.sendRtsCustomer(mContext, roomId);
    }

    /**
     * 用户离开直播房间
     *
     * @param account
     * @param i
     */

    @Override
    public void onUserLeave(String account, int i) {
        if (userJoinedList.contains(account)) {
            userJoinedList.remove(account);
        }
        //聊天删除
        if (mTalkFragment != null) {
            // A position of -1 means the account has no chat entry. Otherwise that entry is
            // removed and the fragment is refreshed at that index.
            int position = LiveRoomTools.getTalkLeavePosition(account, mTalkFragment.mLiveRoomChatInfos);
            if (position != -1) {
                mTalkFragment.mLiveRoomChatInfos.remove(position);
                mTalkFragment.notifyChange(position);
            }
        }
        //成员删除
        if (mMembersFragment != null) {
            // The same -1 rule applies to the member list, and the label is recounted with the
            // plus-one rule whenever self is absent.
            int position = LiveRoomTools.getPosition(account, mMembersFragment.mRoomMemberList);
            if (position != -1) {
                mMembersFragment.mRoomMemberList.remove(position);
                if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                    mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                } else {
                    mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                }
                mMembersFragment.notifyChange();
            }
        }
        LogUtil.dmsg("用户离开直播间："+account+"====离开类型:"+i);
        // When the creator leaves, the master view returns to the placeholder with an ended text
        // and a dialog is shown. The activity itself stays open.
        if (!TextUtils.isEmpty(creator) && creator.equals(account)){
                mMasterVideoLayout.removeAllViews();
                mIvMaster.setVisibility(View.VISIBLE);
                mTvMaster.setVisibility(View.VISIBLE);
                mTvMaster.setText("直播已结束");
                CustomTools.confirmDialog(mContext, "主持人已退出会议室", "确定", new CallBack() {
                    @Override
                    public void callBack() {

                    }
                });
        }
    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    /**
     * 用户接通
     */
    @Override
    public void onCallEstablished() {
        LogUtil.dmsg("onCallEstablished=====");
        // Adds the local account once and sets the member label to the joined list's size; for
        // example, two remote users already joined plus self shows 3. Member-fragment updates
        // overwrite this label later.
        String account = DemoCache.getAccount();
        if (!userJoinedList.contains(account)) {
            userJoinedList.add(DemoCache.getAccount());
            mTvMembers.setText("成员(" + userJoinedList.size() + ")");
        }
    }

    /**
     * 设备事件
     */
    @Override
    public void onDeviceEvent(int code, String s) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onAudioDeviceChanged(int code) {

    }

    @Override
    public void onLiveEvent(int code) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean isMainView) {
        return false;
    }

    /*********************** 断开视频组件 ***************************/

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * In landscape, back only rotates to portrait; a second back in portrait leaves the room and
     * finishes.
     */
    private void backAction() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            exitChatRoom();
            finish();
        } else {
            //切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }

    }

    /**
     * 退出聊天室调用
     */
    private void exitChatRoom() {
        // Stops local preview and video, unregisters room events, then exits the chat room and
        // clears its local state. onDestroy runs this too, so paths that call it before finish()
        // run it twice.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        liveRoomRegister(false);
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            LiveRoomTools.clearChatRoom(roomId);
        }
    }
    /**
     * 退出聊天室并结束直播
     */
    private void exitChatAndCloseRoom() {
        // Performs the same teardown as exitChatRoom, then calls closeLive. Finishing is left to
        // closeLive's success callback.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        liveRoomRegister(false);
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            LiveRoomTools.clearChatRoom(roomId);
        }
        closeLive();
    }
    /**
     * 注册白板
     * @param register
     */
    private void registerRts(boolean register) {
        // Registration is keyed by roomId, so unregistering must use the same roomId.
        RTSManager2.getInstance().observeReceiveData(roomId, receiveDataObserver, register);
    }

    /**
     * Turns the tunnel bytes into a string with the platform's default charset. Payloads with
     * "customAction" are handled here directly; afterwards every non-empty payload, JSON or not,
     * is reduced by getRtsData and passed to mHandler. A JSON failure in the first part is only
     * logged and does not stop the forwarding.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            LogUtil.dmsg("==========================:" + rtsTunData);
            String data = new String(rtsTunData.getData());
            Log.v("huanngguanggg",data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("customAction")) {
                    LogUtil.dmsg("包含指令字段");
                    int customAction = jsonObject.getInt("customAction");
                    // getJSONObject throws when "data" is missing, which skips the customAction
                    // branch but not the forwarding below.
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    if (customAction == 2001) {
                        if (!data1.has("prefix")) {//收到自定义指令
                            // customAction 2001 without "prefix" switches the top area back from
                            // the slide image to the master video. runOnUiThread keeps that view
                            // change on the main thread whichever thread delivers the event.
                            LiveActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mMasterVideoLayout.setVisibility(View.VISIBLE);
                                    rl_ppt.setVisibility(View.GONE);
                                }
                            });

                        }


                    } else if (customAction == 8001){
                        data1.getBoolean("playShareScreenState");

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            if (!TextUtils.isEmpty(data)) {
                LogUtil.dmsg("=====baiban======:" + data);
                String rtsData = LiveRoomTools.getRtsData(data);
                // A fresh Message with a Bundle is used so handleMessage can read the payload
                // under "data".
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("data", rtsData);
                msg.setData(b);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The tunnel observer is removed before the room teardown.
        registerRts(false);
        exitChatRoom();
        super.onDestroy();
    }

    /**
     * True while the self video is moved into the floating layout; tapping the self view sets it
     * and iv_cancel_full clears it.
     */
    boolean isFull=false;
    /**
     * The listed ids must match the click listeners installed by the view binder; each case below
     * handles one of them.
     */
    @OnClick({R.id.iv_back, R.id.linear_sxt_layout, R.id.linear_mkf_layout, R.id.linear_input_edit_layout, R.id.myself_video_container_layout,
            R.id.relative_ducument_layout, R.id.relative_members_layout, R.id.relative_talk_layout, R.id.tv_send,R.id.iv_cancel_full})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                backAction();
                break;
            case R.id.linear_sxt_layout:
                setVideoState();
                break;
            case R.id.linear_mkf_layout:
                // Any mic tap clears isFirstComing. The creator always toggles; others toggle only
                // in mode 1. In mode 0 a non-creator's tap only clears the flag.
                isFirstComing=false;
                if(creator.equals(DemoCache.getAccount())){  //创建者直接点击马克风
                    setAudioState();
                }else{
                    if(zhibotype == 1){
                        setAudioState();
                    }
                }
                break;
            case R.id.linear_input_edit_layout:
                // Tapping the input area selects the chat tab, swaps the control bar for the input
                // bar and shows the send row.
                changeFragment(1);
                setTitleView(R.color.tv_one, View.INVISIBLE,
                        R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.GONE, View.VISIBLE);
                ll_send.setVisibility(View.VISIBLE);
                break;
            case R.id.myself_video_container_layout:
                // isFull is set even for the creator or when no renderer exists, although the move
                // happens only for a participant with a renderer.
                isFull=true;
                if (!TextUtils.isEmpty(creator) && !creator.equals(DemoCache.getAccount())) {
                    LogUtil.dmsg("点击本地视频");
                    if (myselfRender != null) {
                        //先移除之前的视频
                        if (myselfRender.getParent() != null)
                            ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                        mMselfVideoLayout.removeAllViews();
                        mLinearFloatLayout.setVisibility(View.VISIBLE);
                        mLinearFloatLayout.addView(myselfRender);
                        myselfRender.setZOrderMediaOverlay(true);
                        mIvCancelFull.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case R.id.relative_ducument_layout:
                changeFragment(0);
                setTitleView(R.color.tv_greed, View.VISIBLE,
                        R.color.tv_one, View.INVISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.VISIBLE, View.GONE);
                break;
            case R.id.relative_talk_layout:
                changeFragment(1);
                setTitleView(R.color.tv_one, View.INVISIBLE,
                        R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.VISIBLE, View.GONE);
                // Each chat-tab tap registers another keyboard listener through KBlisenter.
                KBlisenter();
                break;
            case R.id.relative_members_layout:
                changeFragment(2);
                setTitleView(R.color.tv_one, View.INVISIBLE,
                        R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE);
                setInput(View.VISIBLE, View.GONE);
                break;
            case R.id.iv_cancel_full:
                // Moves the self renderer back to its small slot, then re-applies the camera state
                // recorded in isColsecamera, issuing the SDK mute call again.
                if (!TextUtils.isEmpty(creator) && !creator.equals(DemoCache.getAccount())) {
                    if(myselfRender != null) {
                        //先移除之前的视频
                        if(myselfRender.getParent() != null)
                            ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                        mLinearFloatLayout.removeAllViews();
                        mIvCancelFull.setVisibility(View.GONE);
                        mLinearFloatLayout.setVisibility(View.GONE);
                        mMselfVideoLayout.addView(myselfRender);
                        myselfRender.setZOrderMediaOverlay(true);
                    }
                    if(isColsecamera){
                        videoPermissionBtn.setBackgroundResource(R.drawable.sxtg_select);
                        mTvSxt.setText("摄像头关闭");
                        mTvSxt.setTextColor(getResources().getColor(R.color.tv_two));
                        AVChatManager.getInstance().muteLocalVideo(true);
                        //隐藏摄像头
                        mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);
                        if (mMselfVideoLayout != null) {
                            mMselfVideoLayout.setVisibility(View.INVISIBLE);
                            if(mMselfVideoLayout.getChildAt(0) != null) {
                                mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                            }
                        }
                    }else{
                        videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
                        mTvSxt.setText("摄像头开启");
                        mTvSxt.setTextColor(getResources().getColor(R.color.tv_greed));
                        AVChatManager.getInstance().muteLocalVideo(false);
                        //显示摄像头
                        mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
                        mMselfVideoLayout.setVisibility(View.VISIBLE);
                        if(mMselfVideoLayout.getChildAt(0) != null) {
                            mMselfVideoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                        }
                        mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
                    }
                }

                isFull=false;
                break;
            case R.id.tv_send:
                // Text that is empty after trimming shows a toast and returns early. Otherwise it
                // is sent to the room, echoed into the local chat list through
                // createRtsLocalMessage, and the field is cleared before the keyboard closes.
                String content = mEtChat.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    Toast.makeText(mContext,"内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                LiveRoomTools.sendRtsContentMessage(mContext, roomId, content);

                if (mTalkFragment != null) {
                    mTalkFragment.setChatInfo(LiveRoomTools.createRtsLocalMessage(mContext, content));
                }
                mEtChat.setText("");
                KeyBoardUtils.closeKeybord(mEtChat,mContext);
                break;
        }
    }
    /**
     * When the keyboard hides, the control bar comes back and the input bar goes away; keyboard
     * show is ignored.
     */
    public void  KBlisenter(){
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                setInput(View.VISIBLE, View.GONE);
            }
        });
    }

    /**
     * The first value applies to the audio/video control bar and the second to the chat input bar.
     * Callers pass one VISIBLE and one GONE.
     */
    private void setInput(int visibility, int visibility2) {
        mLinearVideoVoiceLayout.setVisibility(visibility);
        mLinearInputLayout.setVisibility(visibility2);
    }

    /**
     * Takes three colour and underline-visibility pairs for the whiteboard, chat and member tabs,
     * in that order. Callers highlight one tab with tv_greed and a visible underline.
     */
    private void setTitleView(int color, int visibility, int color2,
                              int visibility2, int color3, int visibility3) {
        mTvDucument.setTextColor(getResources().getColor(color));
        mTvDucumentLine.setVisibility(visibility);
        mTvTalk.setTextColor(getResources().getColor(color2));
        mTvTalkLine.setVisibility(visibility2);
        mTvMembers.setTextColor(getResources().getColor(color3));
        mTvMembersLine.setVisibility(visibility3);
    }
    /**
     * Landscape hides the title, controls and send row and sizes the video area with ratio 1.0, so
     * a landscape width of 1920 gives a height of 1920. Portrait restores the title, the controls
     * and the 1.3 ratio, and leaves ll_send as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {  //切换到横屏
            mLinearVideoVoiceLayout.setVisibility(View.GONE);
            iv_full.setImageResource(R.drawable.ic_cancel_full_screen);
            ll_title.setVisibility(View.GONE);
            ll_send.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            iv_full.setBackground(null);
            setLayoutSizeLive(mContext, mRelativeVideoContainerLayout, 1.0);

        } else {
            iv_full.setImageResource(R.drawable.icon_full);
            iv_full.setBackgroundResource(R.drawable.bg_full);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mLinearVideoVoiceLayout.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            setLayoutSizeLive(mContext, mRelativeVideoContainerLayout, 1.3);

        }
    }
}

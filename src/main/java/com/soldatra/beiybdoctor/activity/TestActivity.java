/*
 * Runs one live video room: it reads the room id and the creator account from the launching
 * Intent, starts the local camera preview, joins the AVChat room and, once the join succeeds,
 * subscribes to that room's RTS data channel. Each RTS payload is handled twice:
 * receiveDataObserver reads customAction commands directly, then passes LiveRoomTools.getRtsData's
 * result as a Bundle under "data" to mHandler, which switches between slide images and the
 * creator's video and mutes the microphone. The role comes from comparing creator with
 * DemoCache.getAccount(): the creator's own camera fills the master area and gets an end button,
 * while others see the creator's remote video beside their own small preview. Leaving by the back
 * key or through onDestroy stops the preview, unregisters the observers and exits the chat room.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.constants.AvchatType;
import com.soldatra.beiybdoctor.dialog.ConfirmDialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.globle.YunXinGloble;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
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

public class TestActivity extends BaseActivity implements AVChatStateObserverLite {
    @Bind(R.id.iv_master)
    ImageView mIvMaster;
    @Bind(R.id.tv_master)
    TextView mTvMaster;
    @Bind(R.id.tv_sxt)
    TextView mTvSxt;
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
    @Bind(R.id.iv_full)
    ImageView iv_full;
    @Bind(R.id.tv_colse)
    TextView tv_colse;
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
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.tv_number)
    TextView tv_number;//页码
    @Bind(R.id.rl_ppt)
    RelativeLayout rl_ppt;
    @Bind(R.id.iv_teacher)
    ImageView iv_teacher;

    /**
     * Accounts seen so far, from onUserJoined plus the own account added in onCallEstablished; the
     * contains checks keep each account once, and its size feeds the members tab label.
     */
    private List<String> userJoinedList = new ArrayList<>();    // 保存已加入的用户
    /**
     * Stays empty until initView reads the Intent extra; initData joins nothing while it is empty
     * or null, and every RTS send and the exit calls use this id.
     */
    private String roomId = "";                  // 房间号码
    /**
     * Compared with DemoCache.getAccount() throughout to pick creator or viewer behaviour;
     * onCreate calls creator.equals directly, so the launching Intent must carry the CREATOR extra
     * or that call fails on null.
     */
    private String creator = "";                 // 房主
    private int currentId = -1;
    /**
     * Cleared by onEnterDone together with the progress dialog.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;// 请求加入聊天室的future
    private ChatRoomInfo roomInfo;
    /**
     * Created on the first tap of tv_right and reused afterwards, so later taps toggle the same
     * dialog between shown and dismissed.
     */
    private Ok_Cancel_Dialog mOk_cancel_dialog;
    /**
     * Set to false by a click on linear_mkf_layout.
     */
    boolean isFirstComing = true;
    /**
     * Shows a confirm dialog that the back key and outside touches cannot close; only its OK
     * button acts, calling exitChatRoom, which leaves the room without finishing the activity.
     */
    private void knickOut(){
        ConfirmDialog confirmDialog=new ConfirmDialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                exitChatRoom();
            }

            @Override
            public void dialogCancel() {

            }
        },"你已被管理员踢出会议室","","确定");
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before initView sets tv_title, and initView must
        // fill roomId and creator before initData joins and before the role check below reads
        // creator.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        initView();
        initData();
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOk_cancel_dialog == null) {
                    mOk_cancel_dialog = new Ok_Cancel_Dialog(TestActivity.this, new DialogClick2() {
                        @Override
                        public void dialogCancel() {

                        }

                        @Override
                        public void dialogOk() {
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
        // Starts in portrait; backAction and onConfigurationChanged branch on the current
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts another instance of this same activity on top of the current one.
                Intent intent = new Intent(TestActivity.this,TestActivity.class);
                intent.putExtra(NetEaseConfig.ROOMID, roomId);
                intent.putExtra(NetEaseConfig.CREATOR, creator);
                startActivity(intent);
            }
        });
        // Viewer path: local video is muted and the small self preview is hidden, so nothing of
        // the viewer's camera shows until the float layout is used.
        if(!creator.equals(DemoCache.getAccount())){
            AVChatManager.getInstance().muteLocalVideo(true);
            mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);
            if (mMselfVideoLayout != null) {
                mMselfVideoLayout.setVisibility(View.INVISIBLE);
                View view = mMselfVideoLayout.getChildAt(0);
                if(view != null){
                    mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                }
            }
            if(isFull){
                mLinearFloatLayout.removeAllViews();
                mLinearFloatLayout.setBackgroundColor(Color.parseColor("#545454"));
            }
            // Runs one second later on the main thread, after initData has started joining; it
            // mutes the microphone and reports the muted state to the room through
            // LiveRoomTools.sendRtsCustomerAudio.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AVChatManager.getInstance().muteLocalAudio(true);
                    LiveRoomTools.sendRtsCustomerAudio(mContext,roomId,true);
                }
            },1000);
        }else{
            // Creator path: shows the end button and, one second later, unmutes the microphone and
            // reports the unmuted state the same way.
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("结束");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AVChatManager.getInstance().muteLocalAudio(false);
                    LiveRoomTools.sendRtsCustomerAudio(mContext,roomId,false);
                }
            },1000);
        }
    }
    //初始化控件
    private void initView() {
        // Title comes from the static YunXinGloble.title, not from the Intent.
        tv_title.setText(YunXinGloble.title);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 初始化网易云数据源
        roomId = getIntent().getStringExtra(NetEaseConfig.ROOMID);                 // 房间号码
        creator = getIntent().getStringExtra(NetEaseConfig.CREATOR);              // 房主
        // mHandler reads zhibotype: with 0, every incoming RTS message mutes a viewer's microphone
        // again.
        zhibotype = AvchatType.Type;
    }


    //是否为房主
    public  boolean isZhuJiangRen(){
        // False whenever creator is empty, so an empty creator never counts as the current account
        // even if that account is also empty.
        return !creator.equals("") && creator.equals(DemoCache.getAccount());
    }
    private void backActions() {
        // In portrait it finishes without exitChatRoom, unlike backAction; in landscape it only
        // requests portrait and stays.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            //切换成竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    //设置宽高
    private int mVideoHeight;

    /**
     * Width becomes the full screen width and height becomes width divided by radio; view must
     * already carry RelativeLayout.LayoutParams or the cast fails. Example: a 1080 px wide screen
     * with radio 1.3 gives 1080 / 1.3 = 830.77, truncated to 830.
     */
    public void setLayoutSizeLive(Context context, View view, Double radio) {
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
        para.width = ScreenUtils.getScreenWidth(context);
        mVideoHeight = (int) (ScreenUtils.getScreenWidth(context) / radio);
        para.height = mVideoHeight;
        LogUtil.dmsg("获取宽度："+ para.width+"===获取高度："+ mVideoHeight);
        view.setLayoutParams(para);
    }
    //初始化数据
    private void initData() {
        // The state observer is registered before joining so that onUserJoined and
        // onCallEstablished are delivered for this join.
        if(!TextUtils.isEmpty(roomId)) {
            //注冊AVChat
            liveRoomRegister(true);
            //1加入聊天室
            enterChatRoom();
        }
    }
    // 进入聊天室
    private void enterChatRoom() {
        //繪制本地SurfaceView,通過接口myselfRender
        renderLocal(); //渲染本地的
        // renderLocal runs first so the local preview is running before joinRoom starts the
        // session.
        joinRoom();//加入会议室
    }
    /**
     * Created on the first remote join of the creator and reused on later joins.
     */
    private AVChatSurfaceViewRenderer masterRender;           // 房主渲染
    // 演讲者入会，开启视频模式，真正播放
    private void renderCreator(String account) {
        // Acts only when the joining account is the creator and the current user is someone else;
        // the creator's own picture is placed by renderLocal instead.
        if (!TextUtils.isEmpty(creator)) {
            if(creator.equals(account)){
                if(!creator.equals(DemoCache.getAccount())){
                    if (masterRender == null) {
                        masterRender = new AVChatSurfaceViewRenderer(this);
                    }
                    // Only a successful remote render setup attaches the view; the placeholder
                    // image and text are hidden either way.
                    if(AVChatManager.getInstance().setupRemoteVideoRender(account,masterRender,false,0)){
                        if (masterRender != null) {
                            // A view can have only one parent, so it is detached from any previous
                            // layout before addView, which would otherwise throw.
                            if (masterRender.getParent() != null) {
                                ((ViewGroup) masterRender.getParent()).removeView(masterRender);
                            }
                            mMasterVideoLayout.addView(masterRender);
                            masterRender.setZOrderMediaOverlay(false);
                        }
                    }
                    mIvMaster.setVisibility(View.GONE);
                    mTvMaster.setVisibility(View.GONE);
                }

            }
        }
    }
    private AVChatSurfaceViewRenderer myselfRender;          // 观众渲染（本地）
    // 渲染本地
    private void renderLocal() {
        // Does nothing when creator is empty; otherwise it enables RTC and video, installs a
        // camera capturer, turns on speaker reports, sets user role 0 and starts the preview.
        if (!TextUtils.isEmpty(creator)) {
            // 初始化
            AVChatManager.getInstance().enableRtc();
            AVChatManager.getInstance().enableVideo();
            AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
            AVChatParameters avChatParameters = new AVChatParameters();
            avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
            AVChatManager.getInstance().setParameters(avChatParameters);
            AVChatManager.getInstance().setupLocalVideoRender(masterRender,false, 2);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
            AVChatManager.getInstance().startVideoPreview();
            if (myselfRender == null) {
                myselfRender = new AVChatSurfaceViewRenderer(this);
            }
            // Viewers get the preview in the small self layout drawn as a media overlay above the
            // master surface; the creator gets it in the master layout with the placeholders
            // hidden.
            if (AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 2)) {
                if (myselfRender != null) {
                    if (myselfRender.getParent() != null) {
                        ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                    }
                    //判断是否是创建者
                    if(!creator.equals(DemoCache.getAccount())){
                        LogUtil.dmsg("渲染自己=====");
                        mMselfVideoLayout.addView(myselfRender);
                        myselfRender.setZOrderMediaOverlay(true);
                    }else{
                        mMasterVideoLayout.addView(myselfRender);
                        mTvMaster.setVisibility(View.GONE);
                        mIvMaster.setVisibility(View.GONE);
                    }
                }
            }

        }
    }
    // 注册/注销实时通话整个音视频以及语音的生命周期监听器
    private void liveRoomRegister(boolean isRegister) {
        // True adds this activity as the AVChat state observer, false removes it; exitChatRoom
        // passes false.
        AVChatManager.getInstance().observeAVChatState(this, isRegister);
    }
    //加入聊天室
    private void joinRoom() {
        // Joins as a VIDEO room; only on success is the RTS observer registered, so no slide or
        // mute data arrives before the join. Failure shows a toast and exceptions are ignored.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                registerRts(true);
            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(TestActivity.this,"加入会议室失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
    // 进入会议成功
    private void onEnterDone() {
        // Clears the pending enter future and dismisses the shared progress dialog.
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void init() {

    }

    /**
     * Built during field initialisation on the main thread, so handleMessage runs on the UI
     * thread; receiveDataObserver is its only sender here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (null != data) {
                String value = data.getString("data");
                LogUtil.dmsg("回调数据=====sssssssssssxxxxxxx："+value);
                // For a viewer with zhibotype 0, every message mutes the microphone and reports
                // the muted state, whatever the message says.
                if(!creator.equals(DemoCache.getAccount())){
                    if(zhibotype == 0){
                        AVChatManager.getInstance().muteLocalAudio(true);
                        LiveRoomTools.sendRtsCustomerAudio(mContext,roomId,true);
                    }
                }
                // A payload equal to the plain text "2001" also mutes the microphone, for the
                // creator as well.
                if(value.equals("2001")){
                    LogUtil.dmsg("回调数据==sss===xxxxxxxxxxx："+value);
                    AVChatManager.getInstance().muteLocalAudio(true);
                }
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Types RTS_2001 and RTS_3001 show a slide: url is loaded into iv_teacher,
                        // count becomes the page label and the master video is hidden. A missing
                        // url or count throws JSONException, which is caught below, so the slide
                        // is not shown.
                        JSONObject jsonObject = new JSONObject(value);
                        if (null != jsonObject) {
                            String type = jsonObject.optString("type");
                            if (NetEaseConfig.RTS_2001.equals(type)
                                    ||NetEaseConfig.RTS_3001.equals(type)) { // 显示ppt
                                final String string = jsonObject.getString("url");
                                String size = jsonObject.getString("count");
                                rl_ppt.setVisibility(View.VISIBLE);
                                mMasterVideoLayout.setVisibility(View.GONE);
                                ImageLoader.getInstance().displayImage(string,iv_teacher);
                                //显示页面代码
                                tv_number.setVisibility(View.VISIBLE);
                                tv_number.setText(size);
                            } else if (NetEaseConfig.RTS_1002.equals(type)) { // 主播隐藏ppt
                            }
                            if (NetEaseConfig.RTS_5001.equals(type)) {   // 返回禁言回调
                                mute = jsonObject.optBoolean("isMute");
                                if (mute) {
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                } else {
                                    AVChatManager.getInstance().muteLocalAudio(false);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Last isMute value read from a message.
     */
    boolean mute;
    @Override
    public void onUserJoined(String account) {//用户进入了房间
        LogUtil.dmsg("进来直播间====："+account);
        // Duplicate join events for the same account add nothing to the list.
        if(!userJoinedList.contains(account)){
            userJoinedList.add(account);
        }
        // Called for every join; renderCreator itself ignores everyone but the creator. Each join
        // also triggers sendRtsCustomer to the room.
        renderCreator(account);// 其他人进入
        LiveRoomTools.sendRtsCustomer(mContext,roomId);
    }
    @Override
    public void onUserLeave(String account, int event) {
        LogUtil.dmsg("用户离开直播间："+account+"====离开类型:"+event);
        // Only the creator leaving matters: the master video is cleared, the placeholder returns
        // with an ended label and a dialog is shown whose callback does nothing, so the activity
        // stays open.
        if(!TextUtils.isEmpty(creator)){
            if(creator.equals(account)){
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
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
            Log.v("youbao",account);
    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        Log.v("youbaokeji",account);
    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public void onCallEstablished() {//在建立通话之后
        LogUtil.dmsg("onCallEstablished=====");
        //添加自己的数据源
        String account = DemoCache.getAccount();
        // Adds the own account once and refreshes the members label; with one remote account
        // already in the list, size becomes 2 and the label reads 成员(2).
        if(!userJoinedList.contains(account)){
            userJoinedList.add(DemoCache.getAccount());
            mTvMembers.setText("成员("+userJoinedList.size()+")");
        }
    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int i) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }


    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {

    }

    @Override
    public void onLeaveChannel() {

    }

    /**
     * 按返回键触发
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the system's default finish never runs; backAction decides what
        // happens.
        backAction();
    }
    /**
     * 后退事件
     */
    private void backAction(){
        // In portrait the room is left and the activity finished; in landscape the first back
        // press only turns the screen back to portrait.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            exitChatRoom();
            finish();
        }else{
            //切换成竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 退出聊天室、停止视频、注销本对象
    private void exitChatRoom() {
        // Preview is stopped and video disabled before the observer is removed; backAction
        // followed by onDestroy runs this sequence a second time.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        liveRoomRegister(false);                           // 注销av状态观察者
        // getStringExtra returns null when the extra is missing, so the chat room exit and cleanup
        // run only with a non-null id.
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            LiveRoomTools.clearChatRoom(roomId);           // 清除聊天室聊天数据
        }
    }

    // RTS观察者（用来控制图片显示和主播禁言）
    private Observer<RTSTunData> receiveDataObserver=new Observer<RTSTunData>() {

        // UI changes made from here go through runOnUiThread or mHandler.
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            LogUtil.dmsg("==========================:"+rtsTunData);
            byte[] data=rtsTunData.getData();
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String s=new String(data);

            Log.v("huanngguanggg",s);
            try{
                JSONObject jb=new JSONObject(s);
                // customAction 2001 with no prefix in data hides the slide and shows the master
                // video again. A missing data object throws JSONException, caught below; the
                // forwarding after the try still runs.
                if(jb.has("customAction")){
                    LogUtil.dmsg("包含指令字段");
                    int custom=jb.getInt("customAction");
                    JSONObject jb_data=jb.getJSONObject("data");
                    if(custom == 2001){
                        boolean contain=jb_data.has("prefix");
                        if(!contain){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //取消幻灯片
                                   mMasterVideoLayout.setVisibility(View.VISIBLE);
                                   rl_ppt.setVisibility(View.GONE);
                                }
                            });

                        }

                    }else  if(custom == 8001){//是否是暂停  true 暂停
                        jb_data.getBoolean("playShareScreenState");
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            // Any non-empty payload is also passed on, after LiveRoomTools.getRtsData, to mHandler
            // under the key "data".
            if (!TextUtils.isEmpty(s)) {
                LogUtil.dmsg("=====baiban======:"+s);
                String rtsData = LiveRoomTools.getRtsData(s);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("data", rtsData);
                message.setData(bundle);
                if(mHandler!=null){
                    mHandler.sendMessage(message);
                }
            }

        }

    };

    // 注册RTS观察者
    private void registerRts(boolean isRegister) {
        // The observer is keyed by roomId; true subscribes after a successful join and false
        // unsubscribes in onDestroy.
        RTSManager2.getInstance().observeReceiveData(roomId, receiveDataObserver, isRegister);
    }
    @Override
    protected void onDestroy() {
        // The RTS observer is removed before the room is exited, so no payload reaches mHandler
        // during teardown.
        registerRts(false);
        exitChatRoom();
        super.onDestroy();
    }
    @OnClick({R.id.iv_cancel_full, R.id.relative_ducument_layout, R.id.relative_talk_layout, R.id.relative_members_layout, R.id.tv_send, R.id.myself_video_container_layout,R.id.iv_back,R.id.linear_input_edit_layout,R.id.linear_mkf_layout,R.id.linear_sxt_layout})
    public void onViewClicked(View view) {
        // Views are told apart by id; each tab case passes one green colour with a visible
        // underline to setTitleView and greys the other two.
        switch (view.getId()) {
            case R.id.iv_back:
                backAction();
                break;
            case R.id.linear_input_edit_layout :
                // Shows the talk tab with the input bar instead of the video and voice bar.
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.GONE,View.VISIBLE);
                break;
            case R.id.iv_cancel_full:
                // Viewers move their preview from the float layout back into the small self
                // layout; isFull is reset for everyone.
                if(!TextUtils.isEmpty(creator)) {
                    if (!creator.equals(DemoCache.getAccount())) {
                        if (myselfRender != null) {
                            if (myselfRender.getParent() != null) {
                                ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                            }
                            mLinearFloatLayout.removeAllViews();
                            mIvCancelFull.setVisibility(View.GONE);
                            mLinearFloatLayout.setVisibility(View.GONE);
                            mMselfVideoLayout.addView(myselfRender);
                            myselfRender.setZOrderMediaOverlay(true);
                        }
                    }
                }
                isFull = false;
                break;
            case R.id.relative_ducument_layout:
                setTitleView(R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.VISIBLE,View.GONE);
                break;
            case R.id.relative_talk_layout:
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.VISIBLE,View.GONE);
                break;
            case R.id.relative_members_layout:
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE);
                setInput(View.VISIBLE,View.GONE);
                break;
            case R.id.tv_send:
                // Trimmed text; blank input only shows a toast, anything else is sent to the room
                // through RTS, then the field is cleared and the keyboard closed.
                String message = mEtChat.getText().toString().trim();
                if(TextUtils.isEmpty(message)){
                    Toast.makeText(mContext,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    LiveRoomTools.sendRtsContentMessage(mContext,roomId,message);
                    mEtChat.setText("");
                    KeyBoardUtils.closeKeybord(mEtChat,mContext);
                }
                break;
            case R.id.myself_video_container_layout:
                // isFull is set before the role check, so it becomes true even for the creator,
                // whose preview does not move.
                isFull = true;
                // 本地视频全屏
                if(!TextUtils.isEmpty(creator)){
                    if(!creator.equals(DemoCache.getAccount())){
                        LogUtil.dmsg("点击本地视频");
                        // Viewer preview moves into the float layout, and the cancel button
                        // becomes visible to bring it back.
                        if (myselfRender != null) {
                            if (myselfRender.getParent() != null) {
                                ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                            }
                            mMselfVideoLayout.removeAllViews();
                            mLinearFloatLayout.setVisibility(View.VISIBLE);
                            mLinearFloatLayout.addView(myselfRender);
                            myselfRender.setZOrderMediaOverlay(true);
                            mIvCancelFull.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            case R.id.linear_mkf_layout:
                isFirstComing = false;
                break;
        }
    }


    //设置输入框和留言板的显示影藏
    private void setInput(int visiable1,int visiable2){
        // First value applies to the video and voice bar, second to the text input bar; callers
        // pass opposite values so only one shows.
        mLinearVideoVoiceLayout.setVisibility(visiable1);
        mLinearInputLayout.setVisibility(visiable2);
    }
    int zhibotype = 0;



    /**
     * True after the self preview is moved into the float layout, false after it returns; onCreate
     * clears the float layout when it is true.
     */
    boolean isFull = false;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the title, send bar and video and voice bar and swaps the full-screen
        // icon; portrait restores them and resizes the video container to screen width / 1.3.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mLinearVideoVoiceLayout.setVisibility(View.GONE);
            iv_full.setImageResource(R.drawable.ic_cancel_full_screen);
            ll_title.setVisibility(View.GONE);
            ll_send.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            iv_full.setBackground(null);

        }else{
            iv_full.setImageResource(R.drawable.icon_full);
            iv_full.setBackgroundResource(R.drawable.bg_full);
            setLayoutSizeLive(mContext,mRelativeVideoContainerLayout,1.3);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mLinearVideoVoiceLayout.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 切换操作
     */
    private void setTitleView(int color1, int visiable1, int color2, int visiable2, int color3, int visiable3) {
        // Pairs apply in order to the document, talk and members tabs: a colour resource for the
        // label and a visibility for its underline.
        mTvDucument.setTextColor(getResources().getColor(color1));
        mTvDucumentLine.setVisibility(visiable1);
        mTvTalk.setTextColor(getResources().getColor(color2));
        mTvTalkLine.setVisibility(visiable2);
        mTvMembers.setTextColor(getResources().getColor(color3));
        mTvMembersLine.setVisibility(visiable3);
    }
}

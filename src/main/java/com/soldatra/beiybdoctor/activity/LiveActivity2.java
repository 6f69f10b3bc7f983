/*
 * Runs a video meeting room screen: it joins an AVChat room by id, renders the creator's remote
 * video and the local camera, and switches among whiteboard, chat and member fragments in one
 * shared container. onCreate reads roomId and creator from the intent, sizes the video area,
 * builds the three fragments, then registers the AV state observer, starts local preview and
 * joins; only after a successful join does it subscribe to the room's RTS tunnel. Tunnel data is
 * converted by LiveRoomTools.getRtsData, posted through mHandler and dispatched by message type to
 * update the whiteboard, member list, chat and microphone state. Whether the current account
 * equals creator chooses creator or attendee behaviour throughout, and onDestroy unsubscribes and
 * exits the room.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AVChatStateObserverLite so engine events such as user joined, user left and call
 * established reach this activity once liveRoomRegister(true) has registered it.
 */
public class LiveActivity2 extends BaseActivity implements AVChatStateObserverLite {
    @Bind(R.id.tv_master)//直播间状态
            TextView mTvMaster;
    @Bind(R.id.iv_master)//主播视频背景
            ImageView mIvMaster;
    @Bind(R.id.tv_sxt)//摄像头信息
            TextView mTvSxt;
    @Bind(R.id.video_permission_btn)//摄像头
            ImageView videoPermissionBtn;
    @Bind(R.id.tv_mkf)//麦克风信息
            TextView mTvMkf;
    @Bind(R.id.audio_permission_btn)//麦克风
            ImageView audioPermissionBtn;
    @Bind(R.id.master_video_layout)//主播视频
            RelativeLayout mMasterVideoLayout;
    @Bind(R.id.myself_video_layout)//视频
            LinearLayout mMselfVideoLayout;
    @Bind(R.id.relative_video_container_layout)//视频控制层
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

    @Bind(R.id.linear_title_layout)
    LinearLayout linear_title_layout;

    @Bind(R.id.relative_ducument_layout)//文档
            RelativeLayout mRelativeDucumentLayout;
    @Bind(R.id.tv_ducument)//正文文档
            TextView mTvDucument;
    @Bind(R.id.tv_ducument_line)//下部线----分割线
            TextView mTvDucumentLine;
    @Bind(R.id.relative_talk_layout)//说话交流
            RelativeLayout mRelativeTalkLayout;
    @Bind(R.id.tv_talk)//正文交流
            TextView mTvTalk;
    @Bind(R.id.tv_talk_line)
            TextView mTvTalkLine;
    @Bind(R.id.relative_members_layout)//成员
            RelativeLayout mRelativeMembersLayout;
    @Bind(R.id.tv_members)//正文成员
            TextView mTvMembers;
    @Bind(R.id.tv_members_line)
    TextView mTvMembersLine;

    @Bind(R.id.linear_video_voice_layout)//麦克风摄像头输入框
            LinearLayout mLinearVideoVoiceLayout;
    @Bind(R.id.linear_input_layout)//说话交流输入框
            LinearLayout mLinearInputLayout;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.et_chat)
    EditText mEtChat;

    /**
     * Set by setLayoutSizeLive to screen width divided by the divider and truncated; a 1080 px
     * wide screen with divider 1.3 gives 1080 / 1.3 = 830.77, stored as 830.
     */
    private int mVideoHeight;
    private ChatRoomInfo roomInfo;
    /**
     * Overwritten in initView by the intent extra, which may be null; initData tests it with
     * TextUtils.isEmpty, so a null or empty id skips joining entirely.
     */
    private String roomId = "";
    /**
     * Account id of the room creator, compared with DemoCache.getAccount() to choose creator or
     * attendee behaviour; many checks call creator.equals directly, so it must be non-null once
     * initView has run.
     */
    private String creator = "";
    /**
     * Accounts seen through onUserJoined and onCallEstablished; contains checks keep each account
     * at most once, and onUserLeave removes them.
     */
    private List<String> userJoinedList = new ArrayList<>();

    private Ok_Cancel_Dialog mOk_cancel_dialog;

    //聊天展示Fragment
    private RtsFragment mRtsFragment;
    private TalkFragment mTalkFragment;
    private MembersFragment mMembersFragment;
    /**
     * Index 0 is the whiteboard, 1 the talk fragment, 2 the members fragment; changeFragment
     * indexes this array, so ids outside 0 to 2 throw.
     */
    private Fragment[] fragments;
    /**
     * -1 means no fragment has been shown yet; changeFragment treats it as 0 on its first call.
     */
    private int currentId = -1;

    private AVChatSurfaceViewRenderer masterRender;//主播窗口

    private AVChatSurfaceViewRenderer myselfRender;//视频窗口
    /**
     * Stays true until the user first taps the microphone control; while true, a 6001 message in
     * interactive mode forces the local microphone off.
     */
    boolean isFirstComing=true;
    /**
     * Only read by the progress dialog's cancel handler, which aborts it when non-null, and
     * cleared by onEnterDone.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    @SuppressLint("HandlerLeak")

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            if (bundle != null) {
                String t = bundle.getString("data");
                LogUtil.dmsg("回调数据=====sssssssssssxxxxxxx：" + t);

                // Before any type dispatch, a non-creator in live mode (zhibotype 0) has the
                // microphone muted, the button greyed and the muted state broadcast to the room on
                // every incoming message, whatever its type.
                if (!creator
                        .equals(DemoCache.getAccount())) {
                    if (zhibotype==0) {

                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                    mTvMkf.setText("麦克风关闭");
                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                    AVChatManager.getInstance().muteLocalAudio(true);

                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                }
                }
                // A payload whose whole text is "2001" also mutes the local microphone, separately
                // from the JSON type check below.
                if (t.equals("2001")){
                    LogUtil.dmsg("回调数据==sss===xxxxxxxxxxx：" + t);
                    AVChatManager.getInstance().muteLocalAudio(true);
                }
                if (!TextUtils.isEmpty(t)) {
                    try {
                        // Text that is not valid JSON throws into the JSONException catch, so such
                        // a message is printed and otherwise ignored.
                        JSONObject jsonObject = new JSONObject(t);
                        if (jsonObject != null) {
                            String type = jsonObject.optString("type");
                            // Whiteboard sync for types 2001 and 3001; getString throws if url or
                            // count is missing, which ends processing of this message in the
                            // catch.
                            if (NetEaseConfig.RTS_2001.equals(type) || NetEaseConfig.RTS_3001.equals(type)) {//涂鸦同步
                                String url = jsonObject.getString("url");
                                String count = jsonObject.getString("count");
                                if (mRtsFragment != null) {
                                    mRtsFragment.setWhiteBorad(url, count);
                                }
                            } else if (NetEaseConfig.RTS_1002.equals(type)) {//刷新成员
                                if (mMembersFragment != null) {
                                    // The member list may not contain this device's own account;
                                    // when isContainMyself is false one is added to the shown
                                    // count, so three listed members display as 4.
                                    mMembersFragment.setMemberList(t);
                                    //成员数量（需要加上自己)
                                    if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                                        mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                                    } else {
                                        mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                                    }
                                }
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(t);
                                }
                            } else if (NetEaseConfig.RTS_5001.equals(type)) {//麦克风权限
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(t);
                                }
                                // Writes the field mute, which setAudioState checks: while it is
                                // true, taps on the microphone control change nothing.
                                mute = jsonObject.optBoolean("isMute");
                                if (mute){
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                }else {
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
                                    AVChatManager.getInstance().muteLocalAudio(false);
                                }
                            } else if (NetEaseConfig.RTS_7001.equals(type)) {//消息
                                if (mTalkFragment != null) {
                                    mTalkFragment.setChatInfo(t);
                                }


                            } else if (NetEaseConfig.RTS_1003.equals(type)) {//踢出

                                // Type 1003 means this user was removed from the room; the dialog
                                // it opens can only exit and finish.
                                knickOut();

                            } else if (NetEaseConfig.RTS_6001.equals(type)) {//0直播，1:互动
                                // Type 6001 splits on zhibotype: in live mode (0) the microphone
                                // is always forced off; in interactive mode (1) it reads "mute"
                                // into the field and forces the microphone off when this is the
                                // first such message before any mic tap or when mute is true.
                                if (zhibotype==0){
                                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                    mTvMkf.setText("麦克风关闭");
                                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                    AVChatManager.getInstance().muteLocalAudio(true);
                                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                                }else {
                                    mute = jsonObject.optBoolean("mute");

                                    if (isFirstComing){
                                        audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                        mTvMkf.setText("麦克风关闭");
                                        mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                        AVChatManager.getInstance().muteLocalAudio(true);
                                        LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);


                                    }

                                    if (mute){

                                        audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                                        mTvMkf.setText("麦克风关闭");
                                        mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                                        AVChatManager.getInstance().muteLocalAudio(true);
                                        LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                                    }

                                }

                            } else if (NetEaseConfig.RTS_4001.equals(type)) {//4001，禁言/取消禁言
                                // This local mute hides the field of the same name, so a 4001
                                // message changes the microphone and its button but leaves the
                                // field that setAudioState checks untouched.
                                boolean mute = jsonObject.optBoolean("mute");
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
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch; its confirm action exits
     * the room and finishes, and its cancel action does nothing.
     */
    private void knickOut() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                exitChatRoom();
                finish();

            }

            @Override
            public void dialogCancel() {

            }
        },"你已被管理员踢出会议室","","确定");
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Copied from AvchatType.Type in initView; read by the handler and the microphone click to
     * choose live (0) or interactive (1) behaviour.
     */
    int zhibotype = 0;

    /**
     * Order matters: ButterKnife.bind must precede initView, which touches bound views, and
     * initView must set roomId and creator before initFragment passes them to the fragments and
     * initData joins the room.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_layout2);
        ButterKnife.bind(this);

        initView();
        initFragment();
        initData();


        // Full-screen control: hides the control bar, the title bar and the fragment container,
        // then requests landscape orientation.
        iv_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(LiveActivity2.this, "sdsff", Toast.LENGTH_LONG).show();
                mLinearVideoVoiceLayout.setVisibility(View.GONE);
                linear_title_layout.setVisibility(View.GONE);
                mFrameContainerLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        // Both branches wait 1000 ms, so they run after onCreate has returned and after
        // renderLocal and the join request were issued; a non-creator starts with the microphone
        // muted and broadcasts that, while the creator starts unmuted and broadcasts that.
        if (!creator
                .equals(DemoCache.getAccount())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioPermissionBtn.setBackgroundResource(R.drawable.mkfg_select);
                    mTvMkf.setText("麦克风关闭");
                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_two));
                    AVChatManager.getInstance().muteLocalAudio(true);

                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, true);
                }
            }, 1000);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                    mTvMkf.setText("麦克风开启");
                    audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);
                    mTvMkf.setTextColor(getResources().getColor(R.color.tv_greed));
                    AVChatManager.getInstance().muteLocalAudio(false);

                    LiveRoomTools.sendRtsCustomerAudio(mContext, roomId, false);


                }
            }, 1000);

        }

    }

    /*
     * 视频窗口操作
     * */
    private void initView() {
        // Makes the video area full screen width and width / 1.3 high, so a 1080 px wide screen
        // gives an 830 px tall area.
        setLayoutSizeLive(mContext, mRelativeVideoContainerLayout, 1.3d);
        // Keeps the display awake for as long as this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomId = getIntent().getStringExtra(NetEaseConfig.ROOMID);
        creator = getIntent().getStringExtra(NetEaseConfig.CREATOR);
        zhibotype = AvchatType.Type;
        videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
        audioPermissionBtn.setBackgroundResource(R.drawable.mkf_select);

        LogUtil.dmsg("房间号：" + roomId + "======主持人:" + creator + "=====自己:" + DemoCache.getAccount());

    }

    //是否是创建者
    public boolean isZhuJiangRen() {
        // True only when creator is non-empty and equals this device's account; an empty creator
        // always counts as not being the creator.
        if (!creator.equals("") && creator.equals(DemoCache.getAccount())) {
            return true;
        } else {
            return false;
        }
    }

    /*
     * 获取视频窗口高度
     * */
    public void setLayoutSizeLive(Context mContext, View view, Double divider) {

        // The cast requires the view to sit inside a RelativeLayout; any other parent type makes
        // getLayoutParams return another class and this line throws ClassCastException.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) view.getLayoutParams();
        para.width = ScreenUtils.getScreenWidth(mContext);
        mVideoHeight = (int) (ScreenUtils.getScreenWidth(mContext) / divider);
        para.height = mVideoHeight;
        LogUtil.dmsg("获取宽度：" + para.width + "===获取高度：" + mVideoHeight);
        view.setLayoutParams(para);
    }

    private void initData() {
        // The AV state observer is registered before joining so user joined and call established
        // events from the join are not missed.
        if (!TextUtils.isEmpty(roomId)) {
            liveRoomRegister(true);
            enterChatRoom();
        }
    }

    /**
     * setRoomInfo runs on the talk and members fragments before they are added, and
     * changeFragment(0) then shows the whiteboard as the first tab.
     */
    private void initFragment() {
        mRtsFragment = new RtsFragment();
        mTalkFragment = new TalkFragment();
        mTalkFragment.setRoomInfo(roomId, creator);
        mMembersFragment = new MembersFragment();
        mMembersFragment.setRoomInfo(roomId, creator);
        fragments = new Fragment[]{mRtsFragment, mTalkFragment, mMembersFragment};
        changeFragment(0);
    }

    /**
     * Does nothing when id already equals currentId. On the first call currentId -1 becomes 0, so
     * id 0 adds the whiteboard, hides it and shows it in one transaction, leaving it visible;
     * switching from 0 to 1 adds the talk fragment if needed, hides the whiteboard and shows talk.
     */
    public void changeFragment(int id) {
        if (currentId != id) {
            if (currentId == -1) currentId = 0;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragments[id].isAdded()) {
                LogUtil.dmsg("没有添加");
                transaction.add(R.id.frame_container_layout, fragments[id])
                        .hide(fragments[currentId])
                        .show(fragments[id])
                        .commit();
            } else {
                LogUtil.dmsg("添加了");
                transaction
                        .hide(fragments[currentId])
                        .show(fragments[id])
                        .commit();
            }
        }
        // Recorded even when no transaction ran, so the next call hides the fragment that is
        // actually on screen.
        currentId = id;
    }

    private void enterChatRoom() {//进入房间
        // renderLocal runs first because it enables the RTC engine, video and camera capture that
        // joinRoom2 then uses.
        renderLocal();
        joinRoom();
    }

    /**
     * Called for every account that joins, but acts only when that account is the creator and this
     * device is not the creator, so only attendees render the creator's stream.
     */
    private void renderCreator(String myAccount) {
        if (!TextUtils.isEmpty(creator) && creator.equals(myAccount) && !creator.equals(DemoCache.getAccount())) {
            LogUtil.dmsg("开始渲染主持人111111111");
            if (masterRender == null) {
                // The renderer is created once and reused, so a creator who leaves and rejoins
                // gets the same surface.
                masterRender = new AVChatSurfaceViewRenderer(this);
            }
            if (AVChatManager.getInstance().setupRemoteVideoRender(myAccount, masterRender, false, 0)) {
                if (masterRender != null) {
                    //从原父布局中移除
                    if (masterRender.getParent() != null) {
                        ((ViewGroup) masterRender.getParent()).removeView(masterRender);
                    }

                    mMasterVideoLayout.addView(masterRender);
                    // The creator's surface stays below media overlays, so the attendee's own
                    // small video, set as an overlay, draws on top of it.
                    masterRender.setZOrderMediaOverlay(false);

                    if (!isZhuJiangRen() && mMembersFragment != null) {
                        // Own member info is added only when name, hospital name and IM id in
                        // YunXinGloble are all non-empty; otherwise the member list and count stay
                        // as they were.
                        if (!YunXinGloble.name.equals("") &&
                                !YunXinGloble.hospitalName.equals("") &&
                                !YunXinGloble.imId.equals("")) {
                            LiveRoomMemberInfo team = new LiveRoomMemberInfo();
                            team.name = YunXinGloble.name;
                            team.hospitalName = YunXinGloble.hospitalName;
                            team.imId = YunXinGloble.imId;
                            Gson gson = new Gson();
                            String json = gson.toJson(team); //对象转字符串
                            mMembersFragment.setMemberList(json);
                            //成员数量（需要加上自己)
                            if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                                mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                            } else {
                                mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                            }
                        }
                    }
                }
            }

            // The placeholder image and status text are hidden even when setupRemoteVideoRender
            // returned false.
            mIvMaster.setVisibility(View.GONE);
            mTvMaster.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when creator is empty, so no engine, camera or preview is started for a room
     * without a known creator.
     */
    private void renderLocal() {
        if (!TextUtils.isEmpty(creator)) {
            LogUtil.dmsg("开始渲染本地22222222222222222");
            //开启音视频引擎
            AVChatManager.getInstance().enableRtc();

            //打开视频模块
            AVChatManager.getInstance().enableVideo();

            //配置摄像头采集
            AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

            //开启说话者音量上报
            AVChatParameters avChatParameters = new AVChatParameters();
            // Turns on speaker volume reporting, which the engine delivers through
            // onReportSpeaker.
            avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
            AVChatManager.getInstance().setParameters(avChatParameters);

            AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, 2);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);

            //开启视频预览
            AVChatManager.getInstance().startVideoPreview();

            if (myselfRender == null) {
                myselfRender = new AVChatSurfaceViewRenderer(this);
            }
            // The local preview goes into the small self window for attendees and into the main
            // video area for the creator, where it replaces the placeholder.
            if (AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 2)) {
                if (myselfRender != null) {
                    //从原父布局中移除
                    if (myselfRender.getParent() != null) {
                        ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                    }
                    if (!creator
                            .equals(DemoCache.getAccount())) {
                        LogUtil.dmsg("渲染自己=====");
                        mMselfVideoLayout.addView(myselfRender);
                        myselfRender.setZOrderMediaOverlay(true);
                    } else {
                        mMasterVideoLayout.addView(myselfRender);
                        mTvMaster.setVisibility(View.GONE);
                        mIvMaster.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Set true when setVideoState turns the camera off and false when it turns it on;
     * iv_cancel_full reads it to restore the camera button and self window after leaving full
     * screen.
     */
    boolean isColsecamera = false;


    /**
     * Toggles from the engine's own muted state, not from isColsecamera: a muted camera is turned
     * on and shown, and an active one is turned off and its window hidden.
     */
    private void setVideoState() {
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            isColsecamera = false;
 
            videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
            mTvSxt.setText("摄像头开启");
            mTvSxt.setTextColor(getResources().getColor(R.color.tv_greed));
            AVChatManager.getInstance().muteLocalVideo(false);

            mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
            mMselfVideoLayout.setVisibility(View.VISIBLE);
            if (mMselfVideoLayout.getChildAt(0) != null) {
                mMselfVideoLayout.getChildAt(0).setVisibility(View.VISIBLE);

            }
            mMselfVideoContainerLayout.setVisibility(View.VISIBLE);

            // In full-screen mode the renderer is moved from the small window into the float
            // layout, matching what tapping the self video does.
            if (isFull && myselfRender != null) {
                if (myselfRender.getParent() != null) {
                    ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                }

                mMselfVideoLayout.removeAllViews();
                mLinearFloatLayout.setVisibility(View.VISIBLE);
                mLinearFloatLayout.addView(myselfRender);
                myselfRender.setZOrderMediaOverlay(true);
                mIvCancelFull.setVisibility(View.VISIBLE);


            }
        } else {
            isColsecamera = true;
            videoPermissionBtn.setBackgroundResource(R.drawable.sxtg_select);
            mTvSxt.setText("摄像头关闭");
            mTvSxt.setTextColor(getResources().getColor(R.color.tv_two));
            AVChatManager.getInstance().muteLocalVideo(true);

            mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);
            if (mMselfVideoLayout != null) {
                mMselfVideoLayout.setVisibility(View.INVISIBLE);
                if (mMselfVideoLayout.getChildAt(0) != null) {
                    mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                }

            }
            // In full-screen mode turning the camera off empties the float layout and paints it
            // grey.
            if (isFull) {
                mLinearFloatLayout.removeAllViews();

                mLinearFloatLayout.setBackgroundColor(Color.parseColor("#545454"));
            }

        }
    }

    /**
     * Set by 5001 and 6001 tunnel messages; while true, setAudioState ignores taps on the
     * microphone control.
     */
    boolean mute;

    /**
     * Toggles from the engine's audio muted state and broadcasts the new state to the room with
     * sendRtsCustomerAudio, so the button, label, engine and other members stay in step.
     */
    private void setAudioState() {
        if (!mute){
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
     * Registers with true and unregisters with false; exitChatRoom calls it with false.
     */
    private void liveRoomRegister(boolean register) {//注册监听器
        AVChatManager.getInstance().observeAVChatState(this, register);
    }

    private void joinRoom() {
        // The RTS tunnel observer is registered only on success; on failure or exception a toast
        // is shown and the screen stays open with no tunnel data arriving.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                //加入聊天室成功
                LogUtil.dmsg("成功加入房间=====joinRoom2");
                registerRts(true);
                if (mRtsFragment != null) {
                    // The whiteboard gets the room id and creator only after the join has
                    // succeeded.
                    mRtsFragment.setRoomInfo(roomId, creator);
                }

            }

            @Override
            public void onFailed(int i) {
                Toast.makeText(LiveActivity2.this, "加入会议室失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(LiveActivity2.this, "加入会议室失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be dismissed by outside touch; cancelling it aborts
     * enterRequest, clears it and finishes, but only when a request is pending.
     */
    private void onLoadStart() {
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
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

    @Override
    public void init() {
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    /**
     * Records each joining account once, lets renderCreator decide whether it is the creator's
     * stream, then sends a tunnel notice to the room on every join.
     */
    @Override
    public void onUserJoined(String account) {
        LogUtil.dmsg("进来直播间====：" + account);
        if (!userJoinedList.contains(account)) {
            userJoinedList.add(account);
        }
        //开始渲染主持人播放的界面
        renderCreator(account);



        LiveRoomTools.sendRtsCustomer(mContext, roomId);
    }


    /**
     * Removes the leaving account from the joined list, its chat entries and the member list,
     * keeping the member count label in step.
     */
    @Override
    public void onUserLeave(String account, int event) {//event离开类型
        if (userJoinedList.contains(account)) {
            userJoinedList.remove(account);
        }
        if (mTalkFragment != null) {
            int talkLeavePosition = LiveRoomTools.getTalkLeavePosition(account, mTalkFragment.mLiveRoomChatInfos);
            // -1 means the account has no entry in the chat list, so nothing is removed or
            // refreshed.
            if (talkLeavePosition != -1) {
                mTalkFragment.mLiveRoomChatInfos.remove(talkLeavePosition);
                mTalkFragment.notifyChange(talkLeavePosition);
            }
        }

        if (mMembersFragment != null) {
            int position = LiveRoomTools.getPosition(account, mMembersFragment.mRoomMemberList);
            if (position != -1) {
                mMembersFragment.mRoomMemberList.remove(position);
                //成员数量（需要加上自己)
                if (LiveRoomTools.isContainMyself(mMembersFragment.mRoomMemberList)) {
                    mTvMembers.setText("成员(" + mMembersFragment.mRoomMemberList.size() + ")");
                } else {
                    mTvMembers.setText("成员(" + (mMembersFragment.mRoomMemberList.size() + 1) + ")");
                }
                mMembersFragment.notifyChange();
            }
        }

        LogUtil.dmsg("用户离开直播间：" + account + "====离开类型:" + event);

        // When the creator leaves, the main video area is cleared, the placeholder returns with
        // the "live ended" status text, and a dialog reports that the creator has exited.
        if (!TextUtils.isEmpty(creator) && creator.equals(account)) {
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



    /**
     * Adds this device's account once; unlike the other member count updates, the label here uses
     * the size of userJoinedList.
     */
    @Override
    public void onCallEstablished() {
        LogUtil.dmsg("onCallEstablished=====");
        String myAccount = DemoCache.getAccount();
        if (!userJoinedList.contains(myAccount)) {
            userJoinedList.add(DemoCache.getAccount());
            mTvMembers.setText("成员(" + userJoinedList.size() + ")");
        }
    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int devices) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    /**
     * Back does not close the screen directly; it opens or closes the leave confirmation.
     */
    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * The dialog is built once and reused, and pressing back while it is showing dismisses it
     * instead of leaving.
     */
    private void backAction() {
        if (mOk_cancel_dialog == null) {
            mOk_cancel_dialog = new Ok_Cancel_Dialog(LiveActivity2.this, new DialogClick2() {
                @Override
                public void dialogOk() {
                    exitChatRoom();
                    finish();
                }

                @Override
                public void dialogCancel() {
                }
            }, "确定离开会议室吗？", "", "取消", "确定");
        }
        if (mOk_cancel_dialog.isShowing()) {
            mOk_cancel_dialog.dismiss();
        } else {
            mOk_cancel_dialog.show();
        }
    }

    /**
     * Also runs from onDestroy after the dialog paths call finish, so each step repeats on the way
     * out. The preview is stopped and video disabled before the observer is removed and the chat
     * room is exited.
     */
    private void exitChatRoom() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        liveRoomRegister(false);
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            LiveRoomTools.clearChatRoom(roomId);
        }
    }

    /**
     * One dispatcher for every bound clickable id, selected by view id; the layout ids listed must
     * match the ones the binder wires.
     */
    @OnClick({R.id.iv_back, R.id.relative_ducument_layout, R.id.relative_talk_layout,
            R.id.relative_members_layout, R.id.tv_send, R.id.myself_video_container_layout, R.id.iv_cancel_full,
            R.id.linear_sxt_layout, R.id.linear_mkf_layout, R.id.linear_input_edit_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://退出
                backAction();
                break;

            case R.id.relative_ducument_layout://文档
                changeFragment(0);
                // Arguments come in colour and underline visibility pairs for the document, talk
                // and members tabs; here the document tab is highlighted.
                setTitleView(R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE, R.color.tv_one, View.INVISIBLE);
                // Shows the microphone and camera bar and hides the chat input bar.
                setInput(View.VISIBLE, View.GONE);
                break;
            case R.id.relative_talk_layout://说话交流
                changeFragment(1);
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.VISIBLE, View.GONE);
                // Registers a listener so that hiding the keyboard brings back the control bar in
                // place of the chat input.
                KBlisenter();
                break;

            case R.id.relative_members_layout://成员
                changeFragment(2);
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE);
                setInput(View.VISIBLE, View.GONE);
                break;

            case R.id.tv_send://发送聊天消息
                String mess = mEtChat.getText().toString().trim();
                // Whitespace-only text counts as empty: a toast is shown and the input is left as
                // it was.
                if (TextUtils.isEmpty(mess)) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                LiveRoomTools.sendRtsContentMessage(mContext, roomId, mess);//发送
                if (mTalkFragment != null) {//消息展示
                    // The sent text is also added to the talk list on this device through a
                    // locally built message.
                    mTalkFragment.setChatInfo(LiveRoomTools.createRtsLocalMessage(mContext, mess));
                }
                mEtChat.setText("");
                KeyBoardUtils.closeKeybord(mEtChat, mContext);

                break;

            case R.id.myself_video_container_layout://本地视频画面
                // isFull is set even for the creator, where nothing moves; setVideoState then
                // treats the screen as full screen.
                isFull = true;

                if (!TextUtils.isEmpty(creator) && !creator.equals(DemoCache.getAccount())) {
                    LogUtil.dmsg("点击本地视频");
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
                break;

            case R.id.iv_cancel_full:
                // Leaving full screen moves the renderer back to the small window and reapplies
                // the camera state from isColsecamera, since setVideoState may have changed it
                // while in full screen.
                if (!TextUtils.isEmpty(creator) && !creator.equals(DemoCache.getAccount())) {

                    //取消全屏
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


                    if (isColsecamera) {
                        videoPermissionBtn.setBackgroundResource(R.drawable.sxtg_select);
                        mTvSxt.setText("摄像头关闭");
                        mTvSxt.setTextColor(getResources().getColor(R.color.tv_two));
                        AVChatManager.getInstance().muteLocalVideo(true);

                        mMselfVideoContainerLayout.setVisibility(View.INVISIBLE);
                        if (mMselfVideoLayout != null) {
                            mMselfVideoLayout.setVisibility(View.INVISIBLE);
                            if (mMselfVideoLayout.getChildAt(0) != null) {
                                mMselfVideoLayout.getChildAt(0).setVisibility(View.INVISIBLE);
                            }

                        }

                    } else {
                        videoPermissionBtn.setBackgroundResource(R.drawable.sxt_select);
                        mTvSxt.setText("摄像头开启");
                        mTvSxt.setTextColor(getResources().getColor(R.color.tv_greed));
                        AVChatManager.getInstance().muteLocalVideo(false);

                        mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
                        mMselfVideoLayout.setVisibility(View.VISIBLE);
                        if (mMselfVideoLayout.getChildAt(0) != null) {
                            mMselfVideoLayout.getChildAt(0).setVisibility(View.VISIBLE);
                        }
                        mMselfVideoContainerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared for everyone, including the creator, for whom the block above was
                // skipped.
                isFull = false;

                break;
            case R.id.linear_sxt_layout://摄像机

                //开启或者关闭摄像头
                setVideoState();


                break;
            case R.id.linear_mkf_layout://麦克风

                // The first microphone tap ends the forced muting that 6001 messages apply while
                // isFirstComing is true.
                isFirstComing=false;
                // The creator can always toggle the microphone; an attendee can only in
                // interactive mode (zhibotype 1), and in live mode the tap does nothing.
                if (creator.equals(DemoCache.getAccount())) {
                       setAudioState();
                }else {
                    if (zhibotype==1){
                        setAudioState();
                    }
                }


                break;
            case R.id.linear_input_edit_layout://填写发送的内容
                // Tapping the input area switches to the talk tab and swaps the control bar for
                // the chat input.
                changeFragment(1);
                setTitleView(R.color.tv_one, View.INVISIBLE, R.color.tv_greed, View.VISIBLE, R.color.tv_one, View.INVISIBLE);
                setInput(View.GONE, View.VISIBLE);
                break;
        }
    }

    boolean isFull = false;

    /**
     * A new listener is registered on every talk tab click; each calls setInput(VISIBLE, GONE)
     * when the keyboard hides.
     */
    public void KBlisenter() {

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
     * i sets the microphone and camera bar and j the chat input bar; callers pass opposite values
     * so only one bar is visible.
     */
    private void setInput(int i, int j) {
        mLinearVideoVoiceLayout.setVisibility(i);
        mLinearInputLayout.setVisibility(j);
    }

    /**
     * Each colour is a resource id looked up here, and each line visibility is applied as given;
     * exactly one tab gets the highlight colour and a visible underline.
     */
    private void setTitleView(int a, int b, int c, int d, int e, int f) {
        mTvDucument.setTextColor(getResources().getColor(a));
        mTvDucumentLine.setVisibility(b);
        mTvTalk.setTextColor(getResources().getColor(c));
        mTvTalkLine.setVisibility(d);
        mTvMembers.setTextColor(getResources().getColor(e));
        mTvMembersLine.setVisibility(f);
    }

    /**
     * Receives raw tunnel bytes for the room, converts them with getRtsData and hands the result
     * to mHandler, so the view updates happen in handleMessage on the main thread.
     */
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData data) {//通道接受到数据
            LogUtil.dmsg("==========================:" + data);

            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String d = new String(data.getData());
            Log.v("liveroomlog", d);
            // Empty payloads are dropped here and never reach the handler.
            if (!TextUtils.isEmpty(d)) {
                LogUtil.dmsg("=====baiban======:" + d);
                String t = LiveRoomTools.getRtsData(d);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("data", t);
                msg.setData(bundle);
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Observes tunnel data for roomId with the same observer instance, so passing false removes
     * exactly what true added.
     */
    private void registerRts(boolean register) {//注册监听白版数据

        RTSManager2.getInstance().observeReceiveData(roomId, receiveDataObserver, register);
    }

    @Override
    protected void onDestroy() {
        // The tunnel observer is removed and the room exited before super.onDestroy, while roomId
        // and the engine are still available.
        registerRts(false);
        exitChatRoom();
        super.onDestroy();
    }

}

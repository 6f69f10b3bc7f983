/*
 * Runs a video meeting screen. It enters a chat room named by the intent's room id, then joins the
 * matching video room, shows this user's camera in a small preview and shows the room creator's
 * video in the main area. Three tab fragments sit below the video. Calls must follow this order.
 * initView reads roomId. initData registers this activity as the video-state observer and starts
 * the enter request. The enter success handler stores roomInfo and then joins the video room. The
 * join success handler schedules the local preview. onUserJoined records accounts and attaches the
 * creator's video once roomInfo is known.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.NetEaseConfig;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.netease.livefragment.MembersFragment;
import com.soldatra.beiybdoctor.netease.livefragment.RtsFragment;
import com.soldatra.beiybdoctor.netease.livefragment.TalkFragment;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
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
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the audio/video state observer in initData and removed in onDestroy; of its
 * observer callbacks only onJoinedChannel, onUserJoined and onCallEstablished do any work.
 */
public class LiveActivityBackup extends BaseActivity implements AVChatStateObserverLite {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.master_video_layout)
    LinearLayout mMasterVideoLayout;
    @Bind(R.id.myself_video_layout)
    LinearLayout mMselfVideoLayout;
    @Bind(R.id.relative_video_container_layout)
    RelativeLayout mRelativeVideoContainerLayout;
    @Bind(R.id.tv_rts)
    TextView mTvRts;
    @Bind(R.id.line_rts)
    TextView mLineRts;
    @Bind(R.id.relative_rts_layout)
    RelativeLayout mRelativeRtsLayout;
    @Bind(R.id.tv_talk)
    TextView mTvTalk;
    @Bind(R.id.line_talk)
    TextView mLineTalk;
    @Bind(R.id.relative_talk_layout)
    RelativeLayout mRelativeTalkLayout;
    @Bind(R.id.tv_members)
    TextView mTvMembers;
    @Bind(R.id.line_members)
    TextView mLineMembers;
    @Bind(R.id.relative_members_layout)
    RelativeLayout mRelativeMembersLayout;
    @Bind(R.id.frame_container_layout)
    FrameLayout mFrameContainerLayout;

    /**
     * Null until entering the chat room succeeds; onMasterJoin compares each joining account with
     * its creator, so the creator's video can only be attached after this is set.
     */
    private ChatRoomInfo roomInfo;

    private Ok_Cancel_Dialog mOk_cancel_dialog;

    /**
     * The pending enter request, which onEnterDone clears on every outcome, so the progress
     * dialog's cancel handler only aborts while a request is still in flight.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    /**
     * Built once; initLiveRoom creates and installs a capturer only while this is still null.
     */
    private AVChatCameraCapturer videoCapturer;

    /**
     * myselfRender is rebuilt on every handler message, while masterRender is created once and
     * reused for later creator joins.
     */
    private AVChatSurfaceViewRenderer myselfRender, masterRender;

    /**
     * Indexed 0 rts, 1 talk, 2 members; changeFragment and the tab clicks depend on this order.
     */
    private Fragment[] fragments;

    private RtsFragment mRtsFragment;
    private TalkFragment mTalkFragment;
    private MembersFragment mMembersFragment;

    /**
     * Index of the fragment now shown, or -1 before the first changeFragment call.
     */
    private int currentId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceStance) {
        super.onCreate(savedInstanceStance);
        setContentView(R.layout.activity_live_backup_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initFragment();
        initLister();
        initData();
        initTitleleft(mIvBack);
    }

    /**
     * Accounts the video room reports as joined, plus this user's own account once the call is
     * established; adds are unguarded, so the same account can appear twice.
     */
    private List<String> userJoinedList = new ArrayList<>();

    /**
     * Stays empty when the intent has no room id, in which case initData neither registers the
     * observer nor enters a room.
     */
    private String roomId = "";

    private void initView() {
        mTvTitle.setText("视频会议");
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        roomId = getIntent().getStringExtra(NetEaseConfig.ROOMID);
        LogUtil.dmsg("房间号：" + roomId);
        //设置主播显示区域为3：2
        HomeTools.setLayoutSizeLive(mContext, mRelativeVideoContainerLayout, 3 / 2.0);
    }

    private void initData() {
        // With no room id, nothing is entered and the screen shows only the fragments.
        if (!TextUtils.isEmpty(roomId)) {
            // The progress dialog is shown before the request starts, so its cancel listener can
            // abort enterRequest.
            onLoadStart();
            // The observer is registered before entering, so it is already in place when the video
            // room later reports joins.
            liveRoomRegister(true);
            enterLiveRoom();
        }
    }

    private void initFragment() {
        mRtsFragment = new RtsFragment();
        mTalkFragment = new TalkFragment();
        mMembersFragment = new MembersFragment();
        fragments = new Fragment[]{mRtsFragment, mTalkFragment, mMembersFragment};
        changeFragment(0);
    }

    public void changeFragment(int index) {//替换Fragment
        // Selecting the tab already shown does nothing beyond reassigning currentId.
        if (currentId != index) {
            // On the first call there is no shown fragment, so index 0 stands in as the one to
            // hide; with index 0 the transaction hides and then shows the same fragment.
            if (currentId == -1) {
                currentId = 0;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Fragments are added on first selection and only hidden or shown after that, so each
            // keeps its view state across tab switches.
            if (!fragments[index].isAdded()) {// 如果fragment还未被Add
                LogUtil.dmsg("没有添加");
                transaction.add(R.id.frame_container_layout, fragments[index])
                        // 添加fragment并隐藏起来
                        .hide(fragments[currentId]) // hide
                        .show(fragments[index])     // show
                        .commit();
            } else {
                LogUtil.dmsg("添加了");
                transaction.hide(fragments[currentId]) // hide
                        .show(fragments[index])     // show
                        .commit();
            }
        }
        currentId = index;
    }

    private void renderMyself() {
        // After 2000 ms this posts an empty message rather than doing the work itself;
        // handleMessage then sets up the local render.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 2000);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A new renderer is built for each message and attached only if the SDK accepts it as
            // the local video render.
            myselfRender = new AVChatSurfaceViewRenderer(LiveActivityBackup.this);
            if (AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 2)) {
                if (myselfRender != null) {
                    addIntoPreviewLayout(myselfRender);
                }
            }
            // enableAudienceRole(false) runs whether or not the render setup succeeded.
            AVChatManager.getInstance().enableAudienceRole(false);
            LogUtil.dmsg("渲染自己成功==========");

        }
    };

    /**
     * 将自己的视频layout添加到预览窗口
     */
    private void addIntoPreviewLayout(SurfaceView surfaceView) {
        if (surfaceView == null) {
            return;
        }
        mMselfVideoLayout.setVisibility(View.VISIBLE);
        // A SurfaceView can have only one parent, so it is detached from any earlier container
        // before being added here.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mMselfVideoLayout.addView(surfaceView);
        // The own preview is a media overlay so it draws above the master surface, which is set to
        // false.
        surfaceView.setZOrderMediaOverlay(true);
        LogUtil.dmsg("进来最后渲染自己");

    }

    /**
     * 进入聊天室
     */
    private void enterLiveRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // The returned future is kept so that the progress dialog can abort it.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);

        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                LogUtil.dmsg("进入直播间回调成功=========：" + result.getResCode());
                // Dismisses the dialog and clears enterRequest first, as the failure and exception
                // paths also do.
                onEnterDone();
                // roomInfo must be stored before initLiveRoom joins the video room, because
                // onUserJoined callbacks read its creator.
                roomInfo = result.getRoomInfo();
                ChatRoomMember member = result.getMember();
                member.setRoomId(roomInfo.getRoomId());
                ChatRoomMemberCache.getInstance().saveMyMember(member);

                //音视频开启上麦
                initLiveRoom();
                ChatRoomMemberCache.getInstance().setChatRoomInfo(roomInfo);
            }

            @Override
            public void onFailed(int code) {
                onEnterDone();
                // 13003 and 404 get their own messages and any other code is shown raw; every
                // failure closes the activity.
                if (code == 13003) {
                    Toast.makeText(LiveActivityBackup.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(LiveActivityBackup.this, "该聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LiveActivityBackup.this, "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // An exception also closes the activity, after the dialog is dismissed.
                onEnterDone();
                Toast.makeText(LiveActivityBackup.this, "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    //注册主播回调
    private void liveRoomRegister(boolean status) {
        // true registers this activity as the observer and false removes it; onDestroy calls it
        // with false.
        AVChatManager.getInstance().observeAVChatState(this, status);
    }


    // 初始化直播
    private void initLiveRoom() {
        // init
        AVChatManager.getInstance().enableRtc();
        // RTC and video are enabled before the capturer is set up and before the room is joined.
        AVChatManager.getInstance().enableVideo();

        // config
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }

        // The multi-mode user role is set before joinRoom2, so it is in place when the join
        // starts.
        AVChatManager.getInstance().setParameter(
                AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE,
                1);

        // join
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // Speaker reporting is switched on only after a successful join, then the own
                // preview is scheduled.
                AVChatParameters parameters = new AVChatParameters();
                parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                AVChatManager.getInstance().setParameters(parameters);

                renderMyself();
            }

            @Override
            public void onFailed(int code) {
                // A join failure only shows a toast; the activity stays open in the chat room.
                Toast.makeText(LiveActivityBackup.this, "join channel failed, code:" + code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(LiveActivityBackup.this, "join channel exception, e=" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onLoadStart() {
        // Touches outside the dialog don't cancel it; a cancel while enterRequest is still pending
        // aborts the request and closes the activity.
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Once onEnterDone has cleared enterRequest, a cancel has no effect here.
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
     * 主播进来渲染主播画面
     */
    private void onMasterJoin(String userAccount) {
        // Video is attached only for an account that is both in userJoinedList and the room's
        // creator; other joiners are recorded but not shown.
        LogUtil.dmsg(roomInfo + ":判断一下:" + userJoinedList);
        if (userJoinedList != null && userJoinedList.contains(userAccount)) {
            if (roomInfo != null && userAccount.equals(roomInfo.getCreator())) {
                LogUtil.dmsg("进来渲染主播画面");
                if (masterRender == null) {
                    masterRender = new AVChatSurfaceViewRenderer(this);
                }
                // Uses scaling type 2, the same value passed for the own render.
                if (setupMasterRender(userAccount, 2)) {
                    if (masterRender != null) {
                        addIntoMasterPreviewLayout(masterRender);
                        // The creator's permission is stored in the member cache only after its
                        // render was attached.
                        ChatRoomMemberCache.getInstance().savePermissionMemberbyId(roomId, roomInfo.getCreator());
                    }
                }
            }
        }
    }

    // 设置 render
    private boolean setupMasterRender(String account, int scalingType) {
        // Returns false for an empty account or when the SDK call throws; the exception is printed
        // and not rethrown.
        boolean retCode = false;
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // set render
        try {
            // When the creator is this user, the local camera feed is bound to masterRender
            // instead of a remote stream.
            if (account.equals(DemoCache.getAccount())) {
                retCode = AVChatManager.getInstance().setupLocalVideoRender(masterRender, false, scalingType);
            } else {
                retCode = AVChatManager.getInstance().setupRemoteVideoRender(account, masterRender, false, scalingType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retCode;
    }

    private void addIntoMasterPreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        mMasterVideoLayout.addView(surfaceView);
        // false keeps the master surface below the own preview overlay.
        surfaceView.setZOrderMediaOverlay(false);
    }


    @Override
    public void init() {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
        // Only a non-200 code shows a toast; success is silent.
        if (code != 200) {
            Toast.makeText(LiveActivityBackup.this, "joined channel:" + code, Toast.LENGTH_SHORT).show();
        }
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
    public void onLiveEvent(int event) {

    }

    @Override
    public void onUserJoined(String account) {
        LogUtil.dmsg("进来直播间====：" + account);
        // The account is added before onMasterJoin checks the list, so that check always passes
        // for the account that just joined.
        userJoinedList.add(account);
        onMasterJoin(account);
    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onCallEstablished() {
        LogUtil.dmsg("onCallEstablished=====");
        // Records this user's own account in userJoinedList; onMasterJoin is not called from here.
        userJoinedList.add(DemoCache.getAccount());
    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int code) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    private void backAction() {
        // The dialog is built once and reused; each call toggles it between shown and dismissed.
        if (mOk_cancel_dialog == null) {
            mOk_cancel_dialog = new Ok_Cancel_Dialog(this, new DialogClick2() {
                @Override
                public void dialogOk() {
                    //释放摄像头
                    AVChatManager.getInstance().stopVideoPreview();
                    AVChatManager.getInstance().disableVideo();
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

    @Override
    protected void onDestroy() {
        // The observer is removed first, then the chat room is left and its cached state for
        // roomId is cleared.
        liveRoomRegister(false);
        handler.removeCallbacksAndMessages(null);
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            LiveRoomTools.clearChatRoom(roomId);
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.relative_members_layout, R.id.relative_rts_layout, R.id.relative_talk_layout})
    public void onViewClicked(View view) {
        // Each tab click shows its fragment by index and recolors the three labels so only the
        // chosen one is green with its underline visible; a click on tv_right matches no case and
        // does nothing.
        switch (view.getId()) {
            case R.id.iv_back://退出
                backAction();
                break;
            case R.id.relative_members_layout://成员
                changeFragment(2);
                setSelect(getResources().getColor(R.color.tv_3),
                        View.INVISIBLE,
                        getResources().getColor(R.color.tv_3),
                        View.INVISIBLE,
                        getResources().getColor(R.color.tv_greed),
                        View.VISIBLE);
                break;
            case R.id.relative_rts_layout://实时
                changeFragment(0);
                setSelect(getResources().getColor(R.color.tv_greed),
                        View.VISIBLE,
                        getResources().getColor(R.color.tv_3),
                        View.INVISIBLE,
                        getResources().getColor(R.color.tv_3),
                        View.INVISIBLE);
                break;
            case R.id.relative_talk_layout://讨论
                changeFragment(1);
                setSelect(getResources().getColor(R.color.tv_3),
                        View.INVISIBLE,
                        getResources().getColor(R.color.tv_greed),
                        View.VISIBLE,
                        getResources().getColor(R.color.tv_3),
                        View.INVISIBLE);
                break;
        }
    }

    /**
     * Arguments come in pairs, text color then underline visibility, in rts, talk, members order.
     */
    private void setSelect(int tvRtsColor,
                           int line_rts_visiability,
                           int tvTalkColor,
                           int line_talk_visiability,
                           int tvRelativeColor,
                           int line_relative_visiability) {
        mTvRts.setTextColor(tvRtsColor);
        mLineRts.setVisibility(line_rts_visiability);
        mTvTalk.setTextColor(tvTalkColor);
        mLineTalk.setVisibility(line_talk_visiability);
        mTvMembers.setTextColor(tvRelativeColor);
        mLineMembers.setVisibility(line_relative_visiability);
    }

    private void initLister() {

    }
}

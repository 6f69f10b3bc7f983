/*
 * Runs one video meeting screen on the VCEngine meeting SDK. onCreate reads the user id, token,
 * role and metadata from the launching Intent, creates the engine with the local preview surface
 * and joins the room. Engine callbacks (join, leave, screen share, metadata, custom messages) then
 * rebuild the paged video windows, the audio-only grid and the attendee popup. The local user's
 * state lives in one JSON metadata object; every mute, role or sharing change edits it and pushes
 * it back with updateUserMetadata so other clients see it. Many fields are static and set in
 * initView, so the static helpers work only after onCreate has run.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.AudioViewPagerAdapter;
import com.soldatra.beiybdoctor.adapter.GridViewAdapter;
import com.soldatra.beiybdoctor.adapter.ViewPagerAdapter;
import com.soldatra.beiybdoctor.services.ProjectionService;
import com.soldatra.beiybdoctor.socket.SocketIOClient;
import com.soldatra.beiybdoctor.utils.AppConfig;
import com.soldatra.beiybdoctor.utils.CountDownCallBack;
import com.soldatra.beiybdoctor.utils.CountDownUtil;
import com.soldatra.beiybdoctor.utils.DensityUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ThreadManager;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.popup.AttendeePopup;
import com.soldatra.beiybdoctor.view.popup.BottomListPopupView;
import com.soldatra.beiybdoctor.view.popup.ConfirmPopupView;
import com.soldatra.beiybdoctor.view.popup.HostControlPopup;
import com.soldatra.beiybdoctor.view.window.UserWindow;
import com.soldatra.beiybdoctor.view.window.UserWindowManager;
import com.lxj.xpopup.XPopup;
import com.volcengine.meeting.sdk.VCAudioDevice;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCEngineEventListener;
import com.volcengine.meeting.sdk.VCMediaKind;
import com.volcengine.meeting.sdk.VCRoom;
import com.volcengine.meeting.sdk.VCUser;
import com.volcengine.meeting.sdk.VCVideoProfile;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides engine events, the class listens to gestures (every handler declines the event), to
 * center-window events of the window manager, and to page changes of the video pager.
 */
public class MeetingActivity extends AppCompatActivity
    implements VCEngineEventListener, GestureDetector.OnGestureListener,
    UserWindowManager.OnUserWindowEventListener, ViewPager.OnPageChangeListener {
    /**
     * Key for this screen's timer group: initCountDownList, startTimer and
     * releaseAllCountDownTimer all take it, so onDestroy releases exactly the timers this class
     * started.
     */
    public final String simpleName = getClass().getSimpleName();

    private GestureDetector mGestureDetector;

    /**
     * Static so the static setToolbarMicChanged can swap its icon; it holds the button of the most
     * recently created instance.
     */
    private static ImageView mMuteMicrophoneButton;
    private ImageView mMuteCameraButton;
    private ImageView mMuteSpeakButton;
    private TextView mRoomNumberView;
    private TextView mRoomNameView;
    private LinearLayout mllStopScreenShare;
    /**
     * True while the local microphone is muted; static because setToolbarMicChanged reads it to
     * choose between the closed icon and a level icon.
     */
    private static boolean mIsMicrophoneMuted;
    /**
     * True while the local camera is off. It starts from the "VideoMute" extra and is written into
     * the video profile before the engine is created.
     */
    public static boolean mIsCameraMuted;
    /**
     * Starts from the "SpeakerMute" extra; true means the speaker is switched off.
     */
    private boolean mIsSpeakerMuted = false;

    private static final String TAG = "MeetingActivity";

    private static final int SCREEN_RECORD_REQUEST_CODE = 101;

    /**
     * Created in initView and destroyed in onDestroy; static so onJgdChangedRole can send metadata
     * without an instance.
     */
    private static VCEngine mVCEngine;
    private TextView mCallTopTime;
    private static final String MEETING_COUNTDOWN_TIMER = "meetingCountDownTimer";

    private RelativeLayout mRlSwitchCamera;

    /**
     * Owns the center window and the window pages that mViewPageAdapter shows; every layout
     * rebuild goes through it.
     */
    public static UserWindowManager mUserWindowManager;

    public static ViewPager mViewPager;

    public ViewPagerAdapter mViewPageAdapter;

    public ViewPager mAudioViewPager;
    public AudioViewPagerAdapter mAudioViewPageAdapter;
    /**
     * Set true only when the capture request comes back with RESULT_OK in onActivityResult, and
     * cleared when sharing stops; while true, switchAudioVideoView leaves the view alone.
     */
    private boolean mIsScreenShareStarted = false;
    /**
     * Compared against user ids in nearly every callback to skip the local user or treat it apart.
     */
    public static String mLocalUserId;
    /**
     * String form of mUserMetadataJSONObj. Each change edits the object, then reassigns this
     * string before sending, so the engine, popup and windows all receive the same text.
     */
    public static String mUserMetadata;

    public static JSONObject mUserMetadataJSONObj;

    private String mRoomMetadata;

    /**
     * Roles allowed to share the screen, read from room metadata "shareScreenRole". An empty array
     * lets any role share (see handleIsCanScreenShare).
     */
    public static JSONArray mShareScreenRoles = new JSONArray();

    private TextView mTextAttendee;
    private TextView mLoadTipView;

    /**
     * Attendee list. This class never adds entries to it; it is handed to AttendeePopup and
     * GridViewAdapter, and the counts shown here are read after the popup's add and remove calls.
     */
    public static List<VCUser> mVcUsers;
    private static GridViewAdapter mGridViewAdapter;
    /**
     * Column count of the audio-only grid built in initAudioDatas.
     */
    public static int number_columns = 3;

    public static int item_grid_num = 12;

    private int mCurrentAudioPageIdx = 0;

    /**
     * Static so onJgdChangedRole can refresh the attendee list from a static context.
     */
    private static AttendeePopup mAttendeePopup;
    /**
     * Role string compared as "host", "co-host" or "other"; null when the Intent carries no
     * "RoleType", which every check treats as an ordinary attendee.
     */
    public static String mRole;

    /**
     * Last user reported by onScreenShareAvailable, recorded even for the local user and for
     * "unavailable" reports; onUserLeaveRoom uses it to re-add the sharer's screen window.
     */
    private String mScreenSharedUserId;


    /**
     * Room rule read from "joinMuted"; when true, onJoinRoomSuccess forces the microphone off and
     * ignores the "AudioMute" extra.
     */
    private static boolean mJoinMuted;

    /**
     * 房间号
     */
    private String mRoomNumber;

    /**
     * 房间名称
     */
    private String mRoomName;

    private CircleIndicator mIndicator;

    private List<GridView> gridList = new ArrayList<>();

    private LinearLayout mllTabMore;

    /**
     * True while the layout is in gallery (multi-page) mode rather than one-to-one. A third user
     * joining, or a remote share starting with two present, sets it; leaves and share ends decide
     * it again from the remaining count.
     */
    private boolean isGallery = false;

    public static String mMeetingId;

    /**
     * Once onError sets this it is never cleared, so the permission request is made at most once
     * per activity instance.
     */
    private boolean isShowAuthTip = false;

    /**
     * True from a share-button click until the next onResume. The capture request returns through
     * onActivityResult and pauses this activity meanwhile; the flag keeps onPause and onResume
     * from muting and unmuting the camera across that.
     */
    private boolean mIsClickScreenShareBtn = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is added.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_meeting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // initView must come first: it creates mVcUsers and mAudioViewPageAdapter, which
        // initAudioDatas uses.
        initView();

        initAudioDatas();
    }

    /**
     * Builds the single GridView page of the audio-only view over mVcUsers and hands it to the
     * audio pager adapter. Right after initView both lists are empty, so the clears only matter on
     * a repeat call.
     */
    private void initAudioDatas() {
        // 初始化
        if (mVcUsers.size() > 0) {
            mVcUsers.clear();
        }
        if (gridList.size() > 0) {
            gridList.clear();
        }
        GridView mGridView = new GridView(this);
        // The grid adapter wraps the same list as the popup; later update(mVcUsers) calls redraw
        // it from that shared list.
        mGridViewAdapter = new GridViewAdapter(mVcUsers, mCurrentAudioPageIdx);
        mGridView.setNumColumns(number_columns);
        mGridView.setAdapter(mGridViewAdapter);
        gridList.add(mGridView);
        mAudioViewPageAdapter.add(gridList);
    }

    /**
     * Order matters: the Intent extras and local metadata are read first, the local window and
     * pagers are built next, the profile settings are written, and only then is the engine created
     * and the room joined, because create receives those settings and the local surface.
     */
    private void initView() {
        mMuteMicrophoneButton = (ImageView)findViewById(R.id.MuteMicBtn);
        mMuteCameraButton = (ImageView)findViewById(R.id.MuteCameraBtn);
        mMuteSpeakButton = (ImageView)findViewById(R.id.MuteSpeakBtn);
        mRoomNumberView = (TextView)findViewById(R.id.call_top_id);
        mRoomNameView = (TextView)findViewById(R.id.call_top_title);
        mllStopScreenShare = (LinearLayout)findViewById(R.id.ll_stop_screen_share);
        mCallTopTime = (TextView)findViewById(R.id.call_top_time);
        mTextAttendee = (TextView)findViewById(R.id.tab_attendee);
        mLoadTipView = (TextView)findViewById(R.id.tv_load_tip);
        mRlSwitchCamera = (RelativeLayout)findViewById(R.id.rl_switch_camera);
        mllTabMore = (LinearLayout)findViewById(R.id.ll_tab_more);

        mGestureDetector = new GestureDetector(this, this);

        // Registers this screen's timer group before startTimerTask adds the meeting timer to it.
        CountDownUtil.getInstance().initCountDownList(simpleName);

        // 用户ID和房间Token
        String userId = getIntent().getStringExtra("UserId");
        String token = getIntent().getStringExtra("Token");
        mRole = getIntent().getStringExtra("RoleType");
        // Only host and co-host see the "more" tab, whose only item opens host controls.
        if (mRole != null && (mRole.equals("host") || mRole.equals("co-host"))) {
            mllTabMore.setVisibility(View.VISIBLE);
        } else {
            mllTabMore.setVisibility(View.GONE);
        }
        // 房间号
        mMeetingId = getIntent().getStringExtra("MeetingId");
        // 用户的Metadata信息，用于设置用户昵称等自定义数据
        mUserMetadata = getIntent().getStringExtra("UserMetaData");

        mLocalUserId = userId;

        // If "UserMetaData" is not valid JSON, the stack trace is printed and mUserMetadataJSONObj
        // keeps its previous value; every later mute, role or share change writes into this
        // object.
        try {
            mUserMetadataJSONObj = new JSONObject(mUserMetadata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 用于显示音频界面数据
        mAudioViewPageAdapter = new AudioViewPagerAdapter();
        mAudioViewPager = (ViewPager)findViewById(R.id.AudioViewPager);
        mAudioViewPager.setAdapter(mAudioViewPageAdapter);

        mUserWindowManager = new UserWindowManager(this, this);

        UserWindow localUserWindow = mUserWindowManager.getLocalUserWindow();
        // The local window shows camera video with the local metadata, and its SurfaceView becomes
        // the render target handed to VCEngine.create below.
        localUserWindow.setVideoSource(mUserMetadata, VCMediaKind.VIDEO);
        SurfaceView surfaceView = localUserWindow.getSurfaceView();
        // Places the local preview surface above other SurfaceViews in the window, so the remote
        // video surfaces do not cover it.
        surfaceView.setZOrderMediaOverlay(true);

        mViewPageAdapter = new ViewPagerAdapter(mUserWindowManager);
        mViewPager = (ViewPager)findViewById(R.id.ViewPager);
        mViewPager.setPageMargin(DensityUtil.px2dip(this, 10));
        mViewPager.setAdapter(mViewPageAdapter);
        mViewPager.addOnPageChangeListener(this);

        mIndicator = (CircleIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);
        // The indicator first follows the video adapter; switchAudioVideoView later moves this one
        // observer between the video and audio adapters.
        mViewPageAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The density is stored in the shared settings before VCEngine.create receives them.
        AppConfig.getSettings().getScreenProfile().setDpi(dm.densityDpi);

        mIsSpeakerMuted = getIntent().getBooleanExtra("SpeakerMute", false);
        mIsCameraMuted = getIntent().getBooleanExtra("VideoMute", false);
        // Initial camera mute and the front camera are written into the video profile before the
        // engine is created, so the engine starts in that state.
        AppConfig.getSettings().getVideoProfile().setMute(mIsCameraMuted);
        AppConfig.getSettings().getVideoProfile().setCameraId(VCVideoProfile.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
        // 得到Engine对象
        mVCEngine = VCEngine.create(getApplicationContext(), AppConfig.getSettings(), localUserWindow.getSurfaceView(), this);
        // 加入会议
        mVCEngine.joinRoom(token, mUserMetadata);

        // A fresh list for each activity; AttendeePopup receives this list and the engine
        // reference.
        mVcUsers = new ArrayList<>();
        mAttendeePopup = new AttendeePopup(this, mVcUsers, mVCEngine);

        // 设置摄像头的初始状态
        changeMuteCameraUI(mIsCameraMuted);

        // 设置扬声器的初始状态
        initMuteSpeakerUI(mIsSpeakerMuted);

        mllStopScreenShare.setOnClickListener((v) -> {
            onClickStopScreenShareBtn();
        });

        // The loading tip is hidden after 1500 ms, whether or not the join has finished.
        new Handler().postDelayed(() -> {
            mLoadTipView.setVisibility(View.GONE);
        }, 1500);

        SocketIOClient.sendJoinMeetingId(mMeetingId);

    }

    /**
     * 该方法是因为在会中角色发生变化，故对用户信息进行更新
     */
    public synchronized static void onJgdChangedRole(String userId, String newRole) {
        try {
            mRole = newRole;
            String otherUserMetadata = getUserMetadataById(userId);
            JSONObject metadataJSONObject = new JSONObject(otherUserMetadata);
            metadataJSONObject.put("role", newRole);
            mUserMetadataJSONObj.put("role", newRole);
            mUserMetadata = mUserMetadataJSONObj.toString();
            mVCEngine.updateUserMetadata(metadataJSONObject.toString());


            // Widgets are touched only inside this UI-thread block; everything above it is plain
            // data work.
            ThreadManager.getInstance().runOnUIThread(() -> {
                LogUtil.d("SocketIOClient onJgdChangedRole" + metadataJSONObject.toString());
                mAttendeePopup.updateVcUser(metadataJSONObject.toString());
                mUserWindowManager.updateUserWindow(metadataJSONObject.toString());
                mGridViewAdapter.update(mVcUsers);
            });
            LogUtil.d("mVcUsers" + mVcUsers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onJoinRoomSuccess(VCRoom room, VCUser user) {
        ToastUtils.toastShow(this, "加会成功");

        mAttendeePopup.addVcUser(user);

        mTextAttendee.setText("参会人（" + mVcUsers.size() + "）");
        mGridViewAdapter.update(mVcUsers);
        switchAudioVideoView();

        startTimerTask();

        mRoomMetadata = room.metadata;
        JSONObject roomMetadataJSON = null;
        try {
            // Each key is optional; a missing key leaves its field as it was. If the room metadata
            // is not valid JSON, all keys are skipped and the microphone step still runs with the
            // previous mJoinMuted.
            roomMetadataJSON = new JSONObject(mRoomMetadata);
            if(roomMetadataJSON.has("roomNumber")) {
                // 房间号
                mRoomNumber = roomMetadataJSON.getString("roomNumber");
                mRoomNumberView.setText("ID：" + mRoomNumber);
            }

            if(roomMetadataJSON.has("roomName")) {
                // 房间名称
                mRoomName = roomMetadataJSON.getString("roomName");
                mRoomNameView.setText(mRoomName);
            }
            if(roomMetadataJSON.has("shareScreenRole")) {
                mShareScreenRoles = roomMetadataJSON.getJSONArray("shareScreenRole");
            }
            if(roomMetadataJSON.has("joinMuted")) {
                mJoinMuted = roomMetadataJSON.getBoolean("joinMuted");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With joinMuted the microphone is forced off. Otherwise the "AudioMute" extra decides and
        // is also stored in the audio profile. In both branches a false return from
        // setMuteMicrophone leaves the icon and metadata untouched.
        if(mJoinMuted) {
            mIsMicrophoneMuted = true;
            if(!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
                return;
            }
            changeMuteMicrophoneUI(true);
        } else {
            mIsMicrophoneMuted = getIntent().getBooleanExtra("AudioMute", false);

            AppConfig.getSettings().getAudioProfile().setMute(mIsMicrophoneMuted);
            if(!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
                return;
            }
            changeMuteMicrophoneUI(mIsMicrophoneMuted);
        }
    }

    @Override
    public void onLeaveRoom() {
        ToastUtils.toastShow(this, "已离开会议");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserJoinRoom(VCUser user) {
        // Skips the local user, who is added in onJoinRoomSuccess instead.
        if(mLocalUserId.equals(user.userId)) return;
        // Counterpart of changeLocalWindowUI(true), which onUserLeaveRoom uses when only the local
        // user remains; any join means someone else is present.
        mUserWindowManager.changeLocalWindowUI(false);
        mAttendeePopup.addVcUser(user);
        mTextAttendee.setText("参会人（" + mVcUsers.size() + "）");
        mGridViewAdapter.update(mVcUsers);
        switchAudioVideoView();
        // Runs once, when the list first exceeds two. Example: local A and B in the center, then C
        // joins, making the size 3. A and B get windows on the pages besides the center, and the
        // pager jumps to page 1 unless a remote share is showing. C is allocated below, like every
        // joiner. isGallery stops a fourth join from repeating this.
        if(mVcUsers.size() > 2 && !isGallery) {
            isGallery = true;
            // 由1对1转为画廊模式
            // 先将中心窗口的用户，其他的放入分页数据源
            String centerUserId = mUserWindowManager.getCenterUserWindow().getUserId();
            String centerUserMetaData = mUserWindowManager.getCenterUserWindow().getUserMetadata();
            boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
            if(add_localVideoWindow) {
                mViewPageAdapter.notifyDataSetChanged();
            }
            boolean add_userVideoWindow = mUserWindowManager.addWindowExceptCenter(this, centerUserId, VCMediaKind.VIDEO, centerUserMetaData);

            if(add_userVideoWindow) {
                mViewPageAdapter.notifyDataSetChanged();
            }
            if(!mIsOtherScreenShareStarted) {
                // 切换到画廊页
                mViewPager.setCurrentItem(1, false);
            }

        }

        //添加参会人员
        boolean allocVideoWindow = mUserWindowManager.allocVideoWindow(this, user.userId, VCMediaKind.VIDEO, user.metadata);
        if(allocVideoWindow) {
            mViewPageAdapter.notifyDataSetChanged();
        }
        LogUtil.d("MeetingActivity" + "mViewPageAdapter getCount" + mViewPageAdapter.getCount());
        handleIsShowIndicator();
    }

    /**
     * The indicator shows only when the pager in use has more than one page: the video pager while
     * anyone has video on, the audio pager when every camera is off. Example: three video pages
     * with one camera on makes it visible; all cameras off with one audio page hides it.
     */
    private void handleIsShowIndicator() {
        if((!handleIsAllMutedCamera() && mViewPageAdapter.getCount() > 1) ||
            (handleIsAllMutedCamera() && mAudioViewPageAdapter.getCount() > 1)) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * The name comes from the leaver's "nickname"; if it is missing or the metadata is invalid,
     * the toast shows only the leave text.
     */
    private void handleUserLeaveToast(VCUser user) {
        String userNickName = "";
        try {
            userNickName = new JSONObject(user.metadata).getString("nickname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ToastUtils.toastShow(MeetingActivity.this, userNickName + " 离开会议");
    }

    /**
     * 除中心窗口外，其余清空
     */
    private void handleRemovePageExceptCenter() {
        List<UserWindowManager.WindowsPage> pageList = mUserWindowManager.getWindowPages();
        Iterator<UserWindowManager.WindowsPage> iterator = pageList.iterator();
        while (iterator.hasNext()) {
            UserWindowManager.WindowsPage window = iterator.next();
            if(window.pageIdx != 0) {
                iterator.remove();
            }
        }
        mViewPageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onUserLeaveRoom(VCUser user) {
        // 会议成员弹窗，用户离开
        mAttendeePopup.removeVcUser(user);

        mTextAttendee.setText("参会人（" + mVcUsers.size() + "）");
        mGridViewAdapter.remove(user);
        switchAudioVideoView();
        // Captured before pages are removed, so the multi-user branch without a share can return
        // to the same page.
        int mCurrentPageIdx = mUserWindowManager.getCurrentPageIdx();
        LogUtil.d("MeetingActivity" + "mCurrentPageIdx: " + mCurrentPageIdx);
        if(mLocalUserId.equals(user.userId)) return;


        handleUserLeaveToast(user);

        handleRemovePageExceptCenter();


        // Set when the leaver held the center window; the multi-user branch without a share then
        // refills the center from the list.
        boolean isChange = false;

        if(user.userId.equals(mUserWindowManager.getCenterUserWindow().getUserId())) {
            // 离开的是中心窗口的用户，释放中心窗口
            mUserWindowManager.releaseCenterWindow();
            isChange = true;
        }
        if(mVcUsers.size() == 1) {
            // 只剩自己，退出画廊模式
            isGallery = false;
            // 只有自己时，显示全屏
            mUserWindowManager.changeLocalWindowUI(true);

        }
        // With two left and a remote share, the gallery is rebuilt from local video, the center
        // user's video and the sharer's screen, and the manager picks the center source. Without a
        // share, the pager returns to page 0 and the one remote user is allocated again.
        if(mVcUsers.size() == 2) {
            // 剩下两人
            if(mIsOtherScreenShareStarted) {
                // 转为画廊模式
                isGallery = true;
                // Passing true returns the sharer's metadata with "screen" forced true, which
                // marks the window as screen content.
                String screenUserMetaData = getScreenUserMetaData(mScreenSharedUserId, true);

                String centerUserId = mUserWindowManager.getCenterUserWindow().getUserId();
                String centerUserMetaData = mUserWindowManager.getCenterUserWindow().getUserMetadata();

                boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
                if(add_localVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                boolean add_userVideoWindow = mUserWindowManager.addWindowExceptCenter(this, centerUserId, VCMediaKind.VIDEO, centerUserMetaData);

                if(add_userVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }

                boolean add_userScreenWindow = mUserWindowManager.addWindowExceptCenter(this, mScreenSharedUserId, VCMediaKind.SCREEN, screenUserMetaData);
                if(add_userScreenWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }

                handleIsShowIndicator();
                mUserWindowManager.autoSwitchCenterWindowSource();
            } else {
                isGallery = false;
                // 转为1对1
                mViewPager.setCurrentItem(0, false);

                handleIsShowIndicator();
                for( VCUser remainUser : mVcUsers ) {
                    // 1对1模式下的用户过滤掉自己
                    if(!remainUser.userId.equals(mLocalUserId)) {
                        boolean allocVideoWindow = mUserWindowManager.allocVideoWindow(this, remainUser.userId, VCMediaKind.VIDEO, remainUser.metadata);
                        if(allocVideoWindow) {
                            mViewPageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // Three or more remain, so the layout stays in gallery mode. With a share, the local user,
        // the center user and the sharer's screen are re-added, and then everyone except the
        // sharer and the local user.
        if(mVcUsers.size() > 2) {
            // 由多人转为多人，更新画廊页数据
            if (mIsOtherScreenShareStarted) {
                isGallery = true;
                // 画廊模式
                String screenUserMetaData = getScreenUserMetaData(mScreenSharedUserId, true);
                String centerUserId = mUserWindowManager.getCenterUserWindow().getUserId();
                String centerUserMetaData = mUserWindowManager.getCenterUserWindow().getUserMetadata();

                boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
                if(add_localVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                // Skips the center user when it is the local user, who was just added by
                // addLocalVideoWindow.
                if (!centerUserId.equals(mLocalUserId)) {
                    boolean add_userVideoWindow = mUserWindowManager.addWindowExceptCenter(this, centerUserId, VCMediaKind.VIDEO, centerUserMetaData);

                    if(add_userVideoWindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                }
                boolean add_userScreenWindow = mUserWindowManager.addWindowExceptCenter(this, mScreenSharedUserId, VCMediaKind.SCREEN, screenUserMetaData);

                if(add_userScreenWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                // 重新分配除共享屏幕的用户和自己
                for (VCUser users : mVcUsers ) {
                    LogUtil.d("MeetingActivity" + "剩下用户" + users.userId);
                    if (!users.userId.equals(mScreenSharedUserId) && !users.userId.equals(mLocalUserId)) {
                        boolean allocVideoWindow = mUserWindowManager.allocVideoWindow(this, users.userId, VCMediaKind.VIDEO, users.metadata);
                        if(allocVideoWindow) {
                            mViewPageAdapter.notifyDataSetChanged();
                        }
                    }
                }

                handleIsShowIndicator();
                mUserWindowManager.autoSwitchCenterWindowSource();

            } else {
                isGallery = true;
                // 画廊模式，需要重新分配
                String userId = "";
                String userMetaData = "";
                // When the center was freed, the user at index 1 fills it. Example: with mVcUsers
                // [X, Y, Z], Y is allocated first and then added off the center unless Y is the
                // local user.
                if(isChange) {
                    userId = mVcUsers.get(1).userId;
                    userMetaData = mVcUsers.get(1).metadata;
                    boolean allocVideoWindow = mUserWindowManager.allocVideoWindow(this, userId, VCMediaKind.VIDEO, userMetaData);
                    if(allocVideoWindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                } else {
                    userId = mUserWindowManager.getCenterUserWindow().getUserId();
                    userMetaData = mUserWindowManager.getCenterUserWindow().getUserMetadata();
                }
                // 先将自己分配到无中心
                boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
                if(add_localVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }

                if (!userId.equals(mLocalUserId)) {
                    boolean allocVideoWindow = mUserWindowManager.addWindowExceptCenter(this, userId, VCMediaKind.VIDEO, userMetaData);
                    if(allocVideoWindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                }
                // 重新分配
                for (VCUser users : mVcUsers ) {
                    LogUtil.d("MeetingActivity"+ "剩下用户" + users.userId);
                    boolean allocVideoWindow = mUserWindowManager.allocVideoWindow(this, users.userId, VCMediaKind.VIDEO, users.metadata);
                    if(allocVideoWindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                }

                // Returns to the page captured before the pages were rebuilt.
                mViewPager.setCurrentItem(mCurrentPageIdx, false);
            }

        }

    }


    /**
     * True whenever the room has any share-role list, whatever roles it holds; an empty list means
     * anyone may share.
     */
    public synchronized static boolean isOnlyHostScreenShare() {
        return mShareScreenRoles.length() > 0 ;
    }

    public synchronized static boolean isJoinMuted() {
        return mJoinMuted;
    }

    /**
     * Counts up the time since joining. The timer runs Integer.MAX_VALUE ms with 1 s ticks. Each
     * tick recomputes the text from SystemClock.elapsedRealtime, a monotonic clock that ignores
     * wall-clock changes, so late or missed ticks do not add drift.
     */
    private void startTimerTask() {
        try {
            final long startTimer = SystemClock.elapsedRealtime();
            final DecimalFormat hhDecimalFormat = new DecimalFormat("00");
            final DecimalFormat mmDecimalFormat = new DecimalFormat("00");
            final DecimalFormat ssDecimalFormat = new DecimalFormat("00");
            CountDownUtil.getInstance().startTimer(simpleName, MEETING_COUNTDOWN_TIMER, Integer.MAX_VALUE, 1000L, new CountDownCallBack() {
                @Override
                public void onTick(String tag, long millisUntilFinished) {
                    // Example: 3725 s gives 3725/3600 = 1 hour, (3725%3600)/60 = 2 minutes and
                    // 3725%60 = 5 seconds, shown as "01:02:05". Past 99 hours the hour field
                    // widens, e.g. "100".
                    int totalSeconds = (int)((SystemClock.elapsedRealtime() - startTimer) / 1000);
                    int hours = totalSeconds / 3600;
                    int minutes = (totalSeconds % 3600) / 60;
                    int seconds = totalSeconds % 60;

                    final String timeFormat = hhDecimalFormat.format(hours)
                        + ":" + mmDecimalFormat.format(minutes)
                        + ":" + ssDecimalFormat.format(seconds);

                    // The label is updated through the UI-thread runner rather than from the tick
                    // callback directly.
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            mCallTopTime.setText(timeFormat);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Also switches the engine speaker. The argument means "muted": true turns the speaker off and
     * shows the closed icon, false turns it on.
     */
    private void initMuteSpeakerUI(boolean enable) {
        mVCEngine.setSpeakerOn(!enable);
        if(!enable) {
            mMuteSpeakButton.setImageResource(R.drawable.ic_toolbar_speaker);
        } else {
            mMuteSpeakButton.setImageResource(R.drawable.ic_toolbar_speaker_close);
        }
    }

    /**
     * Receives the current muted flag and flips it. Example: the speaker is on (false), a click
     * passes false, mIsSpeakerMuted becomes true, and setSpeakerOn(false) runs.
     */
    private void changeMuteSpeakerUI(boolean enable) {
        mIsSpeakerMuted = !enable;
        initMuteSpeakerUI(mIsSpeakerMuted);
    }

    /**
     * A host gets "end meeting for all" and "leave"; every other role, or no role, gets "leave"
     * only. Ending calls closeRoom and leaves the activity open; leaving finishes the activity,
     * and onDestroy then destroys the engine.
     */
    public void onClickHangupBtn(View view) {
        String[] items = {"全员结束会议", "离开会议"};

        if(mRole == null || !mRole.equals("host")) {
            items = new String[]{"离开会议"};
        }

        BottomListPopupView mBottomListPopupView = new BottomListPopupView(this, true);
        // The hint about assigning a host before leaving is shown to the host only.
        mBottomListPopupView.setStringData(mRole == null || !mRole.equals("host") ? "" : "如果您不想结束会议，请在离开会议前指派一名主持人", items);

        mBottomListPopupView.setOnSelectListener((position, itemName) -> {
            //回调的方法，position：点击位置，itemName：点击条目的文字
            if(itemName.equals("全员结束会议")) {
                mVCEngine.closeRoom("");
            } else {
                finish();
            }
        });

        new XPopup.Builder(this)
            // 点击空白是否隐藏弹窗
            .autoDismiss(true)
            .asCustom(mBottomListPopupView)
            .show();
    }

    public void onClickCameraSwitchBtn(View view) {
        mVCEngine.switchCamera(null);
    }

    /**
     * The flag flips before the engine call; when the engine refuses, the icon and metadata are
     * not updated.
     */
    public void onClickMuteMicBtn(View view) {
        mIsMicrophoneMuted = !mIsMicrophoneMuted;
        if(!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
            return;
        }
        changeMuteMicrophoneUI(mIsMicrophoneMuted);
    }

    /**
     * The argument is the muted state. It writes "muted" into local metadata, sends it, sets the
     * icon, then refreshes popup, windows and grid. The string is reassigned before the refresh
     * calls, so they receive the new value.
     */
    private void changeMuteMicrophoneUI(boolean enable) {
        try {
            // 修改本地用户的Metadata
            mUserMetadataJSONObj.put("muted", enable);

            mUserMetadata = mUserMetadataJSONObj.toString();
            mVCEngine.updateUserMetadata(mUserMetadata);

            if (enable) {
                mMuteMicrophoneButton.setImageResource(R.drawable.ic_toolbar_mic_close);
            } else {
                mMuteMicrophoneButton.setImageResource(R.drawable.ic_toolbar_mic_open);
            }

            mAttendeePopup.updateVcUser(mUserMetadata);
            mUserWindowManager.updateUserWindow(mUserMetadata);

            mGridViewAdapter.update(mVcUsers);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the current state; changeMuteSpeakerUI inverts it.
     */
    public void onClickMuteSpeakBtn(View view) {
        changeMuteSpeakerUI(mIsSpeakerMuted);
    }

    /**
     * Same order as the microphone toggle: flip, ask the engine, and update the UI only when the
     * engine accepts.
     */
    public void onClickMuteCameraBtn(View view) {
        mIsCameraMuted = !mIsCameraMuted;
        if(!mVCEngine.setMuteCamera(mIsCameraMuted)) {
            return;
        }
        changeMuteCameraUI(mIsCameraMuted);
    }

    /**
     * Besides the metadata and icon, it hides or shows the local preview, and finally re-runs
     * switchAudioVideoView, because the all-cameras-off check reads the same "video" key.
     */
    private void changeMuteCameraUI(boolean enable) {
        // 这里的video值表示打开，所以enable=true的时候，value设置为false
        try {
            // 修改本地用户的Metadata
            mUserMetadataJSONObj.put("video", !enable);
            mUserMetadata = mUserMetadataJSONObj.toString();
            mVCEngine.updateUserMetadata(mUserMetadata);
            if(enable) {
                mMuteCameraButton.setImageResource(R.drawable.ic_toolbar_camera_close);
                mUserWindowManager.getLocalUserWindow().setLocalVisibility(false);
            } else {
                mMuteCameraButton.setImageResource(R.drawable.ic_toolbar_camera_open);
                mUserWindowManager.getLocalUserWindow().setLocalVisibility(true);
            }

            mAttendeePopup.updateVcUser(mUserMetadata);
            mUserWindowManager.updateUserWindow(mUserMetadata);
            switchAudioVideoView();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The attendee popup can be dragged, and it keeps its position when the keyboard opens.
     */
    public void onClickUsersBtn(View view) {
        new XPopup.Builder(this)
            .enableDrag(true)
            .moveUpToKeyboard(false)
            .asCustom(mAttendeePopup)
            .show();
    }

    /**
     * Runs from the stop bar, from a host's "screen" false message, and when room rules stop the
     * local role from sharing. It stops capture, sends a "mainView" message with empty data to
     * everyone in mVcUsers, sets "screen" false in local metadata and hides the stop bar.
     */
    public void onClickStopScreenShareBtn() {
        try {
            mIsScreenShareStarted = false;
            mVCEngine.stopScreenRecord();
            autoMuteCamera(false);

            // 发送自定义消息，通知窗口该共享屏幕的用户已经改变（或者窗口全部关闭）
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("type", "mainView");
            JSONObject dataJsonObj = null;
            mapData.put("data", dataJsonObj);
            JSONObject jsonData = new JSONObject(mapData);
            mVCEngine.customMessage(getCurrentUserIds(), jsonData.toString());

            mUserMetadataJSONObj.put("screen", mIsScreenShareStarted);
            mUserMetadata = mUserMetadataJSONObj.toString();
            // 通知其他人自己不在分享屏幕了
            mVCEngine.updateUserMetadata(mUserMetadata);

            mllStopScreenShare.setVisibility(View.GONE);

            ToastUtils.toastShow(this, "已停止屏幕分享");
            mAttendeePopup.updateVcUser(mUserMetadata);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * True if any user in the list, the local one included, has "screen" true in metadata. A user
     * without that key throws inside the loop and counts as not sharing.
     */
    public boolean isSomeOneScreenSharing() {
        boolean isSomeOneSharing = false;
        for( int i = 0; i < mVcUsers.size(); i++ ) {
            VCUser user = mVcUsers.get(i);
            try {
                if(new JSONObject(user.metadata).getBoolean("screen")) {
                    isSomeOneSharing = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isSomeOneSharing;
    }

    /**
     * Checks in order that the local role is allowed, nobody is sharing and no local share is
     * running. On API 26 and up it then starts ProjectionService, and asks the engine to request
     * capture with code 101; the answer arrives in onActivityResult. Each early exit clears
     * mIsClickScreenShareBtn; on the request path onResume clears it.
     */
    public void onClickScreenShareBtn(View view) {
        try {
            mIsClickScreenShareBtn = true;

            // Local metadata must carry "role"; without it getString throws and the catch clears
            // the click flag.
            String role = mUserMetadataJSONObj.getString("role");
            boolean isHasRole = handleIsCanScreenShare(role);

            if(!isHasRole) {
                mIsClickScreenShareBtn = false;
                ToastUtils.toastShow(this, "当前仅主持人可分享屏幕");
                return;
            }

            boolean isSomeOneSharing = isSomeOneScreenSharing();
            if(isSomeOneSharing) {
                mIsClickScreenShareBtn = false;
                ToastUtils.toastShow(this, "当前已有人分享屏幕，请稍候");
                return;
            }

            if(!mIsScreenShareStarted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startService(new Intent(this, ProjectionService.class));
                }

                mVCEngine.requestScreenRecord(this, SCREEN_RECORD_REQUEST_CODE);
            } else {
                mIsClickScreenShareBtn = false;
            }
        } catch (JSONException e) {
            mIsClickScreenShareBtn = false;

            e.printStackTrace();
        }

    }

    /**
     * The toast appears only when setCenterWindowLocked reports that a lock was actually released.
     */
    public void onClickLockBtn(View view) {
        if (mUserWindowManager.setCenterWindowLocked(false)) {
            ToastUtils.toastShow(this, "大屏幕锁定已解除");
        }
    }

    @Override
    public void onConnectStateChanged(VCEngine.ConnectState state) {
        switch (state) {
            case SIGNAL_CONNECTING:
            case SIGNAL_RECONNECTING: {
                ToastUtils.toastShow(this, "正在连接...");
            }
            break;
            case SIGNAL_DISCONNECTED: {
                ToastUtils.toastShow(this, "连接断开...");
            }
            break;
            default:
                break;
        }
        Log.i(TAG, "onConnectStateChanged: " + state.toString());
    }

    @Override
    public void onError(int error, String message) {
        Log.e(TAG, "code = " + error + ", " + message);
        if(error == 10011 || error == 10012) {
            if(!isShowAuthTip) {
                isShowAuthTip = true;
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "需要摄像头和麦克风的权限", 0, perms);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onExit(VCEngine.ExitReason reason, String message) {
        Log.e(TAG, message);
        switch (reason) {
            case CONNECT_FAILED: {
                ToastUtils.toastShow(this, "无法连接服务器");
            }
            break;
            case RECONNECT_FAILED: {
                ToastUtils.toastShow(this, "重连失败，自动退出");
            }
            break;
            case UDP_UNREACHABLE: {
                ToastUtils.toastShow(this, "媒体通道无法建联");
            }
            break;
            case KICK_OUT: {
                ToastUtils.toastShow(this, "您已被踢出会议");
            }
            break;
            case ROOM_CLOSED: {
                ConfirmPopupView confirmPopupView = new ConfirmPopupView(this, true);
                confirmPopupView.setTitleContent("", "会议已结束");
                confirmPopupView.setConfirmText("我知道了");
                confirmPopupView.setListener(() -> {
                    finish();
                }, null);

                new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(confirmPopupView)
                    .show();
                return;
            }
            case FATAL_ERROR: {
                ToastUtils.toastShow(this, "未知错误");
            }
            break;
            case AUTH_FAILED: {
                ToastUtils.toastShow(this, "鉴权失败");
            }
            break;
            case ROOM_NOT_FOUND: {
                ToastUtils.toastShow(this, "房间不存在");
            }
            break;
            case USER_EXIST: {
                ToastUtils.toastShow(this, "用户已存在");
            }
            break;
            case MAX_USERS_LIMIT: {
                ToastUtils.toastShow(this, "房间人数已达上限");
            }
            break;
            case ROOM_TIMEOUT: {
                ToastUtils.toastShow(this, "会议房间已超时");
            }
            break;
            default:
            break;
        }
        finish();
    }

    /**
     * An empty list allows any role; otherwise the role must equal one entry exactly. Example:
     * with ["host","co-host"], "co-host" gives true and "other" gives false.
     */
    public boolean handleIsCanScreenShare(String role) {
        boolean isHas = false;
        if(mShareScreenRoles.length() == 0) {
            return true;
        }
        for(int i = 0; i < mShareScreenRoles.length(); i++) {
            try {
                String mShareScreenRole = mShareScreenRoles.getString(i);
                if(mShareScreenRole != null) {
                    if(mShareScreenRole.equals(role)) {
                        isHas = true;
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isHas;
    }

    /**
     * Finds the user by id (a later duplicate overwrites an earlier one). With isScreen true it
     * returns a copy with "screen" set true; with false it returns the stored metadata unchanged.
     * An unknown id yields an empty string.
     */
    public String getScreenUserMetaData(String userId, boolean isScreen) {
        String jsonMetaData = "";
        for (VCUser u : mVcUsers) {
            // 遍历用户
            if (u.userId.equals(userId)) {
                JSONObject userMetadataJSON = null;
                try {
                    userMetadataJSON = new JSONObject(u.metadata);
                    userMetadataJSON.put("screen", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonMetaData = isScreen ? userMetadataJSON.toString() : u.metadata;
            }
        }
        return jsonMetaData;
    }


    /**
     * True while a remote user shares. It keeps switchAudioVideoView from changing views and
     * steers leaves and joins toward the gallery layout.
     */
    private boolean mIsOtherScreenShareStarted = false;

    @Override
    public void onScreenShareAvailable(String userId, boolean available) {
        mScreenSharedUserId = userId;
        if(mLocalUserId.equals(userId)) {
            return;
        }
        String userMetaData = getScreenUserMetaData(userId, available);
        if(available) {
            mIsOtherScreenShareStarted = true;
            // Exactly two users in one-to-one mode switch to gallery: local video, the sharer's
            // video off the center, then the sharer's screen, and the manager picks the center
            // source. Otherwise only the screen window is added.
            if(mVcUsers.size() == 2 && !isGallery) {
                isGallery = true;
                UserWindow userWindow = mUserWindowManager.getUserWindow(userId);
                String userVideoMetaData = "";
                if(userWindow != null) {
                    userVideoMetaData = userWindow.getUserMetadata();
                }

                boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
                if(add_localVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                boolean add_userVideoWindow = mUserWindowManager.addWindowExceptCenter(this, userId, VCMediaKind.VIDEO, userVideoMetaData);
                if(add_userVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                boolean add_userScreenWindow = mUserWindowManager.allocVideoWindow(this, userId, VCMediaKind.SCREEN, userMetaData);

                if(add_userScreenWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                handleIsShowIndicator();
                mUserWindowManager.autoSwitchCenterWindowSource();
            } else {
                isGallery = true;
                boolean add_userScreenWindow = mUserWindowManager.allocVideoWindow(this, userId, VCMediaKind.SCREEN, userMetaData);

                if(add_userScreenWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }
                handleIsShowIndicator();
                mUserWindowManager.autoSwitchCenterWindowSource();
            }
        }
        else {
            // When sharing ends, non-center pages are dropped. Two users return to one-to-one with
            // the remote user's video in the center.
            mIsOtherScreenShareStarted = false;
            // 移除分页
            handleRemovePageExceptCenter();

            if(mVcUsers.size() == 2) {
                isGallery = false;//从画廊切换会1对1
                // 从多人切换会1对1
                mViewPager.setCurrentItem(0, false);
                handleIsShowIndicator();
                // 置空中心窗口
                mUserWindowManager.releaseCenterWindow();
                // 将自己移除，填充剩下的一个用户
                for( VCUser remainUser : mVcUsers ) {
                    if(!remainUser.userId.equals(mLocalUserId)) {
                        boolean allocVideoWindow =  mUserWindowManager.allocVideoWindow(this, remainUser.userId, VCMediaKind.VIDEO, remainUser.metadata);
                        if(allocVideoWindow) {
                            mViewPageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if(mVcUsers.size() > 2) {
                // Captured before the pages are rebuilt, so the view returns to the page the user
                // was on.
                int mCurrentPageIdx = mUserWindowManager.getCurrentPageIdx();

                isGallery = true;//保持在多人取消后还是走画廊模式
                String userId_remain = "";
                String user_Metadata_remain = "";
                // The first non-local user in list order takes the center; the local user and that
                // user are then added off the center, and everyone is reallocated.
                for( VCUser remainUser : mVcUsers ) {
                    if(!remainUser.userId.equals(mLocalUserId) && TextUtils.isEmpty(userId_remain))  {
                        // 取第一个非自己的用户，重新分配中心窗口
                        userId_remain = remainUser.userId;
                        user_Metadata_remain = remainUser.metadata;
                    }
                }

                mUserWindowManager.releaseCenterWindow();
                boolean allocVideoWindow =  mUserWindowManager.allocVideoWindow(this, userId_remain, VCMediaKind.VIDEO, user_Metadata_remain);

                if(allocVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }

                boolean add_localVideoWindow = mUserWindowManager.addLocalVideoWindow(this, mLocalUserId, VCMediaKind.VIDEO, mUserMetadata);
                if(add_localVideoWindow) {
                    mViewPageAdapter.notifyDataSetChanged();
                }

                if(!userId_remain.equals(mLocalUserId)) {
                    boolean addwindow =  mUserWindowManager.addWindowExceptCenter(this, userId_remain, VCMediaKind.VIDEO, user_Metadata_remain);

                    if(addwindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                }
                for( VCUser remainUser : mVcUsers ) {
                    LogUtil.d("MeetingActivity" + "剩下用户" + remainUser.userId);
                    boolean addwindow =  mUserWindowManager.allocVideoWindow(this, remainUser.userId, VCMediaKind.VIDEO, remainUser.metadata);
                    if(addwindow) {
                        mViewPageAdapter.notifyDataSetChanged();
                    }
                }
                // setCurrentItem does not fire onPageSelected when the pager is already on that
                // item, so page 0 is reported to the manager directly.
                if(mCurrentPageIdx == 0) {
                    mUserWindowManager.onViewPageSelected(0);
                } else {
                    mViewPager.setCurrentItem(mCurrentPageIdx, false);
                }
            }
        }
    }

    @Override
    public void onMicrophoneMuted(String userId, boolean muted) {
        boolean isLocal = mLocalUserId.equals(userId);
    }

    @Override
    public void onAudioLevelChanged(List<Pair<String, Integer>> levels) {
        for (Pair<String, Integer> pair : levels) {
            String userId = pair.first;
            int audioLevel = pair.second;
            if (mLocalUserId.equals(userId)) {
                setToolbarMicChanged(audioLevel);
            }
        }
        mUserWindowManager.onAudioLevelChanged(levels);
        mAttendeePopup.onAudioLevelChanged(levels);
        mGridViewAdapter.update(mVcUsers);
    }

    /**
     * Muted always shows the closed icon whatever the level; otherwise the icon follows the level
     * bands in getAudioVolumeIcon.
     */
    public synchronized static void setToolbarMicChanged(int audioLevel) {
        if (mIsMicrophoneMuted) {
            mMuteMicrophoneButton.setImageResource(R.drawable.ic_toolbar_mic_close);
        } else {
            mMuteMicrophoneButton.setImageResource(getAudioVolumeIcon(audioLevel));
        }
    }

    @Override
    public void onCustomMessage(String senderId, String message) {
        // 收到其他用户发送的自定义消息
        try {
            LogUtil.d("MeetingActivity" + "onCustomMessage: " + senderId + ": " + message);
            JSONObject parseJson = new JSONObject(message);
            String type = parseJson.getString("type");
            JSONObject parseDataJson = parseJson.getJSONObject("data");

            String otherUserMetadata = getUserMetadataById(senderId);
            JSONObject otherUserMetadataJSONObject = new JSONObject(otherUserMetadata);
            boolean isLocal = senderId.equals(mLocalUserId);
            String otherUserRole = otherUserMetadataJSONObject.getString("role");
            boolean isHost = otherUserRole != null && otherUserRole.equals("host");

            switch (type) {
                case "userMetadata": {
                    // Changes to local state are accepted only from the local user, a host or a
                    // co-host.
                    if(!isLocal && !isHost && !"co-host".equals(otherUserRole)) {
                        break;
                    }
                    if(parseDataJson.has("nickname")) {
                        String nickname = parseDataJson.getString("nickname");
                        // The nickname is applied only when it differs, so the echo of the local
                        // user's own message does not send metadata again.
                        if(!nickname.equals(mUserMetadataJSONObj.getString("nickname"))) {
                            // 不等于自身的Metadata时，更新自身，否则是收到自己发的，不处理
                            // 通过更新UserMetadata来设置昵称等信息
                            mUserMetadataJSONObj.put("nickname", nickname);
                            mUserMetadata = mUserMetadataJSONObj.toString();
                            mVCEngine.updateUserMetadata(mUserMetadata);
                        }
                    }

                    // 收到是否闭麦的消息
                    if(parseDataJson.has("muted")) {
                        if (parseDataJson.getBoolean("muted")) {
                            mIsMicrophoneMuted = true;
                            if (!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
                                break;
                            }
                            if(parseDataJson.has("mutedType")) {
                                if(parseDataJson.getString("mutedType").equals("global")) {
                                    // global：全员静音
                                    ToastUtils.toastShow(this, isHost ? "主持人已将全员静音" : "联席主持人已将全员静音");
                                } else {
                                    if(!isLocal) {
                                        ToastUtils.toastShow(this, isHost ? "主持人已关闭您的麦克风" : "联席主持人已关闭您的麦克风");
                                    }
                                }
                            } else {
                                if(!isLocal) {
                                    ToastUtils.toastShow(this, isHost ? "主持人已关闭您的麦克风" : "联席主持人已关闭您的麦克风");
                                }
                            }
                            changeMuteMicrophoneUI(mIsMicrophoneMuted);
                        } else {
                            // 打开麦克风
                            if(isLocal) {
                                mIsMicrophoneMuted = false;
                                if (!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
                                    break;
                                }
                                changeMuteMicrophoneUI(mIsMicrophoneMuted);
                            } else {
                                // 二次确认
                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(this);
                                confirmPopupView.setTitleContent("", isHost ? "主持人请求打开您的麦克风" : "联席主持人请求打开您的麦克风");
                                confirmPopupView.setConfirmText("立即打开");
                                confirmPopupView.setCancelText("保持关闭");
                                confirmPopupView.setListener(() -> {
                                    mIsMicrophoneMuted = false;
                                    if (!mVCEngine.setMuteMicrophone(mIsMicrophoneMuted)) {
                                        return;
                                    }
                                    changeMuteMicrophoneUI(mIsMicrophoneMuted);
                                }, null);

                                new XPopup.Builder(this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(confirmPopupView)
                                    .show();
                            }
                        }
                    }

                    // 收到是否关闭摄像头的消息
                    if(parseDataJson.has("video")) {
                        // "video" true asks for the camera on, while mIsCameraMuted true means it
                        // is off, so equal values mean a change is needed. Example: value false
                        // with the camera on mutes it at once; value true with the camera off
                        // switches it on directly for a local sender and after confirmation
                        // otherwise. Unequal values are ignored.
                        boolean value = parseDataJson.getBoolean("video");
                        if(value == mIsCameraMuted) {
                            if(!value) {
                                mIsCameraMuted = !mIsCameraMuted;
                                if(!mVCEngine.setMuteCamera(mIsCameraMuted)) {
                                    break;
                                }
                                if(!isLocal) {
                                    ToastUtils.toastShow(this, isHost ? "主持人已关闭您的摄像头" : "联席主持人已关闭您的摄像头");
                                }
                                changeMuteCameraUI(mIsCameraMuted);
                            } else {
                                if(isLocal) {
                                    mIsCameraMuted = !mIsCameraMuted;
                                    if(!mVCEngine.setMuteCamera(mIsCameraMuted)) {
                                        break;
                                    }
                                    changeMuteCameraUI(mIsCameraMuted);
                                } else {
                                    // 摄像头开启，二次确认
                                    ConfirmPopupView confirmPopupView = new ConfirmPopupView(this);
                                    confirmPopupView.setTitleContent("", isHost ? "主持人请求打开您的摄像头" : "联席主持人请求打开您的摄像头");
                                    confirmPopupView.setConfirmText("立即打开");
                                    confirmPopupView.setCancelText("保持关闭");
                                    confirmPopupView.setListener(() -> {
                                        mIsCameraMuted = !mIsCameraMuted;
                                        if(!mVCEngine.setMuteCamera(mIsCameraMuted)) {
                                            return;
                                        }
                                        changeMuteCameraUI(mIsCameraMuted);

                                    }, null);

                                    new XPopup.Builder(this)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)
                                        .asCustom(confirmPopupView)
                                        .show();
                                }

                            }
                        }
                    }

                    // 收到是否关闭屏幕的消息
                    if(parseDataJson.has("screen")) {
                        // A "screen" false message stops the local share only if one is running.
                        boolean isScreen = parseDataJson.getBoolean("screen");
                        if(mIsScreenShareStarted && !isScreen) {
                            onClickStopScreenShareBtn();
                        }
                    }

                    // 收到角色更新的消息
                    if(parseDataJson.has("role")) {
                        String role = parseDataJson.getString("role");
                        if(role.equals("host")) {
                            //收到transfer指示变成主持人
                            mRole = "host";
                            // 更新自己的角色
                            mUserMetadataJSONObj.put("role", "host");
                            mUserMetadata = mUserMetadataJSONObj.toString();
                            mVCEngine.updateUserMetadata(mUserMetadata);

                            // On becoming host, the sender's entry is relabeled "other" in the
                            // popup, windows and grid; that copy is not sent to the engine.
                            JSONObject metadataJSONObject = new JSONObject(otherUserMetadata);
                            metadataJSONObject.put("role", "other");
                            // 更新之前主持人的角色
                            mAttendeePopup.updateVcUser(metadataJSONObject.toString());
                            mUserWindowManager.updateUserWindow(metadataJSONObject.toString());
                            mGridViewAdapter.update(mVcUsers);
                            ToastUtils.toastShow(this, "您已成为主持人");
                        }
                        if(role.equals("co-host")) {
                            //收到transfer指示变成联席主持人
                            mRole = "co-host";
                            // 更新自己的角色
                            mUserMetadataJSONObj.put("role", "co-host");
                            mUserMetadata = mUserMetadataJSONObj.toString();
                            mVCEngine.updateUserMetadata(mUserMetadata);
                            ToastUtils.toastShow(this, "您已成为联席主持人");
                        }
                        if(role.equals("other")) {
                            //收到revoke指示变成观众
                            mRole = "other";
                            // 更新自己的角色
                            mUserMetadataJSONObj.put("role", "other");
                            mUserMetadata = mUserMetadataJSONObj.toString();
                            mVCEngine.updateUserMetadata(mUserMetadata);
                            ToastUtils.toastShow(this, "您的联席主持人身份已被收回");
                        }
                    }

                    // Every accepted "userMetadata" message ends by refreshing the lists with the
                    // current local metadata.
                    mAttendeePopup.updateVcUser(mUserMetadata);
                    mUserWindowManager.updateUserWindow(mUserMetadata);
                    mGridViewAdapter.update(mVcUsers);

                }
                break;

                // Requires both "userId" and "type" in data. A screen announcement from the local
                // user returns from the whole method; any other lets the manager pick the center
                // source. "video" sets the center directly when there is one page, and otherwise
                // switches the center's source.
                case "mainView": {
                    // 修改大窗的显示内容
                    // 例如当前是显示A用户，显示B用户的摄像头画面
                    if(!parseDataJson.has("userId") || ! parseDataJson.has("type")) {
                        break;
                    }
                    String userId1 = parseDataJson.getString("userId");
                    String surfaceType = parseDataJson.getString("type");

                    if (surfaceType.equals("screen")) {
                        // 屏幕共享
                        if(userId1.equals(mLocalUserId)) {
                            return;
                        }
                        mUserWindowManager.autoSwitchCenterWindowSource();
                    } else if (surfaceType.equals("video")) {
                        // 切换到摄像头
                        if(mUserWindowManager.getPageCount() == 1) {
                            mUserWindowManager.setCenterWindow(userId1);
                        } else {
                            mUserWindowManager.switchCenterWindowSource(userId1);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Level bands: 5 or less shows the plain open mic, 6 to 30 low, 31 to 90 mid, above 90 high.
     * Example: 45 gives the mid icon.
     */
    private static int getAudioVolumeIcon(int volume) {
        int icon = R.drawable.ic_toolbar_mic_open;
        if (volume > 5 && volume <= 30) {
            icon = R.drawable.ic_audiolevel_low;
        } else if (volume > 30 && volume <= 90) {
            icon = R.drawable.ic_audiolevel_mid;
        } else if (volume > 90) {
            icon = R.drawable.ic_audiolevel_high;
        }
        return icon;
    }

    @Override
    public void onCenterWindowSwitched(UserWindow oldWindow, UserWindow newWindow, boolean autoSwitch) {
    }

    @Override
    public void onCenterWindowLocked() {

    }

    /**
     * Returns the metadata of the last matching user, or an empty string when none matches.
     */
    public static String getUserMetadataById( String userId) {
        String otherUserMetadata = "";
        for (VCUser user: mVcUsers) {
            if(user.userId.equals(userId)) {
                otherUserMetadata = user.metadata;
            }
        }
        return otherUserMetadata;
    }

    /**
     * Does nothing while the list is empty or any share runs. The early returns when the target
     * pager is already visible keep the same observer from being registered twice, which
     * DataSetObservable rejects with an IllegalStateException.
     */
    public void switchAudioVideoView() {
        if (mVcUsers.size() == 0) {
            return;
        }

        if(mIsScreenShareStarted || mIsOtherScreenShareStarted) {
            return;
        }

        if (handleIsAllMutedCamera()) {
            if(mAudioViewPager.getVisibility() == View.VISIBLE) return;
            // 切换到音频视图
            mRlSwitchCamera.setVisibility(View.GONE);
            mAudioViewPager.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);

            handleIsShowIndicator();
            mIndicator.setViewPager(mAudioViewPager);
            mViewPageAdapter.unregisterDataSetObserver(mIndicator.getDataSetObserver());
            mAudioViewPageAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());
        } else {
            if(mViewPager.getVisibility() == View.VISIBLE) return;
            // 切换到视频视图
            mRlSwitchCamera.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mAudioViewPager.setVisibility(View.GONE);

            handleIsShowIndicator();
            mIndicator.setViewPager(mViewPager);
            mAudioViewPageAdapter.unregisterDataSetObserver(mIndicator.getDataSetObserver());
            mViewPageAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());
        }

    }

    /**
     * 是否全部用户都关闭了视频
     */
    public boolean handleIsAllMutedCamera () {
        boolean muted = true;

        for (VCUser user : mVcUsers) {
            try {
                JSONObject parseJson = new JSONObject(user.metadata);

                if(parseJson.getBoolean("video")) {
                    muted = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return muted;
    }

    @Override
    public void onUserMetadataUpdated(String userId, String metadata) {
        LogUtil.d("MeetingActivity" + "onUserMetadataUpdated: " + userId + ": " + metadata);
        mUserWindowManager.updateUserWindow(metadata);
        mAttendeePopup.updateVcUser(metadata);
        mGridViewAdapter.update(mVcUsers);
        switchAudioVideoView();
    }

    @Override
    public void onRoomMetadataUpdated(String roomMetadata) {
        LogUtil.d("MeetingActivity" + "onRoomMetadataUpdated: " + roomMetadata);
        JSONObject roomMetadataJSON = null;
        try {
            roomMetadataJSON = new JSONObject(roomMetadata);
            if(roomMetadataJSON.has("shareScreenRole")) {
                mShareScreenRoles = roomMetadataJSON.getJSONArray("shareScreenRole");
                if(mRole != null && !handleIsCanScreenShare(mRole) &&
                    mIsScreenShareStarted &&
                    mShareScreenRoles.length() > 0) {
                    onClickStopScreenShareBtn();
                }
            }

            if(roomMetadataJSON.has("joinMuted")) {
                // 是否禁止入会开麦
                mJoinMuted = roomMetadataJSON.getBoolean("joinMuted");
            }

            this.mRoomMetadata = roomMetadata;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.d("onPageScrolled" + position);
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.d("onPageSelected" + position);
        mUserWindowManager.onViewPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Host and co-host get the single host-control item; any other role opens the list with no
     * items.
     */
    public void onClickMore (View view) {
        String[] items = new String[0];
        if(mRole != null && (mRole.equals("host") || mRole.equals("co-host"))) {
            items = new String[] {"主持人管控"};
        }


        BottomListPopupView mBottomListPopupView = new BottomListPopupView(this, true);
        mBottomListPopupView.setStringData("", items);

        mBottomListPopupView.setOnSelectListener((position, itemName) -> {
            handleMoreItem(position, itemName);
        });

        new XPopup.Builder(this)
            // 点击空白是否隐藏弹窗
            .autoDismiss(true)
            .asCustom(mBottomListPopupView)
            .show();
    }

    /**
     * The match is on item text rather than position.
     */
    private void handleMoreItem(int position, String itemName) {
        switch (itemName) {
            case "主持人管控":{
                HostControlPopup hostControlPopup = new HostControlPopup(this, mMeetingId);

                // Rebuilds the whole room metadata from the fields kept here. Checked means
                // ["host","co-host"], which limits sharing to those roles; unchecked sends an
                // empty list, which lets anyone share. mShareScreenRoles is set before the send so
                // local checks use the new rule at once.
                hostControlPopup.setOnScreenShareCheckedListener(isSharedAll -> {
                    JSONObject roomMetaDataJson = new JSONObject();
                    try {
                        roomMetaDataJson.put("roomNumber", mRoomNumber);
                        roomMetaDataJson.put("roomName", mRoomName);
                        roomMetaDataJson.put("joinMuted", mJoinMuted);

                        JSONArray shareScreenRole = new JSONArray();
                        if(isSharedAll) {
                            shareScreenRole.put("host");
                            shareScreenRole.put("co-host");
                        }
                        mShareScreenRoles = shareScreenRole;//及时更新，避免onRoomMetadataUpdated回调不及时，出现bug

                        roomMetaDataJson.put("shareScreenRole", shareScreenRole);
                        String jsonData = roomMetaDataJson.toString();
                        mVCEngine.updateRoomMetadata(jsonData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });

                // mJoinMuted is set first so the object sent carries the new value along with the
                // current share roles.
                hostControlPopup.setOnNewJoinUserMutedCheckedListener(isMuted -> {
                    JSONObject roomMetaDataJson = new JSONObject();
                    try {
                        // 禁止新加入者开麦
                        mJoinMuted = isMuted;
                        roomMetaDataJson.put("roomNumber", mRoomNumber);
                        roomMetaDataJson.put("roomName", mRoomName);
                        roomMetaDataJson.put("joinMuted", mJoinMuted);
                        roomMetaDataJson.put("shareScreenRole", mShareScreenRoles);

                        String jsonData = roomMetaDataJson.toString();
                        mVCEngine.updateRoomMetadata(jsonData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });

                new XPopup.Builder(this)
                    // 点击空白是否隐藏弹窗
                    .autoDismiss(true)
                    .asCustom(hostControlPopup)
                    .show();
                break;
            }
            case "讨论区":{
                ToastUtils.toastShow(this, "敬请期待");
                break;
            }
        }
    }

    /**
     * Ids of everyone in mVcUsers, the local user included when present; these are the recipients
     * of the "mainView" messages.
     */
    public List<String> getCurrentUserIds() {
        List<String> userIdsList = new ArrayList<>();
        for(int i = 0;i < mVcUsers.size(); i++) {
            userIdsList.add(mVcUsers.get(i).userId);
        }

        return userIdsList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCREEN_RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mVCEngine.onScreenRecordRequestResult(requestCode, resultCode, data);
            try {
                autoMuteCamera(true);
                mIsScreenShareStarted = true;
                // 发送自定义消息，通知其他人自己在分享屏幕
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("type", "mainView");
                JSONObject dataJsonObj = new JSONObject();
                dataJsonObj.put("userId", mLocalUserId);
                dataJsonObj.put("type", "screen");
                mapData.put("data", dataJsonObj);
                JSONObject jsonData = new JSONObject(mapData);

                mVCEngine.customMessage(getCurrentUserIds(), jsonData.toString());

                mUserMetadataJSONObj.put("screen", mIsScreenShareStarted);
                mUserMetadata = mUserMetadataJSONObj.toString();
                mVCEngine.updateUserMetadata(mUserMetadata);

                ToastUtils.toastShow(this, "正在分享屏幕");

                mllStopScreenShare.setVisibility(View.VISIBLE);
                mAttendeePopup.updateVcUser(mUserMetadata);
            } catch (JSONException e) {
            }
        }
        else {
            autoMuteCamera(false);
            mIsScreenShareStarted = false;
            ToastUtils.toastShow(this, "已取消屏幕分享");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVCEngine.destroy();
        CountDownUtil.getInstance().releaseAllCountDownTimer(simpleName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVCEngine.resume();
        if (!mIsCameraMuted && !mIsClickScreenShareBtn) {
            mVCEngine.setMuteCamera(false);
        }
        mIsClickScreenShareBtn = false;
        changeMuteCameraUI(mIsCameraMuted);

        mUserWindowManager.onViewPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mIsCameraMuted && !mIsClickScreenShareBtn) {
            mVCEngine.setMuteCamera(true);
        }
        mVCEngine.pause();

        mUserWindowManager.onViewPageSelected(-1);

    }

    /**
     * Same choices as the hang-up button, but both call the engine (closeRoom or leaveRoom) and
     * then finish the activity.
     */
    public void handleLeaveMeeting() {
        String[] items = {"全员结束会议", "离开会议"};

        if(mRole == null || !mRole.equals("host")) {
            items = new String[]{"离开会议"};
        }

        BottomListPopupView mBottomListPopupView = new BottomListPopupView(this, true);
        mBottomListPopupView.setStringData(mRole == null || !mRole.equals("host") ? "" : "如果您不想结束会议，请在离开会议前指派一名主持人", items);

        mBottomListPopupView.setOnSelectListener((position, itemName) -> {
            //回调的方法，position：点击位置，itemName：点击条目的文字
            if(itemName.equals("全员结束会议")) {
                mVCEngine.closeRoom("");
            } else {
                mVCEngine.leaveRoom("");
            }
            finish();
        });

        new XPopup.Builder(this)
            // 点击空白是否隐藏弹窗
            .autoDismiss(true)
            .asCustom(mBottomListPopupView)
            .show();
    }

    /**
     * super is not called, so back always opens the leave choices instead of closing the screen
     * directly.
     */
    @Override
    public void onBackPressed() {
        handleLeaveMeeting();
    }

    @Override
    public void onAudioRouteChanged(VCAudioDevice routing) {
    }

    private boolean autoMuteCamera(boolean isMuted) {

        return true;
    }

}

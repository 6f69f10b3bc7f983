/*
 * Shows a full-screen popup where the user enters a room id and a name, sets microphone, camera
 * and speaker choices, and then joins a meeting. Pressing join sends three network calls in order:
 * fetch a token, check whether the account is already in a meeting elsewhere, and optionally kick
 * that session off. The last step is goToMeeting, which opens MeetingActivity with the collected
 * state. A SurfaceHolder callback drives a live camera preview while video is on. A layout
 * listener on the window pads the form above the soft keyboard, and dismiss removes that listener
 * and stops any recording.
 */
package com.soldatra.beiybdoctor.view.popup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.requestbean.UserJoinedMeetingReqBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingTokenResBean;
import com.soldatra.beiybdoctor.bean.resultbean.UserJoinedMeetingResBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AppConfig;
import com.soldatra.beiybdoctor.utils.AudioRecordManager;
import com.soldatra.beiybdoctor.utils.DensityUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.soldatra.beiybdoctor.view.SpaceEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class JoinMeetingPopup extends FullScreenPopupView implements SurfaceHolder.Callback {

    private static final String TAG = "JoinMeetingPopup";
    private Context mContext;
    private RelativeLayout rl_join_meeting;
    /**
     * 摄像头控件
     */
    private SurfaceView surfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    /**
     * Camera index passed to Camera.open in CameraOpen.
     */
    private int cameraId = 1;

    /**
     * Filled in across the join flow: mUserId in initView, mUserName and mRoomNumber on the join
     * click, and the token, meeting id and role from getMeetingToken's response. goToMeeting then
     * reads all of them.
     */
    private String mMeetingToken,mMeetingId,mUserId,mUserName,mRoomNumber,mRole;
    private ImageView mCloseWindowBtn,mIvMic,mIvSpeaker,mIvCamera;
    private SpaceEditText mRoomEditText;
    private EditText mUserEditText;
    private TextView mJoinRoomBtn;
    private LinearLayout mMicMuteBtn,mSpeakerMuteBtn,mCameraMuteBtn;
    private TextView tv_camera,tv_mic,tv_speaker;
    private RelativeLayout mRlCameraBg;

    /**
     * All three flags start in the "off" state. Microphone and camera only switch on after the
     * click handler finds the permission already granted. They are copied into the intent and the
     * user metadata on join.
     */
    private boolean audioMute = true;    // 音频静音
    private boolean videoMute = true;    // 视频关闭
    private boolean speakerMute = false;  // 扬声器
    ConfirmPopupView singleBtnPopupView;
    ConfirmPopupView confirmPopupView;
    AudioRecordManager mAudioRecordManager;
    /**
     * The context is cast to Activity, so this popup must be built with an Activity context or the
     * constructor throws ClassCastException.
     */
    public JoinMeetingPopup(Context context) {
        super(context);
        this.mContext = context;
        this.mActivity = (Activity) context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private Activity mActivity;
    /**
     * Static, so it holds the last measured keyboard height across all instances of the popup.
     */
    public static int keyboardHeight;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * Remembers the previous visibility so the bottom padding is only recomputed when the keyboard
     * changes from hidden to shown.
     */
    boolean isVisibleForLast = false;

    public void addOnSoftKeyBoardVisibleListener() {
        View decorView = mActivity.getWindow().getDecorView();

        // Runs on every global layout of the decor view and compares the visible window frame with
        // the full decor height.
        onGlobalLayoutListener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            int displayHeight = rect.bottom - rect.top;
            int height = decorView.getHeight();
            // 判断键盘显示与隐藏
            boolean visible = (double) displayHeight / height < 0.8;

            int notchHeight = 0;
            try {
                // Reads the status_bar_height dimension id by reflection and converts it to
                // pixels. If any step throws, notchHeight stays 0 and the padding is just the
                // height difference.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int i = Integer.parseInt(field.get(obj).toString());
                notchHeight = mContext.getResources().getDimensionPixelSize(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (visible && (visible != isVisibleForLast)) {
                // Example: 2000 − 1200 − 60 = 740 px of padding. With a visible height of 1000 it
                // would be 940, which the cap then reduces to 800.
                keyboardHeight = height - displayHeight - notchHeight;
                keyboardHeight = Math.min(keyboardHeight, 800);
                LogUtil.e("keyboardHeight " + keyboardHeight);
                rl_join_meeting.setPadding(0, 0, 0, keyboardHeight );
            }
            if (!visible) {
                // Any hidden state resets the padding, so the form drops back down when the
                // keyboard closes.
                rl_join_meeting.setPadding(0,0,0,0);
            }

            isVisibleForLast = visible;
        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * 设置surfaceView圆角
     *
     * @param radius px
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setSurfaceViewCorner(final float radius) {
        // 使用 (API_21)后新增的裁剪方法
        surfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect dirty = new Rect();
                view.getGlobalVisibleRect(dirty);
                // 裁剪区域
                Rect rect = new Rect(0, 0, dirty.right - dirty.left - 0, dirty.bottom - dirty.top - 0);
                outline.setRoundRect(rect, radius);
            }
        });
        surfaceView.setClipToOutline(true);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        mCloseWindowBtn = findViewById(R.id.iv_close_window);
        mRoomEditText = findViewById(R.id.RoomEditText);
        // Focuses the room field and asks the window to show the soft keyboard as soon as the
        // popup is built.
        showSoftInputFromWindow(mRoomEditText);

        mUserEditText = findViewById(R.id.UserEditText);
        mJoinRoomBtn = findViewById(R.id.JoinRoomBtn);
        mMicMuteBtn = findViewById(R.id.MicMuteBtn);
        mIvMic = findViewById(R.id.iv_mic);
        mCameraMuteBtn = findViewById(R.id.CameraMuteBtn);
        mIvCamera = findViewById(R.id.iv_camera);
        mSpeakerMuteBtn = findViewById(R.id.SpeakerMuteBtn);
        mIvSpeaker = findViewById(R.id.iv_speaker);
        mRlCameraBg = findViewById(R.id.rl_camera_bg);
        tv_camera = findViewById(R.id.tv_camera);
        tv_mic = findViewById(R.id.tv_mic);
        tv_speaker = findViewById(R.id.tv_speaker);

        rl_join_meeting = findViewById(R.id.rl_join_meeting);

        // This id is later passed to Integer.parseInt, so it has to be a decimal integer string.
        mUserId = MainApplication.getInstance().getXinglinUserId(mContext);

        // The room field is prefilled with the stored room name from AppConfig.
        mRoomEditText.setText(AppConfig.getRoomName(getContext()), TextView.BufferType.EDITABLE);
        // mUserName is only assigned on a join click, so on a fresh instance it is null here and
        // the name field stays empty.
        if (!TextUtils.isEmpty(mUserName)){
            mUserEditText.setText(mUserName);
        }else {
            isFirstSetName = true;
        }
        surfaceView = findViewById(R.id.surfaceView);
        mSurfaceHolder = surfaceView.getHolder();
        // Registers this popup for surface lifecycle events, which open and close the camera in
        // surfaceCreated and surfaceDestroyed.
        mSurfaceHolder.addCallback(this);
        // 15 dp is converted to pixels because the outline radius is in px.
        setSurfaceViewCorner((float) DensityUtil.dip2px(mContext,15));

        singleBtnPopupView = new ConfirmPopupView(mContext, true);
        // A single-button dialog is used for the "ended" and "locked" notices. confirmPopupView is
        // replaced with a fresh instance in getUserJoinedMeeting.
        confirmPopupView = new ConfirmPopupView(mContext);
    }

    private void showSoftInputFromWindow(EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    private boolean isFirstSetName = false;

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initEvent() {
        addOnSoftKeyBoardVisibleListener();
        // Both fields must be non-empty before any request is sent. The room id then has every
        // space removed, while the name is only trimmed at its ends.
        mJoinRoomBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mRoomEditText.getText().toString())) {
                ToastUtils.toastShow(mContext, "请输入直播间ID");
                return;
            }

            if (TextUtils.isEmpty(mUserEditText.getText().toString())) {
                ToastUtils.toastShow(mContext, "请输入姓名");
                return;
            }
            mUserName = mUserEditText.getText().toString().trim();
            mRoomNumber = mRoomEditText.getText().toString().replaceAll(" ", "");
            getMeetingToken(mRoomNumber);
        });

        mCloseWindowBtn.setOnClickListener(v -> {
            hideKeyboard();
            // Dismissal waits 200 ms after the keyboard hide request.
            new Handler().postDelayed(this::dismiss,200);
        });

        /*麦克风*/
        mMicMuteBtn.setOnClickListener(v -> {
            // If permission is missing, a request is made but audioMute stays true, so the user
            // must tap again after granting. Each unmute creates a new AudioRecordManager bound to
            // the mic icon and starts recording.
            if (audioMute){
                String[] perms = {Manifest.permission.RECORD_AUDIO};
                if (!EasyPermissions.hasPermissions(MainApplication.getInstance(), perms)) {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(
                            MainApplication.getCurrentActivity(),
                            "需要麦克风的权限",
                            0,
                            perms);
                }else {
                    audioMute = false;
                    tv_mic.setText("静音");
                    mAudioRecordManager = new AudioRecordManager(mIvMic);
                    mAudioRecordManager.startRecording();
                }
            }else {
                // Muting stops the current recorder, if one exists, and shows the closed icon.
                audioMute = true;
                tv_mic.setText("取消静音");
                mIvMic.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_close));
                if (mAudioRecordManager != null){
                    mAudioRecordManager.stopRecording();
                }
                // The closed icon is set again 100 ms after stopRecording has been called.
                new Handler().postDelayed(() -> {
                    mIvMic.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_close));
                },100);
            }
        });

        /*摄像头*/
        mCameraMuteBtn.setOnClickListener(v -> {
            // Same permission pattern as the microphone. Turning video on opens the preview right
            // away, and turning it off releases the camera.
            if ( videoMute){
                String[] perms = {Manifest.permission.CAMERA};
                if (!EasyPermissions.hasPermissions(MainApplication.getInstance(), perms)) {
                    // Ask for one permission
                    EasyPermissions.requestPermissions(
                            MainApplication.getCurrentActivity(),
                            "需要摄像头的权限",
                            0,
                            perms);
                }else {
                    videoMute = false;
                    mIvCamera.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_open));
                    tv_camera.setText("关闭视频");
                    CameraOpen();
                }
            }else {
                videoMute = true;
                mIvCamera.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_close));
                tv_camera.setText("开启视频");
                CameraClose();
            }
        });

        /*扬声器*/
        mSpeakerMuteBtn.setOnClickListener(v -> {
            // The speaker toggle only flips the flag and its label and icon. No permission is
            // needed, and the value is just forwarded in goToMeeting.
            if ( speakerMute){
                speakerMute = false;
                tv_speaker.setText("扬声器");
                mIvSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_open));
            }else {
                speakerMute = true;
                tv_speaker.setText("听筒");
                mIvSpeaker.setImageDrawable(getResources().getDrawable(R.drawable.ic_tingtong));
            }
        });

    }

    // 1.验证直播间是否存在是否符合加入条件 => 2.加入直播间。
    private void getMeetingToken(String meetingId){
        // The first step of the join chain. On success it stores role, token and meeting id before
        // calling isShowMeetingAuthPopup, which reads mRole, so this order must be kept. On error
        // the chain stops after a log line.
        Network.getYbLiveApi().getMeetingToken(meetingId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<GetMeetingTokenResBean>(mContext, false) {
                    @Override
                    protected void _onNext(GetMeetingTokenResBean getMeetingTokenResBean) {
                        mRole = getMeetingTokenResBean.getTag_name();
                        mMeetingToken = getMeetingTokenResBean.getToken();
                        mMeetingId = "" + getMeetingTokenResBean.getMeeting_id();
                        // A true result means a notice popup is showing, and joining stops there.
                        if (isShowMeetingAuthPopup(getMeetingTokenResBean.getState(),getMeetingTokenResBean.getIsLocked())){
                            return;
                        }
                        getUserJoinedMeeting(Integer.parseInt(mUserId));
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }


    /**
     * 1、调用getMeetingToken()方法获取会议Token
     * 2、调用getUserJoinedMeeting()方法，判断用户是否在其他设备加入会议
     *   2.1、如果有加入频道，确认后调用kickOffUser()方法让用户加入频道
     *   2.2、如果没加入频道，调用goToMeeting()方法加入频道
     * @param userId
     */
    private void getUserJoinedMeeting(int userId){
        Network.getYbLiveApi().getUserJoinedMeeting(userId)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UserJoinedMeetingResBean>(mContext) {
                    @Override
                    protected void _onNext(UserJoinedMeetingResBean userJoinedMeetingResBean) {
                        // A non-empty meeting_id means the account is already in a meeting. The
                        // user must confirm, and only then is that session kicked off before
                        // joining. Cancel does nothing further. An empty id goes straight to
                        // goToMeeting.
                        if (!TextUtils.isEmpty(userJoinedMeetingResBean.meeting_id)){
                            confirmPopupView = new ConfirmPopupView(mContext);
                            confirmPopupView.setTitleContent("","您的账号已在其他设备加入会议，是否确定使用本设备入会？");
                            confirmPopupView.setConfirmText("确定前往");
                            confirmPopupView.setCancelText("取消");
                            confirmPopupView.setListener(() -> {
                                UserJoinedMeetingReqBean userJoinedMeetingReqBean = new UserJoinedMeetingReqBean();
                                userJoinedMeetingReqBean.user_id = Integer.parseInt(mUserId);
                                // The kick request targets the meeting returned by the server, not
                                // the one being joined.
                                kickOffUser(userJoinedMeetingResBean.meeting_id,userJoinedMeetingReqBean);
                            },null);

                            new XPopup.Builder(mContext)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(confirmPopupView)
                                    .show();

                        }else {
                            goToMeeting();
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    private void kickOffUser(String meetingId,UserJoinedMeetingReqBean userJoinedMeetingReqBean){
        Network.getYbLiveApi().kickOffUser(meetingId,userJoinedMeetingReqBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        // goToMeeting runs only after the kick succeeds. If it fails, the error is
                        // just logged and the popup stays open.
                        goToMeeting();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }


    private void hideKeyboard() {
        // Each field is only used when it is attached to a window, because hideSoftInputFromWindow
        // needs its token.
        if (mRoomEditText.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mRoomEditText.getWindowToken(), 0);
        }
        if (mUserEditText.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mUserEditText.getWindowToken(), 0);
        }
    }

    private void startMeetingActivity(Context context, Intent intent){
        Intent completeIntent = intent;
        // Sets the target class on the caller's intent, starts MeetingActivity, and then closes
        // this popup.
        completeIntent.setClass(context, MeetingActivity.class);
        context.startActivity(completeIntent);
        dismiss();
    }

    /* 打开摄像头开始预览，但是并未开始编码 */
    public void CameraOpen() {
        // The placeholder background is hidden first so the preview shows through. The failure
        // branch makes it visible again.
        mRlCameraBg.setVisibility(View.GONE);
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceHolder);

            int specWidth = surfaceView.getWidth();
            int specHeight = surfaceView.getHeight();
            // 选择合适的预览尺寸
            Camera.Parameters Paras = mCamera.getParameters();
            // The preview size is matched to the current on-screen size of the SurfaceView, so the
            // aspect ratio follows the view.
            Size size = getBestPreviewSize(specWidth, specHeight);
            Paras.setPreviewSize(size.width, size.height);

            mCamera.setParameters(Paras);
            // 开始预览
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Errors from open, setPreviewDisplay or setParameters leave the camera closed and
            // video switched off.
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            videoMute = true;
            mRlCameraBg.setVisibility(View.VISIBLE);
            mIvCamera.setImageDrawable(getResources().getDrawable(R.drawable.ic_camera_close));
            tv_camera.setText("开启视频");
            Toast.makeText(getContext(), "surface created failed", Toast.LENGTH_SHORT).show();
        }
    }

    public void CameraClose(){
        mRlCameraBg.setVisibility(View.VISIBLE);
        // Stops the preview and releases the camera, then clears the field so surfaceDestroyed and
        // the next CameraOpen see no open camera.
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Reopens the preview when a surface is created again and video was left on, for example
        // after surfaceDestroyed closed it.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && !videoMute) {
            CameraOpen();
        }
    }

    /* 当surface的视图发生改变时被调用 */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // 如果预览无法更改或旋转，注意此处的事件
        // 确保在这里停止预览
        if (mSurfaceHolder.getSurface() == null) {
            return ;
        }
        // 停止预览效果
        try {
            // The preview is stopped before changing the display and size, and each stage has its
            // own catch, so a failed stop still lets the restart be tried.
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 以新的设置重新开始预览
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);

            Camera.Parameters parameters = mCamera.getParameters();
            // The new surface width and height from the callback choose the preview size, not the
            // view's earlier measurements.
            Size size = getBestPreviewSize(w, h);
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
            mCamera.startPreview();

        } catch (Exception e) {
            Log.d("fullscreenJoinMeeting", "Error starting camera preview: " + e.getMessage());
        }
    }

    private Size getBestPreviewSize(int specWidth, int specHeight) {
        // 选择合适的预览尺寸
        Camera.Parameters Paras = mCamera.getParameters();
        List<Size> supportedPreviewSizes = Paras.getSupportedPreviewSizes();

        Size biggestSize = null;
        // Ratios are always long side over short side, so portrait and landscape sizes compare
        // equally. Example: a 1080x1440 view gives 1.333. Among 1920x1080 (deviation 0.444) and
        // 1280x960 (deviation 0), the second is chosen.
        float requestRatio = ((float) Math.max(specWidth, specHeight)) / Math.min(specWidth, specHeight);
        float deviation = -1;
        for (Size size : supportedPreviewSizes) {
            float curRatio = ((float) Math.max(size.width, size.height)) / Math.min(size.width, size.height);
            curRatio = Math.abs(curRatio - requestRatio);
            // The first size seeds the best candidate. Later sizes replace it only with a strictly
            // smaller deviation, so ties keep the earlier size. An empty list returns null.
            if (deviation < 0) {
                biggestSize = size;
                deviation = curRatio;
            }

            if (curRatio < deviation) {
                biggestSize = size;
                deviation = curRatio;
            }
        }

        return biggestSize;
    }

    /* surface视图销毁时调用 */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only closes when a camera is open, so destroying the surface with video off does
        // nothing.
        if (mCamera != null) {
            CameraClose();
        }
    }

    /**
     * webRTC接入判断检测
     * @param state
     * @param isLocked
     * @return
     */
    public boolean isShowMeetingAuthPopup(String state,boolean isLocked){
        // 检测直播结束 =============================
        if (state.equals("end")){
            singleBtnPopupView.setTitleContent("","直播已结束");
            singleBtnPopupView.setConfirmText("我知道了");
            new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(singleBtnPopupView)
                    .show();
            return true;
        }

        // 检测房间是否被锁定 ==============================
        boolean isHost = mRole != null && mRole.equals("host");
        boolean isCoHost = mRole != null && mRole.equals("co-host");
        // 主播或者连麦者不进行验证
        if (isLocked && !isHost && !isCoHost){
            singleBtnPopupView.setTitleContent("","直播已被锁定，暂时无法加入");
            singleBtnPopupView.setConfirmText("我知道了");
            new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(singleBtnPopupView)
                    .show();
            return true;
        }
        return false;
    }


    public String getUserMetadata(){
        // Builds a JSON string such as
        // {"userId":"12","nickname":"Ann","role":"host","avatar":"","video":true,"muted":false,"screen":false}.
        // Here video is the inverse of videoMute, while muted is audioMute as is.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("userId", mUserId);
        jsonMap.put("nickname", mUserName);
        jsonMap.put("role", mRole);
        jsonMap.put("avatar", "");
        jsonMap.put("video", videoMute? false : true);
        jsonMap.put("muted", audioMute);
        jsonMap.put("screen", false);
        JSONObject jsonObj = new JSONObject(jsonMap);
        final String userContext = jsonObj.toString();
        return userContext;
    }

    public void goToMeeting(){
        // Carries every collected value to MeetingActivity under fixed extra keys, including the
        // metadata JSON built from the same flags.
        Intent intent = new Intent();
        intent.putExtra("UserId",mUserId);
        intent.putExtra("UserName",mUserName);
        intent.putExtra("Token",mMeetingToken);
        intent.putExtra("MeetingId",mMeetingId);
        intent.putExtra("AudioMute",audioMute);
        intent.putExtra("VideoMute",videoMute);
        intent.putExtra("SpeakerMute",speakerMute);
        intent.putExtra("UserMetaData",getUserMetadata());
        intent.putExtra("RoleType",mRole);
        startMeetingActivity(mContext,intent);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_join_meeting;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The layout listener is attached to the activity's decor view, which outlives this popup,
        // so it is removed here.
        if (onGlobalLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // Recording is only stopped while unmuted, because the mute branch already stopped it.
        if (mAudioRecordManager != null && !audioMute) {
            mAudioRecordManager.stopRecording();
        }
    }


}

/*
 * Runs a one-to-one video consultation on the NetEase AVChat SDK, either answering an incoming
 * call or placing an outgoing one, chosen by the "coming" extra. onCreate enables the engine and
 * camera preview, then parseIntent picks the path: incoming waits for accept or reject, and
 * outgoing calls call2 and starts a one-second timer that drives timeOutAction. SDK callbacks
 * (callee ack, hangup, onUserJoined, onCallEstablished) swap the three button panels and place the
 * two renderers, with one in the large layout and the other in the FloatWindowHelper window. Flags
 * such as joinSucceed, isPause and isLocalLarge are shared between click handlers, lifecycle
 * methods and the float-window callback.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.constants.ConsultationType;
import com.soldatra.beiybdoctor.handler.ChatVideoHandler;
import com.soldatra.beiybdoctor.helper.FloatWindowHelper;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.tools.AVChatSoundPlayer;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MyChronometer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatVideoActivity extends BaseActivity implements AVChatStateObserverLite {

    /**
     * Intent extra keys used by outCallingActivity and read back in parseIntent. PATIENTID's value
     * also serves as the JSON key for the patient id in an incoming call's extra string.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String TOJSON = "tojson";
    private static final String TONAME = "toname";
    private static final String PATIENTID = "staffId";
    private static final String ORDERID = "orderid";
    private static final String CONSULTSTATUS = "consultstatus";

    @Bind(R.id.iv_small_screen)
    ImageView mIvSmallScreen;
    @Bind(R.id.tv_time)
    MyChronometer mTvTime;
    @Bind(R.id.tv_health_record)
    TextView mTvHealthRecord;
    @Bind(R.id.linear_hospital_layout)
    LinearLayout mLinearHospitalLayout;
    @Bind(R.id.tv_receive_agree)
    TextView mTvReceiveAgree;
    @Bind(R.id.tv_receive_reject)
    TextView mTvReceiveReject;
    @Bind(R.id.tv_call_cancel)
    TextView mTvCallCancel;
    @Bind(R.id.tv_going_switch)
    TextView mTvGoingSwitch;
    @Bind(R.id.tv_going_abord)
    TextView mTvGoingAbord;
    @Bind(R.id.linear_receive_layout)
    LinearLayout mLinearReceiveLayout;
    @Bind(R.id.linear_going_layout)
    LinearLayout mLinearGoingLayout;
    @Bind(R.id.tv_hospital)
    TextView mTvHospital;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.linear_large_layout)
    LinearLayout mLinearLargeLayout;
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    /**
     * Call descriptor whose chat id drives accept2, hangUp2 and the observer filters. An incoming
     * call gets it from the intent; an outgoing call gets it only once call2 succeeds.
     */
    private AVChatData mAVChatData;
    private AVChatCameraCapturer mAVChatCameraCapturer;

    private String myselfAccout = "";//自己的云信号
    private String masterAccount = "";//对方的云信号
    /**
     * Set from the "coming" extra in parseIntent and never changed afterwards.
     */
    private boolean isComing = false; //true:激活状态  false:主动发起
    private boolean isPause = false;//true:后台运行     false:前台运行
    /**
     * Tracks which renderer is in the large layout so that each float-window tap swaps the two.
     */
    private boolean isLocalLarge = false;//本地渲染到大屏幕上
    /**
     * Set only by onUserJoined. It gates shrinking to the background and opening the health
     * record, because both need a peer renderer to place.
     */
    private boolean joinSucceed = false;//加入频道
    /**
     * Compared against timer ticks in timeOutAction, not against a clock.
     */
    private static final int TIMEOUT = 120;//超时
    private AVChatSurfaceViewRenderer myselfRender;
    private AVChatSurfaceViewRenderer masterRender;
    private Timer mTimer;
    private String patientId = "";
    private String orderId = "";
    /**
     * True when the order's status should be moved to ConsultationType.CONNECT once the call is
     * established. It is set from the caller's status or from the incoming JSON.
     */
    private boolean updateOrderStatus = false;//更新订单状态

    /**
     * 被动激活接听界面的启动代码
     */
    public static void comeCallingActivity(Context context, AVChatData mAVChatData) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as an SDK
        // incoming-call observer. SINGLE_TOP avoids stacking a second copy over a running one.
        Intent intent = new Intent(context, ChatVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The call data is passed as a Serializable extra and read back in parseIntent with
        // getSerializableExtra.
        intent.putExtra("coming", true);
        intent.putExtra("KEY_CALL_CONFIG", mAVChatData);
        context.startActivity(intent);
    }

    /**
     * 用户主动拨打界面的启动代码
     */
    public static void outCallingActivity(Context context, String orderId, String status, String account, String toname, String suggestId, String tojson) {
        Intent intent = new Intent(context, ChatVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("coming", false);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CONSULTSTATUS, status);
        intent.putExtra(TOJSON, tojson);
        intent.putExtra(TONAME, toname);
        // suggestId travels under the PATIENTID key and becomes patientId, which the health-record
        // button later passes on.
        intent.putExtra(PATIENTID, suggestId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated the activity after killing it. The live
        // call session isn't rebuilt, so the activity closes at once.
        if (savedInstanceState != null) {//首先判断是否为异常销毁导致重建界面
            finish();
            return;
        }
        Log.v("vchat_trace","视频通话==onCreate");
        setContentView(R.layout.activity_chat_video_layout);
        LogUtil.dmsg("onCreate=====新创建视频会诊：");
        // Must run after setContentView and before initStatus, which reads the bound
        // mLinearStatusLayout.
        ButterKnife.bind(this);
        initStatus(R.color.transparent);//设置状态栏颜色
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);//播放提示音
        MainApplication.getInstance().setVideoLiving(true);
        // The floating window is created up front so the render and callback methods can use it
        // later in the call.
        FloatWindowHelper.share().create(mContext);
        initListener();
        // The engine and preview are started before parseIntent, which may immediately place a
        // call with call2.
        initVideo();
        parseIntent();
    }


    /**
     * On KitKat and later the status bar turns translucent and the content draws under it. The
     * spacer view is then sized to the status-bar height so the layout isn't hidden beneath it;
     * below KitKat the spacer is removed.
     */
    public void initStatus(int color) {
        //确定 设置状态栏颜色  检测当前手机系统版本是否是kitkat之后版本 其余不可设置,状态栏一直是黑色的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            //状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            //获取状态栏高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            int statusHight = CustomTools.getStatusBarHeight(this);
            params.height = statusHight;
            mLinearStatusLayout.setLayoutParams(params);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(color));
        } else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }


    public void initListener() {
        // Handles taps on the floating window. While the activity is paused, the tap reopens it.
        // Otherwise the tap swaps which renderer sits in the large layout and flips isLocalLarge
        // to match.
        FloatWindowHelper.share().setCallback(new CallBack() {
            @Override
            public void callBack() {
                LogUtil.dmsg("点击回调");
                if (isPause) { //可能处于后台
                    LogUtil.dmsg("运行在后台");
                    // The application context is used because the activity may not be in the
                    // foreground, and that context requires NEW_TASK.
                    Intent intent = new Intent(MainApplication.getInstance().mContext, ChatVideoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    MainApplication.getInstance().mContext.startActivity(intent);
                } else {
                    LogUtil.dmsg("窗口正常");
                    if (isLocalLarge) {
                        renderMyselfSmall(); //重新加载自己的，放置到最上层
                        renderMasterLarge();
                        isLocalLarge = false;
                    } else {
                        renderMyselfLarge();
                        renderMasterSmall();
                        isLocalLarge = true;
                    }

                }
            }
        });
    }


    /**
     * Reads the call setup from the intent and puts the UI into its first state. Observers are
     * registered on both paths before any call event can arrive.
     */
    private void parseIntent() {
        isComing = getIntent().getBooleanExtra("coming", false);
        LogUtil.dmsg("视频发起状态===：" + isComing);
        if (isComing) {
            mAVChatData = (AVChatData) getIntent().getSerializableExtra("KEY_CALL_CONFIG");
            if (mAVChatData != null) {
                masterAccount = mAVChatData.getAccount();
                LogUtil.dmsg("对方的网易云账号===：" + masterAccount);
                // Incoming: shows only the accept/reject panel.
                changeLayout(View.GONE, View.VISIBLE, View.GONE);
                registerNetCallObserver(true);
                String extra = mAVChatData.getExtra();
                LogUtil.dmsg("拓展字段：" + extra);
                // With an empty extra, patientId and orderId stay "" and updateOrderStatus stays
                // false. A JSONException leaves whichever fields were parsed before the failing
                // call.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extra);
                        patientId = jsonObject.optString(PATIENTID);
                        Log.v("vchat_extra",patientId);
                        Log.v("vchat_extra",extra);
                        updateOrderStatus = jsonObject.optBoolean("needUpdateOrderStatus");
                        orderId = jsonObject.optString("orderId");
                        // The title is the inviting hospital's name when toHospital is true, and
                        // the inviting user's name otherwise.
                        if (jsonObject.optBoolean("toHospital")) {
                            showHospital(jsonObject.optString("fromHospitalName"), "邀请您进行会诊...");
                        } else {
                            showHospital(jsonObject.optString("fromUserName"), "邀请您进行会诊...");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // The timeout timer starts before the call is placed, so ticks count from the moment
            // the screen opens.
            startTimer();
            masterAccount = getIntent().getStringExtra(KEY_ACCOUNT);
            String toname = getIntent().getStringExtra(TONAME);
            patientId = getIntent().getStringExtra(PATIENTID);
            String consultationStatus = getIntent().getStringExtra(CONSULTSTATUS);
            // Only a status equal to ConsultationType.READIED leads to the order update; any other
            // value, including null, leaves it false.
            if (ConsultationType.READIED.equals(consultationStatus)) {
                updateOrderStatus = true;
            }
            orderId = getIntent().getStringExtra(ORDERID);
            String tojson = getIntent().getStringExtra(TOJSON);
            showHospital(toname, "正在等待对方接受邀请...");
            LogUtil.dmsg("拨打谁的====：" + masterAccount);
            changeLayout(View.VISIBLE, View.GONE, View.GONE);
            registerNetCallObserver(true);
            // tojson is forwarded unchanged as the call's extension message, which the callee
            // reads as its extra.
            outCalling(tojson);
        }
    }

    /**
     * 显示医院名字和提示
     */
    private void showHospital(String name, String tips) {
        LogUtil.dmsg("医院：" + name + "====提示:" + tips);
        mTvHospital.setText(name);
        mTvTips.setText(tips);
    }

    /**
     * 切换布局
     *
     * @param isCalling    拨打中
     * @param isReceiveing 接听中
     * @param isGoing      通话中
     */
    private void changeLayout(int isCalling, int isReceiveing, int isGoing) {
        mTvCallCancel.setVisibility(isCalling);
        mLinearReceiveLayout.setVisibility(isReceiveing);
        mLinearGoingLayout.setVisibility(isGoing);
    }

    /**
     * 初始化视频通话功能
     */
    private void initVideo() {
        // Order matters: RTC first, then video, then the capturer and parameters, and finally the
        // preview. closeRtc undoes these steps in reverse order.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();

        // 初始化视频采集模块。
        mAVChatCameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(mAVChatCameraCapturer);

        // 设置初始化视频模块参数。
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);    // 实时获取对端音量大小
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        AVChatManager.getInstance().setParameters(parameters);

        //启动视频预览
        AVChatManager.getInstance().startVideoPreview();
    }

    /**
     * 同意接听
     */

    public void agreeCalling() {
        // Does nothing until mAVChatData is set.
        if (mAVChatData != null) {
            AVChatManager.getInstance().accept2(mAVChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtil.dmsg("接受视频成功===onSuccess");
                    changeLayout(View.GONE, View.GONE, View.VISIBLE);
                }

                @Override
                public void onFailed(int i) {
                    LogUtil.dmsg("接受视频失败===onFailed");
                    closeRtc();
                    finish();
                    // Error code -1 gets the local-start-failure message, and every other code
                    // gets the generic connection-failure message. finish is called first, and the
                    // toast still shows afterwards.
                    if (i == -1) {
                        Toast.makeText(mContext, "本地音视频启动失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "建立连接失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    closeRtc();
                    finish();
                    LogUtil.dmsg("接受视频异常===onException");
                }
            });
        }
    }

    /**
     * 挂断通话（拒绝、取消或结束）
     */

    private void rejectCalling(final String type) {
        if (mAVChatData != null) {
            AVChatManager.getInstance().hangUp2(mAVChatData.getChatId(), new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    LogUtil.dmsg("视频结束onSuccess=====：" + type);
                    finish();
                }

                @Override
                public void onFailed(int i) {
                    LogUtil.dmsg("视频结束onFailed=====：" + type);
                    finish();
                }

                @Override
                public void onException(Throwable throwable) {
                    LogUtil.dmsg("视频结束onException=====：" + type);

                    finish();
                }
            });
        } else {
            finish();
        }
        closeRtc();
    }

    /**
     * 注册监听
     */
    private void registerNetCallObserver(boolean register) {
        // onDestroy calls this again with false to unregister. That only works because the
        // observers are kept in fields, so the same instances are passed both times.
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register);// 监听对方的响应：接听、拒绝、忙
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);// 监听对方挂断
    }

    /**
     * 监听对方挂断
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent info) {
            // Events for other chat ids are ignored, and so is every event that arrives before
            // mAVChatData is set.
            if (mAVChatData != null && mAVChatData.getChatId() == info.getChatId()) {
                // 对方挂断了通话
                LogUtil.dmsg("视频接通了=======监听到对方已挂断");
                Toast.makeText(mContext, "视频通话已结束", Toast.LENGTH_SHORT).show();
                closeRtc();
                finish();
            }
        }
    };

    /**
     * 监听对方的响应：接听、拒绝、忙
     */
    Observer<AVChatCalleeAckEvent> callAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            if (mAVChatData != null && mAVChatData.getChatId() == ackInfo.getChatId()) {
                LogUtil.dmsg("视频没有了------：" + ackInfo.getEvent());
                if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    // 对方正在忙
                    LogUtil.dmsg("对方正忙，没时间接听");
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                    Toast.makeText(mContext, "对方正在会诊中,请稍后再试", Toast.LENGTH_SHORT).show();
                    closeRtc();
                    finish();
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    // 对方拒绝接听
                    Toast.makeText(mContext, "对方已拒绝", Toast.LENGTH_SHORT).show();
                    LogUtil.dmsg("对方拒绝接听");
                    closeRtc();
                    finish();
                } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    // 对方同意接听
                    LogUtil.dmsg("对方同意接听");
                    changeLayout(View.GONE, View.GONE, View.VISIBLE);
                }
            }
        }
    };
    /**
     * Created when the activity object is built, so the timer has somewhere to post from the very
     * first tick. closeTimer sets it to null.
     */
    private ChatVideoHandler mChatVideoHandler = new ChatVideoHandler(ChatVideoActivity.this);
    /**
     * Incremented on the Timer thread and never reset.
     */
    private int timerCount = 0;

    /**
     * 发起视频呼叫
     *
     * @param tag 扩展消息
     */
    public void outCalling(String tag) {
        // 发起通话
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = tag;
        AVChatManager.getInstance().call2(masterAccount, AVChatType.VIDEO, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // Storing the call data here lets hangUp2 and the ack and hangup observers match
                // this call.
                mAVChatData = data;
                LogUtil.dmsg("视频拨打成功");
            }

            @Override
            public void onFailed(int code) {
                // A 403 failure shows the no-permission message; every other code shows the
                // generic call-failed message.
                if (code == 403) {
                    Toast.makeText(mContext, R.string.avchat_no_permission, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.avchat_call_failed, Toast.LENGTH_SHORT).show();
                }
                LogUtil.dmsg("视频拨打成功===:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.dmsg("视频拨打异常===:");
            }
        });
    }

    @OnClick({R.id.tv_call_cancel, R.id.tv_health_record, R.id.tv_receive_reject, R.id.tv_receive_agree, R.id.tv_going_abord, R.id.tv_going_switch, R.id.iv_small_screen, R.id.linear_large_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This case does nothing, although the view is still bound as a click target.
            case R.id.linear_large_layout:
                break;
            case R.id.iv_small_screen:
                // The peer moves to the floating window and the local preview fills the large
                // layout before the task goes to the back. onRestart later reverses this
                // arrangement.
                if (joinSucceed) { //有人加入才可以隐藏
                    renderMasterSmall();
                    renderMyselfLarge();
                    moveTaskToBack(true); //隐藏到后台
                }
                break;
            case R.id.tv_receive_agree://同意接听
                agreeCalling();
                break;
            case R.id.tv_receive_reject: //拒绝会诊
                rejectCalling("avchatreject");
                break;
            case R.id.tv_going_switch: //切换镜头
                if (doubleClick(System.currentTimeMillis())) {
                    if (mAVChatCameraCapturer != null) {
                        LogUtil.dmsg("进来切换摄像头");
                        mAVChatCameraCapturer.switchCamera();
                    }
                }
                break;
            case R.id.tv_going_abord: //结束会诊
                // hangUp2 is only issued here and completes asynchronously, while disableRtc runs
                // straight after the request is sent rather than in its callback.
                AVChatManager.getInstance().stopVideoPreview();
                AVChatManager.getInstance().disableVideo();
                rejectCalling("avchatclose");
                /** 停净视频引擎 */
                AVChatManager.getInstance().disableRtc();
                break;
            case R.id.tv_call_cancel: //取消呼叫
                rejectCalling("avchatcancel");
                break;
            case R.id.tv_health_record: //查看档案
                if (joinSucceed) { //有人加入才可以隐藏
                    // Opens the patient record with the "video" flag set, then shrinks the call
                    // into the floating window the same way the small-screen button does.
                    Intent intent = new Intent(mContext, PatientMessageActivity.class);
                    intent.putExtra("id", patientId);
                    intent.putExtra("video", true);
                    startActivity(intent);
                    renderMasterSmall();
                    renderMyselfLarge();
                    moveTaskToBack(true); //隐藏到后台
                }
                break;
        }
    }


    /**
     * 关闭rtc
     */
    private void closeRtc() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        /** 停净视频引擎 */
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * Surface
     * ======================================================================================================
     */

    /**
     * 将对方的surface View渲染到Small上
     */
    private void renderMasterSmall() {
        // The renderer is created lazily and reused, so the same surface moves between the
        // floating window and the large layout.
        if (masterRender == null) {
            masterRender = new AVChatSurfaceViewRenderer(this);
        }
        masterRender.setBackgroundColor(Color.parseColor("#000000"));
        // Passes false and the peer's account, whereas renderMyselfSmall passes true and an empty
        // string.
        FloatWindowHelper.share().show(masterRender, false, masterAccount);
    }

    /**
     * 将对方的surface View渲染到LargeView上
     */
    @SuppressLint("ResourceAsColor")
    private void renderMasterLarge() {
        // Binds the peer's stream to masterRender and attaches the view only when
        // setupRemoteVideoRender returns true. If it returns false, the large layout keeps what it
        // had.
        if (masterRender == null) {
            masterRender = new AVChatSurfaceViewRenderer(this);
        }
        // 设置显示界面
        boolean larger = AVChatManager.getInstance().setupRemoteVideoRender(masterAccount, masterRender, false, 1);
        LogUtil.dmsg("渲染对方到大屏幕上======：" + larger);
        if (larger) {
            if (masterRender != null) {
                // A View can have only one parent, so the renderer is detached from wherever it
                // sits, such as the floating window, before addView. Otherwise addView would throw
                // IllegalStateException.
                if (masterRender.getParent() != null) {
                    ((ViewGroup) masterRender.getParent()).removeView(masterRender);
                }
                if (mLinearLargeLayout != null) {
                    mLinearLargeLayout.removeAllViews();
                    // Replaces the opaque black background set in renderMasterSmall so the video
                    // surface is visible.
                    ColorDrawable dd = new ColorDrawable(Color.parseColor("#00000000"));
                    masterRender.setBackground(dd);
                    mLinearLargeLayout.addView(masterRender);
                    // The large view stays out of the media-overlay layer so that the small
                    // renderer can draw above it.
                    masterRender.setZOrderMediaOverlay(false);
                }
            }
        }
    }


    /**
     * 将自己的surface View渲染到Small上
     */
    private void renderMyselfSmall() {
        if (myselfRender == null) {
            myselfRender = new AVChatSurfaceViewRenderer(this);
        }
        FloatWindowHelper.share().show(myselfRender, true, "");
    }

    /**
     * 渲染自己到大屏幕上
     */
    @SuppressLint("ResourceAsColor")
    private void renderMyselfLarge() {
        // Mirrors renderMasterLarge for the local camera, using setupLocalVideoRender.
        if (myselfRender == null) {
            myselfRender = new AVChatSurfaceViewRenderer(this);
        }
        boolean large = AVChatManager.getInstance().setupLocalVideoRender(myselfRender, false, 1);
        if (large) {
            if (myselfRender != null) {
                if (myselfRender.getParent() != null) {
                    ((ViewGroup) myselfRender.getParent()).removeView(myselfRender);
                }
                if (mLinearLargeLayout != null) {
                    mLinearLargeLayout.removeAllViews();
                    ColorDrawable dd = new ColorDrawable(Color.parseColor("#00000000"));
                    myselfRender.setBackground(dd);
                    mLinearLargeLayout.addView(myselfRender);
                    myselfRender.setZOrderMediaOverlay(false);
                }
            }
        }
    }


    @Override
    protected void onResume() {
        // isPause is what the float-window callback reads to decide between reopening the activity
        // and swapping the views.
        isPause = false;
        super.onResume();
        LogUtil.dmsg("视频====onResume");
        Log.v("vchat_trace","视频通话==onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.dmsg("视频====onPause");
        isPause = true;
        Log.v("vchat_trace","视频通话==onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.dmsg("视频====onRestart");
        isPause = false;

        // Returning from the background restores the default arrangement, with the peer large and
        // the local preview small. This happens only once a peer has joined.
        if (joinSucceed) {
            renderMasterLarge();
            renderMyselfSmall();
            isLocalLarge = false;
        }
        Log.v("vchat_trace","视频通话==onRestart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.dmsg("视频====onStop");

        Log.v("vchat_trace","视频通话==onStop");
    }

    @Override
    protected void onDestroy() {
        LogUtil.dmsg("视频通话==onDestroy");
        // The null check covers the case where the views have already been unbound.
        if (mTvTime != null) {
            mTvTime.stop();
        }
        closeTimer();
        MainApplication.getInstance().setVideoLiving(false);
        AVChatSoundPlayer.instance().stop();
        FloatWindowHelper.share().destroy();

        Log.v("vchat_trace","视频通话==onDestroy");
        // Unregistration happens last, after the timer, sound and floating window are released.
        registerNetCallObserver(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * AVChatStateObserverLite
     * =======================================================================================================
     */

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
        LogUtil.dmsg("onJoinedChannel=======");
    }

    @Override
    public void onLeaveChannel() {
    }


    /**
     * 有人加入
     */
    @Override
    public void onUserJoined(String account) {
        LogUtil.dmsg("有人加入===onUserJoined=======:" + account);
        joinSucceed = true;
        mIvSmallScreen.setVisibility(View.VISIBLE);
        mLinearHospitalLayout.setVisibility(View.GONE);
        // The account reported by the SDK replaces masterAccount, which is what the remote-render
        // setup uses.
        this.masterAccount = account;
        renderMasterLarge();
    }

    @Override
    public void onUserLeave(String account, int event) {
        LogUtil.dmsg("onUserLeave=======:" + account);
    }

    /**
     * 通话建立后停止计时和提示音
     */
    @Override
    public void onCallEstablished() {
        // Stops the outgoing timeout timer and the ringer, starts the on-screen call clock and
        // moves the local preview into the floating window. For an incoming call the timer was
        // never started, so closeTimer has nothing to cancel.
        LogUtil.dmsg("加入成功====onCallEstablished=======:");
        if (mTvTime != null) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.start();
        }
        closeTimer();
        AVChatSoundPlayer.instance().stop();
        renderMyselfSmall();
        // The order update happens once here, on establishment, and not when the call is accepted.
        shouldUpdateOrderStatus(updateOrderStatus);
    }

    /**
     * 根据状态判断是否改变状态
     */
    private void shouldUpdateOrderStatus(boolean shouldUpdate) {
        // Sends a consultation update that moves orderId to ConsultationType.CONNECT.
        if (shouldUpdate) {
            HomeTools.consultationPutRequest(mContext, orderId, ConsultationType.CONNECT);
        }
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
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
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onDisconnectServer(int cause) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    /**
     * With TIMEOUT at 120, a count of exactly 115 shows the no-answer toast once. Counts from 121
     * onward cancel the timer and hang up as a cancel.
     */
    public void timeOutAction(int count) {
        if (count == TIMEOUT - 5) {
            Toast.makeText(mContext, "对方无人接听，请稍后再试", Toast.LENGTH_SHORT).show();
        }
        if (count > TIMEOUT) {
            closeTimer();
            rejectCalling("avchatcancel");
        }
    }

    /**
     * Does nothing if no timer exists. Setting mChatVideoHandler to null also stops later ticks
     * from posting their message.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mChatVideoHandler = null;
        }
    }

    /**
     * 计时器
     */
    private void startTimer() {
        // Runs a fixed-delay task on the Timer's own thread, with the first run at once and then
        // one run every second. The first message therefore carries arg1 = 1.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerCount++;
                final ChatVideoHandler handler = mChatVideoHandler;
                if (handler != null) {
                    // Each tick sends a Message with what = 0 and the running count in arg1 to
                    // mChatVideoHandler instead of touching views from the Timer thread.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = timerCount;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.dmsg("权限回调11111：" + requestCode + "=====:" + resultCode + "======:" + data);
    }
}

/*
 * Runs one chat screen on the EMClient SDK for the user or group id passed in the launching
 * intent, sending text, press-and-hold voice and image messages and showing the conversation
 * through TalkAdapter. onCreate binds views, reads the intent, builds the adapter, opens the
 * conversation and registers a broadcast receiver for photos picked in SelectPicActivity. Camera
 * and crop results come back through onActivityResult. Every send path sets the chat type in
 * publicSendAction, which then refreshes the list. The activity handles incoming messages only
 * between onResume and onStop, and it exposes its live instance through the static mTalkActivity
 * until onDestroy.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TalkAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.PatientInforBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientInforByGroupid;
import com.soldatra.beiybdoctor.bean.resultbean.RefreshEvent;
import com.soldatra.beiybdoctor.dialog.Picture_Select_Dialog;
import com.soldatra.beiybdoctor.easemob.controller.EaseUI;
import com.soldatra.beiybdoctor.easemob.model.EaseAtMessageHelper;
import com.soldatra.beiybdoctor.easemob.model.EaseConstant;
import com.soldatra.beiybdoctor.easemob.model.EaseVoiceRecorder;
import com.soldatra.beiybdoctor.easemob.runtimepermissions.PermissionsManager;
import com.soldatra.beiybdoctor.easemob.runtimepermissions.PermissionsResultAction;
import com.soldatra.beiybdoctor.easemob.utils.EaseCommonUtils;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.photoAlbum.Constant;
import com.soldatra.beiybdoctor.photoAlbum.SelectPicActivity;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.RxBus;
import com.soldatra.beiybdoctor.view.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class TalkActivity extends BaseActivity implements EMMessageListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * These fields are filled by TalkActivity$$ViewBinder during ButterKnife.bind and must stay
     * non-private so it can assign them; they are null until onCreate binds them.
     */
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @Bind(R.id.viewline)
    View mViewline;
    @Bind(R.id.mylistView)
    MyListView mMylistView;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.et_chat)
    EditText mEtChat;
    @Bind(R.id.btn_send)
    TextView mBtnSend;
    @Bind(R.id.linear_edit_layout)
    LinearLayout mLinearEditLayout;
    @Bind(R.id.relative_keyborad_layout)
    RelativeLayout mRelativeKeyboradLayout;
    @Bind(R.id.relative_voice_layout)
    RelativeLayout mRelativeVoiceLayout;
    @Bind(R.id.relative_photo_layout)
    RelativeLayout mRelativePhotoLayout;
    @Bind(R.id.iv_start_voice)//语音按钮
            RelativeLayout mIvStartVoice;
    @Bind(R.id.iv_animation_voice)
    ImageView mIvAnimationVoice;
    @Bind(R.id.linear_btn_layout)
    LinearLayout mLinearBtnLayout;
    @Bind(R.id.iv_keyboard)
    ImageView mIvKeyboard;
    @Bind(R.id.iv_voice)
    ImageView mIvVoice;


    /**
     * Request codes that onActivityResult switches on: SELECT_CAMER is passed with the camera
     * intent and PICTURE_HANDLER with the crop intent.
     */
    private static final int SELECT_XIANGCE = 1;//本地相册上传
    private static final int SELECT_CAMER = 2;//本地相机上传
    private static final int PICTURE_HANDLER = 3;//图片回调
    /**
     * Created in initListener. Its confirm button opens the local album and its cancel button
     * opens the camera, and both clear fArrayList first.
     */
    private Picture_Select_Dialog picture_select_dialog;//相册

    //聊天界面适配器
    private TalkAdapter mTalkAdapter;
    /**
     * Both initial values are overwritten by initIntentData. The id takes the userId extra, which
     * is null if that extra is absent, and chatType falls back to CHATTYPE_GROUP, not the
     * single-chat value set here, when its extra is missing.
     */
    private String toChatUsername = "demo_user01";//对象ID
    private int chatType = EaseConstant.CHATTYPE_SINGLE;//聊天类型，群组等
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy, so other
     * code can reach the open chat screen; it is null whenever no such screen exists.
     */
    public static TalkActivity mTalkActivity = null;
    private EaseVoiceRecorder voiceRecorder;
    /**
     * Screen-dim wake lock held only while a voice recording runs. startVoice acquires it, and
     * stopVoice, stopRecoding or a failed start release it.
     */
    protected PowerManager.WakeLock wakeLock;
    private ImageResultReceiver mResultReceiver;


    /**
     * Timestamp shared by two steps: toGetCameraImage names the camera output file with it, and
     * the SELECT_CAMER branch of onActivityResult rebuilds the same path from it, so it must not
     * change between the two.
     */
    long nameString;//拍照图片文件名

    /**
     * Files queued for the next image send. sendImgMessage sends every entry, so the list is
     * cleared when the picture dialog is answered, and ImageResultReceiver caps it at nine.
     */
    private ArrayList<File> fArrayList = new ArrayList<>();//图片地址
    private AnimationDrawable animationDrawable;

    protected EMConversation conversation;//聊天会话
    /**
     * Number of messages onConversationInit tries to have in memory when the conversation opens.
     */
    protected int pagesize = 20;//会话消息数量
    private Handler handler = new Handler();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_layout);
        // Views are bound before any init method touches them. initIntentData must run before
        // initView because the adapter is built with toChatUsername, and refreshUI runs after
        // initData has opened the conversation.
        ButterKnife.bind(this);
        mTalkActivity = this;
        initIntentData();
        initView();
        initListener();
        initData();
        refreshUI();
        registerReceiver();
        requestPermissions();
    }


    private void initView(){
        voiceRecorder = new EaseVoiceRecorder();
        // The wake lock is created here but acquired only when a recording starts.
        wakeLock = ((PowerManager)mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // The adapter gets the conversation id and the list view; its callback hides the voice
        // controls and blocks the group's messages.
        mTalkAdapter = new TalkAdapter(TalkActivity.this,toChatUsername,2,mMylistView);
        mMylistView.setAdapter(mTalkAdapter);
        mTalkAdapter.setCallBack(new CallBack() {
            @Override
            public void callBack() {
                mLinearBtnLayout.setVisibility(View.GONE);
                mIvAnimationVoice.setVisibility(View.GONE);
                exitGrop(toChatUsername);
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed,
                R.color.tv_greed, R.color.tv_greed);
    }

    /**
     * Runs blockGroupMessage on a new thread, off the UI thread. Any exception is only logged, and
     * the UI is not told whether the block succeeded.
     */
    private void exitGrop(final String groupId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                    LogUtil.msg("消息屏蔽");
                } catch (final Exception e) {
                    LogUtil.msg("退群失败:"+e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 获取传递过来的值
     */
    private void initIntentData(){
        chatType = getIntent().getIntExtra("chatType",EaseConstant.CHATTYPE_GROUP);
        toChatUsername = getIntent().getStringExtra("userId");
        Log.d("TAG","获取到的聊天类型："+chatType+"====获取到的聊天id："+toChatUsername);
    }

    /**
     * Loads the frame animation on the first press only; later presses reuse the AnimationDrawable
     * taken from the view background.
     */
    private void initAnimation(){
        if (animationDrawable == null){
            mIvAnimationVoice.setBackgroundResource(R.anim.voiceload);
            animationDrawable = (AnimationDrawable) mIvAnimationVoice.getBackground();
        }
    }

    private void initListener(){

        // Recording follows the finger: pressing starts it and lifting sends it, while lifting
        // above the button's top edge or a cancelled gesture discards it.
        mIvStartVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.msg("ACTION_DOWN");

                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_press_100);
                        mIvAnimationVoice.setVisibility(View.VISIBLE);
                        //加载动画
                        initAnimation();
                        animationDrawable.start();

                        startVoice();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.msg("ACTION_MOVE");

                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.msg("ACTION_UP");
                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
                        if (animationDrawable != null){
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }
                        // getY is relative to the button, so a negative value means the finger was
                        // lifted above it; for example, lifting at y = -40 discards the recording
                        // instead of sending it.
                        if(event.getY() < 0){
                            //手指移出按钮上方，取消录音
                            stopVoice();
                            return true;
                        }
                        try {
                            // stopRecoding releases the wake lock before stopping the recorder,
                            // then returns the recorder's result used as the length below.
                            int length = stopRecoding();
                            // Only a positive duration is sent, using the file the recorder just
                            // wrote; 401 (nothing recorded) is no duration. Zero or less falls to
                            // the "too short" toast.
                            if(length > 0 && length != EaseVoiceRecorder.FILE_INVALID){
                                if(voiceRecorder != null){
                                    sendVoiceMessage(voiceRecorder.getVoiceFilePath(),length);
                                }
                            }else if(length == EaseVoiceRecorder.FILE_INVALID){
                                Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        LogUtil.msg("ACTION_CANCEL");
                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
                        if (animationDrawable != null){
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }
                        // A cancelled gesture discards the recording and releases the wake lock.
                        stopVoice();
                        break;
                    default:
                        // Actions other than DOWN, MOVE, UP and CANCEL are not consumed.
                        // Returning true on DOWN is what makes the button receive the later MOVE
                        // and UP.
                        return false;
                }
                return true;
            }
        });
        picture_select_dialog = new Picture_Select_Dialog(TalkActivity.this, new DialogClick2() {
            @Override
            public void dialogOk() {
                // Clearing first keeps images from a previous send out of this one, because
                // sendImgMessage sends the whole list.
                if (fArrayList != null){
                    fArrayList.clear();
                }
                toGetLocalImage();
            }

            @Override
            public void dialogCancel() {
                if (fArrayList != null){
                    fArrayList.clear();
                }
                toGetCameraImage();
            }
        }, "选择照片");
        // This activity is the refresh listener, and its onRefresh only ends the spinner.
        mRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * 设置显示与隐藏
     * @param ma   //编辑布局
     * @param va   //声音布局显示隐藏
     * @param ia   //键盘图标
     * @param ja   //语音图标
     */
    private void setMyvisible(int ma,int va,int ia, int ja){
        // ma and va are View visibility constants, and ia and ja are drawable ids. The keyboard
        // and voice modes pass opposite values, so only one of the text row and the hold-to-talk
        // button shows.
        mLinearEditLayout.setVisibility(ma);
        mIvStartVoice.setVisibility(va);
        mIvKeyboard.setImageResource(ia);
        mIvVoice.setImageResource(ja);
    }

    private void initData(){
        // Reads the same two extras as initIntentData again, then opens the conversation with
        // them.
        chatType = getIntent().getIntExtra("chatType",EaseConstant.CHATTYPE_GROUP);
        toChatUsername = getIntent().getStringExtra("userId");
        Log.d("TAG","获取到的聊天类型："+chatType+"====获取到的聊天id："+toChatUsername);
        onConversationInit();

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        // Asks for every permission declared in the manifest that is not yet granted. Both result
        // callbacks are empty, so a denial changes nothing here and only matters when a feature
        // that needs the permission runs.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String permission) {
            }
        });
    }

    //根据群组id获取患者id
    private boolean isResponse = false;
    /**
     * First of two chained requests: it looks up the patient id for the current group id and
     * passes it to getPatient. isResponse stays true from the tap in onClick until getPatient
     * succeeds or either request fails, so taps in between only show a toast.
     */
    private void getPatientByGroupid(){
        Network.getYaoDXFApi()
                .getPatientBygroupid(""+toChatUsername)
                .compose(RxHelper.<PatientInforByGroupid>handleResult())
                .subscribe(new RxSubscribe<PatientInforByGroupid>(mContext,false) {
                    @Override
                    protected void _onNext(PatientInforByGroupid bean) {
                        getPatient(""+bean.patient_id);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        isResponse = false;
                    }
                });
    }

    /**
     * 获取患者信息
     * @param patientId
     */
    private void getPatient(String patientId){
        Network.getYaoDXFApi()
                .getPatient(""+patientId)
                .compose(RxHelper.<PatientInforBean>handleResult())
                .subscribe(new RxSubscribe<PatientInforBean>(mContext,false) {
                    @Override
                    protected void _onNext(PatientInforBean bean) {
                        // Clears the guard, then opens the patient's record URL in
                        // WebViewActivity.
                        isResponse = false;
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url",bean.record);
                        startActivity(intent);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        isResponse = false;
                    }
                });

    }

    /**停止录音**/
    private void stopVoice() {
        // Releases the wake lock only if it is held and discards the recording only if one is
        // running, so UP, CANCEL and onDestroy can all call it. Exceptions from the recorder are
        // swallowed.
        if(wakeLock.isHeld()){
            wakeLock.release();
        }
        try {
            if(voiceRecorder.isRecording()){
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }


    /**开始录音**/
    private void startVoice(){
        LogUtil.msg("");

        // With no storage card, only a toast is shown, and neither the wake lock nor the recorder
        // is started.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(mContext, "未检测到可用的储存卡", Toast.LENGTH_SHORT).show();
        }else{
            try {
                // The wake lock is taken before recording starts. If startRecording throws, the
                // lock is released and any partial recording is discarded, so a failed start
                // leaves nothing held.
                wakeLock.acquire();
                voiceRecorder.startRecording(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                if(wakeLock.isHeld()){
                    wakeLock.release();
                }
                if(voiceRecorder != null){
                    voiceRecorder.discardRecording();
                }
            }
        }
    }

    /**停止录音并返回录音时长**/
    public int stopRecoding() {
        // Releases the wake lock before calling the recorder, so the lock is freed even if the
        // recorder's stopRecoding throws.
        if(wakeLock.isHeld()){
            wakeLock.release();
        }
        return voiceRecorder.stopRecoding();
    }


    @OnClick({R.id.iv_back, R.id.btn_send, R.id.relative_keyborad_layout, R.id.relative_voice_layout, R.id.relative_photo_layout, R.id.tv_right})
    public void onClick(View view) {
        // All six clickable views bound in TalkActivity$$ViewBinder arrive here and are told apart
        // by id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send:
                // isEmpty rejects only zero-length text, so a message made only of spaces is still
                // sent.
                if (TextUtils.isEmpty(mEtChat.getText().toString())){
                    Toast.makeText(this,"请输入内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // "ongoing" is stored as the seekState attribute of the text message. The input is
                // cleared only after the message has been handed to publicSendAction.
                sendTxtMessage(mEtChat.getText().toString(),"ongoing");
                mEtChat.setText("");//发送后输入框清空
                break;
            case R.id.relative_keyborad_layout:
                // Switches to text mode: the edit row is shown, the hold-to-talk button is hidden
                // and the keyboard icon shows as pressed.
                setMyvisible(View.VISIBLE,View.GONE,R.drawable.icon_write_press,R.drawable.icon_talk_normal);
                break;
            case R.id.relative_voice_layout:
                // Voice mode closes the soft keyboard first, then hides the edit row and shows the
                // hold-to-talk button.
                KeyBoardUtils.closeKeybord(mEtChat,mContext);
                setMyvisible(View.GONE,View.VISIBLE,R.drawable.icon_write_normal,R.drawable.icon_talk_press);
                break;
            case R.id.relative_photo_layout:
                // Photo selection switches back to text mode before showing the dialog.
                setMyvisible(View.VISIBLE,View.GONE,R.drawable.icon_write_press,R.drawable.icon_talk_normal);
                if (picture_select_dialog != null){
                    picture_select_dialog.show();
                }
                break;
            case R.id.tv_right:
                if (!isResponse){
                    isResponse = true;
                    getPatientByGroupid();
                }else{
                    Toast.makeText(mContext,"网络异常，请稍后重试。",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * 发送文本信息
     * @param content 信息内容
     * @param type
     */
    private void sendTxtMessage(String content,String type){
        // createTxtSendMessage addresses the message to toChatUsername; publicSendAction later
        // sets the group or chat-room type where needed.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Every outgoing message carries the sender's name and avatar from MainApplication as
        // attributes.
        message.setAttribute("seekState",type);
        message.setAttribute("fromName", MainApplication.doctorName);
        message.setAttribute("fromAvatar",MainApplication.avatar);
        LogUtil.msg("什么消息："+ message.direct());
        publicSendAction(message);
    }

    /**
     * 发送图片
     */
    private void sendImgMessage(){
        LogUtil.msg("进来执行图片发送:"+fArrayList.size());
        // Sends one image message per queued file, in list order, each with the sender's name and
        // avatar attributes. The list is not cleared here.
        for (int i=0;i<fArrayList.size();i++){
            //imagePath为图片路径，to为接收人ID
            EMMessage message = EMMessage.createImageSendMessage(fArrayList.get(i).getAbsolutePath(), false, toChatUsername);
            LogUtil.msg("图片路径："+fArrayList.get(i).getAbsolutePath());
            message.setAttribute("fromName", MainApplication.doctorName);
            message.setAttribute("fromAvatar",MainApplication.avatar);
            publicSendAction(message);
        }
    }

    private void sendVoiceMessage(String filePath,int length){

        // length is the positive duration checked in the touch handler, and filePath is the file
        // the recorder just wrote.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath,length,toChatUsername);
        message.setAttribute("fromName", MainApplication.doctorName);
        message.setAttribute("fromAvatar",MainApplication.avatar);
        publicSendAction(message);
    }

    /**
     * 发送消息
     * @param message 消息
     */
    private void publicSendAction(EMMessage message){
        // Only the group and chat-room values change the message's chat type; any other chatType
        // keeps the type set when the message was created.
        if (message != null){
            if (chatType == EaseConstant.CHATTYPE_GROUP){
                LogUtil.msg("群聊："+chatType+"====id号:"+toChatUsername);
                message.setChatType(EMMessage.ChatType.GroupChat);
            }else if (chatType == EaseConstant.CHATTYPE_CHATROOM){
                message.setChatType(EMMessage.ChatType.ChatRoom);
                LogUtil.msg("聊天室："+chatType);
            }

            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);
            // The list is refreshed as soon as sendMessage returns, without waiting for any send
            // callback.
            refreshUI();//刷新界面
        }

    }


    /**
     * Does nothing before initView has created the adapter; after that it calls the adapter's
     * refreshSelectLast and logs the row count.
     */
    private void refreshUI(){
        if (mTalkAdapter != null){
            mTalkAdapter.refreshSelectLast();
            LogUtil.msg("长度："+mTalkAdapter.getCount());
        }

    }

    /**
     * 注册广播，接收相册选图结果
     */
    private  void registerReceiver(){
        mResultReceiver = new ImageResultReceiver();
        // The action string is the same one toGetLocalImage puts into Constant.ACTION_UPDATE
        // before opening SelectPicActivity. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("SENDEXPRESS_Receiver_action");
        registerReceiver(mResultReceiver, filter);
    }



    /**
     * Reads the picked files from the shared Constant.result map, not from the intent, and adds
     * each new one to fArrayList until the list holds nine, then sends the queue. For example,
     * with the list cleared by the dialog and 11 files picked, 9 are added, the limit toast
     * appears twice and 9 image messages go out. A file already in the list is skipped, and an
     * empty pick sends nothing.
     */
    class ImageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.msg("发送图片响应");
            ArrayList<File> images = Constant.result.get(Constant.map_key);
            if (images.size() > 0) {
                for (int i=0;i<images.size();i++){
                    if (fArrayList.size()>=9){
                        Toast.makeText(TalkActivity.this,"本次最多只能上传9张图片。",Toast.LENGTH_SHORT).show();
                    }else {
                        if (!fArrayList.contains(images.get(i))){
                            fArrayList.add(images.get(i));
                        }
                    }

                }
                sendImgMessage();
            }
        }
    }


    /** 本地相册 */
    public void toGetLocalImage(){
        // Without permission to read storage, this call only requests it; the album opens on a
        // later call once the permission is granted.
        int permissionCheck= ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if(permissionCheck!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }else{//直接去请求数据
            //设置大小
            Constant.maxCount=9;//设置最大能选择图片的大小
            // The static settings in Constant are set before SelectPicActivity starts, and
            // ACTION_UPDATE matches the filter used in registerReceiver.
            Constant.ACTION_UPDATE= "SENDEXPRESS_Receiver_action";
            //启动界面
            Intent intent = new Intent();
            intent.setClass(this, SelectPicActivity.class);
            startActivity(intent);
        }

    }

    /** 相机 */
    public void toGetCameraImage(){
        LogUtil.msg("888888888888");
        // The camera path checks the same storage-read permission as the album, then requires
        // mounted external storage because the photo is written there.
        int permissionCheck= ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        LogUtil.msg("7777777777："+permissionCheck);
        if(permissionCheck!= PackageManager.PERMISSION_GRANTED) {
            LogUtil.msg("55555555555");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }else{//直接去请求数据
            LogUtil.msg("444444444");
            boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
            if(sdCardExist)
            {
                // The timestamp becomes the file name: a value of 123456 gives 123456.jpg in the
                // external storage root.
                nameString = System.currentTimeMillis();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.msg("11111111111");
                //下面这句指定调用相机拍照后的照片存储的路径
                Uri fromFile = Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), nameString + ".jpg"));
                // EXTRA_OUTPUT makes the camera write the picture to that file, so the
                // SELECT_CAMER branch reads the file instead of the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        fromFile);
                LogUtil.msg("222222222");
                startActivityForResult(intent, SELECT_CAMER);
                LogUtil.msg("3333333333");
            }
            else
            {
                Toast.makeText(this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 裁剪图片
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 150 by 150 crop returned as a bitmap in the result
        // extras, which SavePicture reads under the key data once PICTURE_HANDLER comes back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICTURE_HANDLER);
    }
    /**
     * 保存裁剪后的图片
     * @param picdata
     */
    private void SavePicture(Intent picdata) {
        // With no extras, nothing is saved. Otherwise the bitmap is written as a quality-100 JPEG
        // to a new file in external storage, named by the current time, then queued and sent along
        // with the rest of fArrayList.
        Bundle extras = picdata.getExtras();
        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null&& !"".equals(photo)) {
            }

            // This local nameString shadows the field, so the camera file name kept in the field
            // is left unchanged.
            long nameString = System.currentTimeMillis();
            File f = new File(Environment.getExternalStorageDirectory(), nameString+".jpg");
            try {
            f.createNewFile();
            FileOutputStream fOut = null;
                fOut = new FileOutputStream(f);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fArrayList.add(f);
            sendImgMessage();
        }
    }

    /**
     * Activity回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera or crop sends nothing.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_XIANGCE:
                    if (data != null) {
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    }
                    break;
                case SELECT_CAMER:
                    // The camera wrote its photo to the path built from nameString in
                    // toGetCameraImage, so the same name finds it here.
                    File temp = new File(Environment.getExternalStorageDirectory(), nameString + ".jpg");
                    fArrayList.add(temp);
                    sendImgMessage();
                    break;
                case PICTURE_HANDLER:
                    // SavePicture saves the cropped bitmap and sends it.
                    SavePicture(data);
                    String path = Environment.getExternalStorageDirectory()+"/touxiang.jpg";
                    File file1 = new File(path);
                    System.out.println("path:"+path);
                    break;
            }
        }
    }


    /**
     * 初始化会话并加载消息
     */
    protected void onConversationInit(){
        // The true flag asks getConversation to create the conversation if the id has no stored
        // one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);

        //指定会话消息未读数清零
        conversation.markAllMessagesAsRead();

        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Fills memory up to pagesize. With 5 messages in memory, 50 stored and pagesize 20, it
        // loads 15 more, older than the first message in memory; with none in memory, msgId stays
        // null. Nothing is loaded once memory holds pagesize messages or all stored ones.
        if(msgCount < conversation.getAllMsgCount() && msgCount < pagesize){
            String msgId = null;
            if(msgs != null && msgs.size()>0){
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }

    }


    /**
     *最新消息监听
     * @param list
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        LogUtil.msg("消息监听");
        // An incoming message counts as part of this chat when its sender or its recipient equals
        // toChatUsername; both chat-type branches take the sender in the same way.
        for (EMMessage message : list) {
            String username = null;
            //群组消息
            if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                username = message.getFrom();
            } else {
                //单聊消息
                username = message.getFrom();
            }
            LogUtil.msg(message.getChatType()+"：适配器里面的消息====："+message.getUserName()+"===接收到消息===："+message.getBody()+"====名称:"+username);
            //如果是当前会话的消息，刷新聊天页面
            if(username.equals(toChatUsername) || message.getTo().equals(toChatUsername)) {
                // Messages for this chat refresh the list and trigger vibration or a tone; all
                // others go to the notifier as new messages.
                mTalkAdapter.refreshSelectLast();
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                LogUtil.msg("执行的11111111111111");
            } else {

                //如果消息不是和当前聊天id的消息,通知刷新消息列表界面
                EaseUI.getInstance().getNotifier().onNewMsg(message);
                LogUtil.msg("执行的22222222222222");
            }
        }
    }

    //收到透传消息
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    //收到已读回执
    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    //收到已送达回执
    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    //消息状态变动
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    @Override
    public void onRefresh() {
        LogUtil.msg("刷新");
        // Pull-to-refresh loads nothing, and the spinner is stopped at once.
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 页面出现
     */
    @Override
    public void onResume() {
        // The message listener is added here and removed in onStop, so messages that arrive while
        // the screen is stopped are not handled by onMessageReceived.
        super.onResume();

        //把此activity 添加到监听器集合
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            // Opening a group chat removes that group from EaseAtMessageHelper's at-me list.
            EaseAtMessageHelper.get().removeAtMeGroup(toChatUsername);
        }

    }

    /**
     * 页面停止
     */
    @Override
    public void onStop() {
        super.onStop();
        //移除此监听事件
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Clears the static handle first, then unregisters the album receiver, posts a
        // RefreshEvent on RxBus and discards any recording in progress, which also releases the
        // wake lock if it is still held.
        mTalkActivity = null;
        if(mResultReceiver != null){
            unregisterReceiver(mResultReceiver);
        }
        RxBus.getDefault().post(new RefreshEvent());
        stopVoice();

        super.onDestroy();

    }
}

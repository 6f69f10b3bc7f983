/*
 * Shows one consultation conversation: a patient header (avatar, description, up to nine photos,
 * time), the message list, and an input bar for text, photos and voice clips. initData reads the
 * consultation id from the Intent and calls getConsultationsChatDetail, which fills the header
 * once, appends new messages, and starts a 30-second polling Timer while the status is 1 or 2.
 * Every outgoing message ends in sendChatMessage: photos and voice clips are uploaded through
 * ConsultationsTools first and their URLs sent as category 2 or 3, while text goes as category 1.
 * The canLoad flag is shared by all network paths: it is cleared while a fetch, upload or send is
 * in flight and set again on completion, and getMessage skips a poll while it is false. Both
 * timers only post messages to ConsultationsChatHandler instead of touching views from their own
 * threads.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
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
import com.soldatra.beiybdoctor.adapter.ConsultationsChatAdapter;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.SendConsultationsChatMessage;
import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsChatDetaiAlllBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsChatDetailBean;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsListKenBean;
import com.soldatra.beiybdoctor.handler.ConsultationsChatHandler;
import com.soldatra.beiybdoctor.myinterface.AliCodeCallback;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.SubmitAudioCallback;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.tools.ConsultationsTools;
import com.soldatra.beiybdoctor.tools.VoicePlayerTools;
import com.soldatra.beiybdoctor.utils.ChatVoiceRecordUtil;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 咨询聊天详情
 */
public class ConsultationsChatDetailActivity extends BaseActivity
        implements SwipyRefreshLayout.OnRefreshListener{

    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.linear_title_layout)
    LinearLayout linearTitleLayout;
    @Bind(R.id.swipeRefresh)
    SwipyRefreshLayout swipeRefresh;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.et_chat)
    EditText etChat;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.linear_album_layout)
    LinearLayout linearAlbumLayout;
    @Bind(R.id.linear_camera_layout)
    LinearLayout linearCameraLayout;
    @Bind(R.id.linear_message_layout)
    LinearLayout linearMessageLayout;
    @Bind(R.id.linear_extra_layout)
    LinearLayout linearExtraLayout;
    @Bind(R.id.linear_input_layout)
    LinearLayout linearInputLayout;
    @Bind(R.id.iv_patient_head)
    ImageView ivPatientHead;
    @Bind(R.id.tv_patient_message)
    TextView tvPatientMessage;
    @Bind(R.id.tv_patient_time)
    TextView tvPatientTime;
    @Bind(R.id.tv_expand)
    TextView tvExpand;
    @Bind(R.id.linear_image_layout)
    LinearLayout linearImageLayout;

    /**
     * Id of the newest message held, sent as the last_id query parameter so each fetch asks only
     * for messages after it. It is updated after every fetch or send that returns messages, and
     * stays null until the first batch arrives, so the first request carries no last_id.
     */
    private String last_id;//获取最后一条消息的id
    /**
     * Consultation header from the first successful fetch. It is assigned only while null, so
     * later polls never redraw the header or change the status that decides whether polling
     * starts.
     */
    private ConsultationsListKenBean mConsultationsListKenBean;//用户的基本信息
    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.tv_message_status)
    TextView tvMessageStatus;

    private ConsultationsChatAdapter mConsultationsChatAdapter;
    /**
     * Every message appended to the adapter is also appended here, in arrival order.
     */
    private List<ConsultationsChatDetailBean> mChatDetailBeanListGlobal = new ArrayList<>();

    /**
     * Polling timer. It is created at most once, when the first response shows status 1 or 2, and
     * cancelled in onDestroy.
     */
    private Timer mTimer;
    /**
     * Guard shared by the fetch, upload and send paths. It is false from construction until the
     * first fetch finishes and false while any request is in flight, and every success and error
     * callback sets it true again; getMessage polls only when it is true.
     */
    private boolean canLoad = false;

    /**
     * Consultation id from the Intent extra "id". When it is empty nothing is loaded and the
     * adapter is never created.
     */
    private String consultId = "";//会话的id

    /**
     * Receives the polling tick (what 0), the recording tick (what 2) and the delayed message 1
     * posted after new rows are added.
     */
    private ConsultationsChatHandler mConsultationsChatHandler = new ConsultationsChatHandler(this);

    private boolean isExpand = false;//病人信息展开或者收起

    /**
     * Player for the clip now playing. It is replaced on each tap of a voice message and stopped
     * in onPause and onDestroy.
     */
    private VoicePlayerTools mVoicePlayerTools;

    @Bind(R.id.ivKeyboardVoice)
    ImageView ivKeyboardVoice;//发送语音和键盘输入的切换
    @Bind(R.id.tvStartVoice)
    TextView tvStartVoice;//开始按钮

    /**
     * True between showRecordTips and hideRecordTips. The record timer counts seconds only while
     * it is set, and a finger lift is acted on only while it is set.
     */
    private boolean isRecording = false;//是否开始了录制
    /**
     * Seconds elapsed in the current recording, counted by recordTimer ticks from 0.
     * recordShortTimeTips reads it to drive the countdown.
     */
    private int recordLength;//录音的总时长
    @Bind(R.id.iv_animation_voice)
    ImageView ivAnimationVoice;
    private AnimationDrawable mAnimationDrawable;
    @Bind(R.id.relative_voice_tips_layout)
    RelativeLayout relativeVoiceTipsLayout;
    @Bind(R.id.tvRecordTips)
    TextView tvRecordTips;

    /**
     * Created lazily on the first press of the voice button and reused afterwards.
     */
    private ChatVoiceRecordUtil mChatVoiceRecordUtil;

    /**
     * Per-second timer for the current recording. It is cancelled in hideRecordTips, at the start
     * of recordTimer and in onDestroy.
     */
    private Timer recordTimer;//录音计时器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_chat_detail_layout);
        // Binding must come before iniView, initLitener and initData, because all three use the
        // @Bind fields.
        ButterKnife.bind(this);
        iniView();
        initLitener();
        initData();
    }

    /**
     * 初始化View
     */
    private void iniView() {
        tvTitle.setText("咨询详情");
        initTitle(R.color.title_bg);
    }

    /**
     * 初始化监听器
     */
    private void initLitener() {
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Swaps the send button and the plus button: an empty box shows only the plus
                // button, and any text shows only send.
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                } else {
                    tvSend.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                }
            }
        });

        etChat.setOnClickListener((View v)->{
            // Tapping the text box closes the extra photo/camera panel if it is open.
            if (linearExtraLayout!=null&&linearExtraLayout.getVisibility()== View.VISIBLE){
                linearExtraLayout.setVisibility(View.GONE);
            }
        });

        //适配SwipeRefreshLayout
        swipeRefresh.setColorSchemeResources(R.color.tv_greed, R.color.tv_greed, R.color.tv_greed,
                R.color.tv_greed);
        // Only TOP pulls are handled, and onRefresh only stops the spinner.
        swipeRefresh.setOnRefreshListener(this);

        //判断键盘状态
        keyboardListener();

        //判断显示展到全文
        tvPatientMessage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs after every layout pass. If the text drawn on one line is wider
                        // than the view, the expand toggle is shown, otherwise hidden; for
                        // example, 900 px of text in a 700 px view shows it. This can override the
                        // visibility that patientMessageHandle sets.
                        if (tvPatientMessage.getWidth() < tvPatientMessage.getPaint()
                                .measureText(tvPatientMessage.getText().toString()))
                            tvExpand.setVisibility(View.VISIBLE);
                        else {
                            tvExpand.setVisibility(View.GONE);
                        }
                    }
                });


        startvVoiceListener();
    }

    /**
     * 判断键盘的显示状态,软解盘显示的时候,底部扩展栏从显示变成隐藏,scrollView滑动到底部
     */
    private void keyboardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取屏幕的高度
                int screenHeight = decorView.getHeight();
                // The visible frame shrinks when the soft keyboard opens. For example, a 1920 px
                // decor view with a 1100 px visible frame gives a ratio of about 0.57, below 0.8,
                // so the keyboard counts as shown, while a full 1920 px frame gives 1.0.
                double ratio = (double) (rect.bottom - rect.top) / screenHeight;//比例
                boolean keyboardShow; //true表示输入法打开了，false表示收起了
                keyboardShow = ratio < 0.8;
                // This runs on every layout pass while the keyboard is up, so each pass hides the
                // extra panel and scrolls to the bottom.
                if (keyboardShow) {
                    DisplayUtil.dip2px(mContext,100);
                    if (linearExtraLayout.getVisibility()==View.VISIBLE){
                        linearExtraLayout.setVisibility(View.GONE);
                    }
                    scrollViewTop();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        consultId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(consultId)) {
            mConsultationsChatAdapter = new ConsultationsChatAdapter(mContext);
            // Each tap on a voice message stops and drops the current player before building a new
            // one, so at most one clip plays. isFrom picks the incoming or outgoing animation and
            // resting image.
            mConsultationsChatAdapter.setAudioCallback((String tag, ImageView imageView, boolean isFrom) -> {
                LogUtil.dmsg("回调结果：" + tag + "====:" + imageView);
                if (mVoicePlayerTools != null) {
                    mVoicePlayerTools.stopPlayAudio();
                    mVoicePlayerTools = null;
                }
                int anim = isFrom ? R.anim.voiceplay_from : R.anim.voiceplay_to;
                int background = isFrom ? R.drawable.voice_from_3 : R.drawable.voice_to_3;
                mVoicePlayerTools = new VoicePlayerTools(mContext, anim, background);
                mVoicePlayerTools.startPlayAudio(imageView, tag);
            });
            listView.setAdapter(mConsultationsChatAdapter);
            getConsultationsChatDetail(consultId);
        }
    }

    /**
     * 获取单个消息列表的详情
     *
     * @param id
     */
    private void getConsultationsChatDetail(String id) {
        // Cleared before the request so a poll tick arriving in the meantime is skipped.
        canLoad = false;
        Map<String, Object> map = new HashMap<>();
        // Without last_id, the request has no lower bound and asks for the whole history.
        if (!TextUtils.isEmpty(last_id))
            map.put("last_id", last_id);
        Network.getYaoDXFApi()
                .getConsultationsChatDetail(id, map)
                .compose(RxHelper.handleResult())
                .subscribe(
                        new RxSubscribe<ConsultationsChatDetaiAlllBean>(mContext, false) {
                            @Override
                            protected void _onNext(ConsultationsChatDetaiAlllBean bean) {
                                if (bean != null) {
                                    /**
                                     * 初始化患者信息
                                     */
                                    if (mConsultationsListKenBean == null) {
                                        // The header is drawn only on this first response, from
                                        // bean.getChat().
                                        mConsultationsListKenBean = bean.getChat();
                                        patientMessageHandle();
                                    }

                                    List<ConsultationsChatDetailBean> list = bean.getDetail();

                                    if (list != null && list.size() > 0) {
                                        // The batch goes to both the list and the adapter, and the
                                        // id of its last element becomes last_id when it is newer.
                                        mChatDetailBeanListGlobal.addAll(list);
                                        mConsultationsChatAdapter.addAllItems(list);
                                        mConsultationsChatHandler.sendEmptyMessageDelayed(1, 400);
                                        //保存最后一条消息的id
                                        String batchLastId = String.valueOf(list.get(list.size() - 1).getId());
                                        if (TextUtils.isEmpty(last_id)
                                                || Long.parseLong(batchLastId) > Long.parseLong(last_id))
                                            last_id = batchLastId;
                                    }
                                }
                                /**
                                 * 开启轮询任务,30秒请求一次
                                 */
                                if (mTimer == null&&mConsultationsListKenBean!=null) {
                                    // Polling starts only once, because mTimer stays set, and only
                                    // for status 1 or 2; any other status leaves the conversation
                                    // without polling.
                                    if (mConsultationsListKenBean.getStatus() ==//咨询中
                                            1 || mConsultationsListKenBean.getStatus() ==//聊天中
                                            2)
                                        startTimer();
                                    else
                                        LogUtil.dmsg("不进行计时任务");
                                }

                                // Set only after the batch is in the adapter and last_id is
                                // updated, so the next poll starts after this batch.
                                canLoad = true;
                            }

                            @Override
                            protected void _onError(int code,String message) {
                                // An error also reopens the gate; if it stayed false, getMessage
                                // would skip every later tick.
                                canLoad = true;
                            }
                        }
                );
    }

    /**
     * 每30秒钟执行一次任务
     */
    private void startTimer(){
        // The first tick comes after 3000 ms and then every 30000 ms. The TimerTask runs on the
        // Timer's own thread, so it only posts to the handler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHandlerMessage();
            }
        }, 3000,
                30000);
    }

    /**
     * 每隔30秒钟发送一次HandlerMessage
     */
    private void sendHandlerMessage() {
        Message message = new Message();
        message.what = 0;
        mConsultationsChatHandler.sendMessage(message);
    }

    /**
     * 轮询任务
     * 每隔30秒钟请求一次
     */
    public void getMessage() {
        LogUtil.dmsg("最后一条消息的id" + last_id);
        // Skips the tick while another request holds canLoad false; the next tick 30 s later tries
        // again.
        if (canLoad) {
            LogUtil.dmsg("开始执行具体任务");
            if (!TextUtils.isEmpty(consultId)) {
                getConsultationsChatDetail(consultId);
            }
        } else
            Log.d("TAG", "网络请求占用中。。。");
    }

    public void sendChatMessageText() {
        // 发送文本消息
        String content = etChat.getText().toString().trim();
        // Content is trimmed, so whitespace-only input is rejected with a toast.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // canLoad is cleared so no poll runs until sendChatMessage's callback resets it. The box
        // is emptied right away, not after the send succeeds.
        canLoad = false;
        sendChatMessage(content, 1,0);
        etChat.setText("");
        LogUtil.dmsg("发送聊天消息");
    }

    /**
     * ScrollView动态滑动到底部
     */
    public void scrollViewTop() {
        if (scrollView != null) {
            // ScrollView clamps scrollTo to its maximum offset, so this oversized y always lands
            // at the bottom, whatever the content height.
            scrollView.scrollTo(0, 100_000_000);
        }
    }

    /**
     * 病人信息以及内容
     */
    public void patientMessageHandle() {

        /**
         * 图片数据的加载以及处理
         */
        ImageLoaderHelper.getInstance(mContext).displayImage(mConsultationsListKenBean.getPatient()
                .getAvatar(),
                ivPatientHead, R.drawable.icon_hzmrtx, 100);


        /**
         * 文本信息的加载以及处理
         */
        String name = mConsultationsListKenBean.getName();
        // Precondition: mConsultationsListKenBean is set; it is called only from the first fetch
        // response. A non-empty name is shown as the description with the expand toggle visible;
        // otherwise a placeholder is shown and the toggle hidden.
        if (!TextUtils.isEmpty(name)) {
            tvExpand.setVisibility(View.VISIBLE);
            tvPatientMessage.setText(name);
        } else {
            tvExpand.setVisibility(View.GONE);
            tvPatientMessage.setText("暂无详细描述");
        }
         // created_at is parsed as a millisecond timestamp and shown as month-day hour:minute.
         tvPatientTime.setText(TimeUtil.getTimeFormMillis(Long.valueOf(mConsultationsListKenBean.getCreated_at()),
                 "MM-dd HH:mm"));

        /**
         * 最多图片展示
         */
        if (mConsultationsListKenBean.getF_images().size() == 0)
            linearImageLayout.setVisibility(View.GONE);
        else {
            // Old thumbnails are removed before new ones are added, so a repeated call does not
            // duplicate them.
            if (linearImageLayout != null) {
                linearImageLayout.setVisibility(View.VISIBLE);
                linearImageLayout.removeAllViews();
            }
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int marginLeft = 15;
            int wrapW = DisplayUtil.dip2px(mContext,marginLeft*2);
            int viewSpacing = 10;
            // Sizes nine square thumbnails across the screen width minus 15 dp margins on each
            // side. For example, at 1080 px wide and density 3, wrapW is 90, (1080 - 90) / 9 =
            // 110, and minus 10 that gives 100 px per thumbnail.
            int imageWidth = (screenWidth - wrapW) / 9 - viewSpacing;
            for (int i = 0; i < mConsultationsListKenBean.getF_images().size(); i++) {
                // Stops after index 8, so at most nine thumbnails are drawn. The viewer still
                // receives the whole list.
                if(i>8)
                    break;
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                params.width = imageWidth;
                params.height = imageWidth;
                ImageLoaderHelper.getInstance(mContext).displayImage(mConsultationsListKenBean.getF_images().get(i),
                        imageView, R.drawable.pic_mrphoto, 5);
                params.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                // Copied into an effectively final local so each click listener opens the viewer
                // at its own image's position.
                int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires getF_images to return an ArrayList at runtime.
                        CustomTools.startMaxPhotos(mContext,
                                index, (ArrayList<String>) mConsultationsListKenBean.getF_images());
                    }
                });
                linearImageLayout.addView(imageView);
            }
        }

        /**
         * 底部聊天内容
         */
        if (mConsultationsListKenBean.getStatus() ==
                1) { //咨询中
            // Status 1 and status 2 both keep the input bar; any other status hides it and shows
            // the status notice instead.
            tvMessageStatus.setVisibility(View.GONE);
            linearInputLayout.setVisibility(View.VISIBLE);
        } else if (mConsultationsListKenBean.getStatus() ==
                2) {//聊天中
            tvMessageStatus.setVisibility(View.GONE);
            linearInputLayout.setVisibility(View.VISIBLE);
        } else {//结束
            tvMessageStatus.setVisibility(View.VISIBLE);
            linearInputLayout.setVisibility(View.GONE);
        }

        /**
         * 处理Title标题
         */
        if (mConsultationsListKenBean.getStaff() != null) {
            // When staff is present, the title becomes the staff's real name in 【】 followed by
            // 在线咨询; otherwise the title set in iniView stays.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("【")
                    .append(mConsultationsListKenBean.getStaff().getReal_name())
                    .append("】")
                    .append("在线咨询");
            tvTitle.setText(stringBuffer.toString());
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only stops the TOP refresh spinner; no messages are loaded here.
        if (direction == SwipyRefreshLayoutDirection.TOP && swipeRefresh!=null){
            swipeRefresh.setRefreshing(false);
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_send,R.id.iv_add
            , R.id.linear_camera_layout,R.id.linear_album_layout, R.id.linear_message_layout
            ,R.id.tv_expand,R.id.ivKeyboardVoice})
    public void onViewClicked(View view) {
        // tv_right and linear_message_layout are also bound to this method but have no case here,
        // so clicks on them do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                sendChatMessageText();
                break;
            //扩展按钮
            case R.id.iv_add:
                // Toggles the extra panel. When opening, hiheInput runs first and then the panel
                // is shown.
                if (linearExtraLayout.getVisibility()==View.VISIBLE)
                    linearExtraLayout.setVisibility(View.GONE);
                else{
                    hiheInput(true, this);
                    linearExtraLayout.setVisibility(View.VISIBLE);
                    mConsultationsChatHandler.sendEmptyMessageDelayed(1, 400);
                }
                break;
            //相机
            case R.id.linear_camera_layout:
                openCamera();
                break;
            //相册
            case R.id.linear_album_layout:
                AlbumModel.pickerLocal(mContext,true,1,0, AlbumModel.ALBUMBEAN_REQUEST);
                break;
            case R.id.tv_expand:
                expandPatientMessage();
                break;
            case R.id.ivKeyboardVoice:
                setIvKeyboardVoice();
                break;
        }
    }

    /**
     * 切换键盘和语音
     */
    private void setIvKeyboardVoice() {
        // etChat's visibility serves as the mode flag: visible means keyboard mode, so a tap
        // switches to voice mode and closes the keyboard, and the next tap switches back.
        if (etChat.getVisibility()==View.VISIBLE){//切换到语音
            etChat.setVisibility(View.GONE);
            tvStartVoice.setVisibility(View.VISIBLE);
            KeyBoardUtils.closeKeybord(etChat,mContext);
            ivKeyboardVoice.setImageResource(R.drawable.icon_chat_keyboard);
        }else {//切换到键盘
            etChat.setVisibility(View.VISIBLE);
            tvStartVoice.setVisibility(View.GONE);
            KeyBoardUtils.openKeybord(etChat,mContext);
            ivKeyboardVoice.setImageResource(R.drawable.icon_chat_voice);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void startvVoiceListener(){
        // Returning true consumes the whole gesture, which keeps ACTION_UP arriving at this
        // listener after ACTION_DOWN.
        tvStartVoice.setOnTouchListener((View v, MotionEvent event)-> {

            switch (event.getAction()) {//触摸按下时发生

                case MotionEvent.ACTION_DOWN:
                    // Pressing starts recording. The tips and the timer appear only when
                    // ChatVoiceRecordUtil invokes its callback.
                    startRecord();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (isRecording){
                        hideRecordTips();
                        cancelRecord();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // isRecording prevents acting twice, for example when the countdown has
                    // already finished the clip before the finger lifts.
                    if (isRecording){
                        hideRecordTips();
                        // A negative Y means the finger was lifted above the top edge of the
                        // button, which cancels instead of sending.
                        if (event.getY()<0){
                            LogUtil.dmsg("向上滑动取消录音");
                            cancelRecord();
                        }else {
                            LogUtil.dmsg("完成录音，计算录音时长");
                            finishRecord();
                        }
                    }
                    break;
            }
            return true;
        });

    }


    /**
     * 计时器,监听录音的总时长
     */
    private void recordTimer(){
        // Any previous timer is cancelled first so two timers never count into recordLength at
        // once.
        if (recordTimer != null){
            recordTimer.cancel();
            recordTimer = null;
        }
        recordLength = 0;
        recordTimer = new Timer();
        // Fires at once and then every 1000 ms. The first tick makes recordLength 1, and each tick
        // posts message 2 to the handler.
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isRecording){
                    recordLength++;
                    recordHandlerMessage();
                }
            }
        },0,1000);
    }

    /**
     * 发送一个倒计时提示
     */
    private void recordHandlerMessage() {
        Message message = new Message();
        message.what = 2;
        mConsultationsChatHandler.sendMessage(message);
    }

    /**
     * 计时器倒计时结束前,弹出倒计时提示
     */
    public void recordShortTimeTips(){
        // Remaining seconds out of 61. At recordLength 51 the tip reads 10 s, and at 61 it reaches
        // 0 and the clip is finished automatically. With more than 10 seconds left, the tip stays
        // at the swipe-up hint.
        int recordLengthMax = 61-recordLength;
        if (recordLengthMax<=10){
            LogUtil.dmsg("录音倒计时"+recordLengthMax);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("录音倒计时 ").append(recordLengthMax).append(" s");
            tvRecordTips.setText(stringBuilder.toString());
            if (recordLengthMax==0){
                // hideRecordTips before finishRecord clears isRecording and the timer, so the
                // later finger lift is ignored.
                recordLength = 0;
                tvRecordTips.setText("上划取消发送");
                hideRecordTips();
                finishRecord();
            }
        }
        else
            tvRecordTips.setText("上划取消发送");
    }

    /**
     * 显示录音动画
     */
    private void showRecordTips(){

        // Setting isRecording here is what lets the timer count and the finger lift be handled.
        isRecording = true;
        tvStartVoice.setBackground(getResources().getDrawable(R.drawable.green_round_normal_5));
        tvStartVoice.setTextColor(getResources().getColor(R.color.tv_white));
        tvStartVoice.setText("松开 结束");
        relativeVoiceTipsLayout.setVisibility(View.VISIBLE);
        // The AnimationDrawable is taken from the background once and restarted on later
        // recordings.
        if (mAnimationDrawable==null) {
            ivAnimationVoice.setBackgroundResource(R.anim.voiceload);
            mAnimationDrawable = (AnimationDrawable) ivAnimationVoice.getBackground();
        }
        mAnimationDrawable.start();
    }

    /**
     * 隐藏录音动画
     */
    private void hideRecordTips(){
        // Stops counting first, then resets the button and hides the animation overlay.
        if (recordTimer!=null){
            recordTimer.cancel();
            recordTimer = null;
        }
        isRecording = false;
        tvStartVoice.setBackground(getResources().getDrawable(R.drawable.gray_stroke_white_round_5));
        tvStartVoice.setTextColor(getResources().getColor(R.color.color_black_ff333333));
        tvStartVoice.setText("按住 说话");
        if (mAnimationDrawable!=null)
            mAnimationDrawable.stop();
        relativeVoiceTipsLayout.setVisibility(View.GONE);
    }

    //================================录音录制控制模块===========================================

    /**
     * 开始录音
     */
    private void startRecord(){
        if (mChatVoiceRecordUtil==null){
            mChatVoiceRecordUtil = new ChatVoiceRecordUtil(mContext);
        }
        mChatVoiceRecordUtil.startRecord(new CallBack() {
            @Override
            public void callBack() {
                showRecordTips();
                recordTimer();
            }
        });
    }

    /**
     * 取消录音
     */
    private void cancelRecord(){
        // Cancelling only calls ChatVoiceRecordUtil.cancelRecord; nothing is uploaded.
        if (mChatVoiceRecordUtil!=null)
            mChatVoiceRecordUtil.cancelRecord();
    }

    /**
     * 完成录音
     */
    private void finishRecord(){
        if (mChatVoiceRecordUtil!=null){
            // This local recordLength shadows the field, so the length sent comes from
            // ChatVoiceRecordUtil.finishRecord. A value of 0 or less shows the too-short toast
            // instead.
            int recordLength = mChatVoiceRecordUtil.finishRecord();
            if (recordLength>0){
                String filePath = mChatVoiceRecordUtil.getFilePath();
                LogUtil.dmsg("录音文件路径："+filePath);
                File file = new File(filePath);
                if (file.exists()){
                    /*
                     * 上传语音文件
                     */
                     canLoad = false;
                    // canLoad stays false until the upload fails, the upload returns nothing, or
                    // the follow-up send finishes.
                    ConsultationsTools.submitAudio(mContext, file, new SubmitAudioCallback() {
                        @Override
                        public void callBack(List<AudioResultBean> listAudio) {
                            // Only the first upload result is used. Its mp3_url is wrapped in an
                            // AvatarResultBean so sendChatMessageImage can post it as category 3
                            // with the length.
                            if (listAudio.size()>0){
                                LogUtil.dmsg("语音发送成功回调");
                                AvatarResultBean bean = new AvatarResultBean();
                                bean.filename = listAudio.get(0).filename;
                                bean.url = listAudio.get(0).mp3_url;
                                List<AvatarResultBean> listAvatar = new ArrayList<>();
                                listAvatar.add(bean);
                                sendChatMessageImage(listAvatar,3,recordLength);
                            }else
                                canLoad = true;
                        }

                        @Override
                        public void errBack() {
                            canLoad = true;
                        }
                    });

                }else
                    LogUtil.msg("录音被损坏");

            }else {
                Toast.makeText(mContext,"录音时间过短",Toast.LENGTH_SHORT).show();
            }
        }
    }

    //=========================发送图片和语音消息处理======================================

    /**
     * 打开相机
     */
    public void openCamera() {
        /**
         * 先检查是否申请权限，如果没有则先申请已开启权限
         */
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // After requesting the permission the method returns, so the camera is not opened in
            // this call.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        } else {

            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断手机存储是否可用
                // The timestamped file name is kept in AlbumModel.SINGLEPATH so onActivityResult
                // can find the same file; both paths are built from the external storage directory
                // plus this name.
                AlbumModel.SINGLEPATH = "/" + System.currentTimeMillis() + ".jpg";
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 用来打开相机的Intent
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AlbumModel.SINGLEPATH)));
                startActivityForResult(intent, AlbumModel.CAMERA_REQUEST);// 参数常量为自定义的request
            } else {
                Toast.makeText(mContext, "手机存储不可用", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选择
        if (resultCode == RESULT_OK && requestCode == AlbumModel.ALBUMBEAN_REQUEST) {
            // Album results carry the chosen paths under AlbumModel.LIST. Each upload result is
            // sent as category 2.
            List<String> listAlbum = data
                    .getStringArrayListExtra(AlbumModel.LIST);                           //取回相册选择的数据
            if (listAlbum != null && listAlbum.size() != 0) {
                /**
                 * 上传图片
                 * */
              canLoad = false;
                ConsultationsTools.aliCodeUpload(mContext, listAlbum, true, new AliCodeCallback() {
                    @Override
                    public void callBack(List<AvatarResultBean> listAvatar) {
                        // A null list from the upload reopens the gate without sending.
                        if (listAvatar != null) {

                            sendChatMessageImage(listAvatar,2,0);
                        } else
                            canLoad = true;

                    }

                    @Override
                    public void errBack() {
                        LogUtil.dmsg("相册图片上传失败");
                        canLoad = true;
                    }
                });
            }
        }
        //相机模式
        else if (resultCode == RESULT_OK && requestCode == AlbumModel.CAMERA_REQUEST) {
            LogUtil.msg("相机拍照");
            // The path is rebuilt from SINGLEPATH, the same one openCamera used. If no file exists
            // there, the result is only logged.
            File file = new File(Environment.getExternalStorageDirectory() + AlbumModel.SINGLEPATH);
            if (file.exists()) {
                LogUtil.msg("图片存在");
                /**
                 * 上传图.
                 */
                List<String> listImage = new ArrayList<>();
                listImage.clear();
                listImage.add(file.getAbsolutePath());
                canLoad = false;
                ConsultationsTools.aliCodeUpload(mContext, listImage, true, new AliCodeCallback() {
                    @Override
                    public void callBack(List<AvatarResultBean> listAvatar) {
                        if (listAvatar!=null)
                            sendChatMessageImage(listAvatar,2,0);
                        else
                            canLoad = true;
                    }

                    @Override
                    public void errBack() {
                        LogUtil.dmsg("拍照图片上传失败");
                        canLoad = true;
                    }
                });

            } else {
                LogUtil.msg("图片不存在");
            }
        }

    }

    /**
     * 上传图片回调以及上传语音回调
     *
     * @param imageBeanList
     */
    private void sendChatMessageImage(List<AvatarResultBean> imageBeanList,int category,int length) {
        LogUtil.dmsg("发送图片消息回调" + imageBeanList.size());
        // Sends one message per uploaded item, each as a separate request.
        for (int i = 0; i < imageBeanList.size(); i++) {
            sendChatMessage(imageBeanList.get(i).url,category,length);
        }
    }

    /**
     * 最底层实现,发送聊天消息
     *
     * @param content
     * @param cetegory
     */
    private void sendChatMessage(String content, int cetegory,int length) {

        SendConsultationsChatMessage bean = new SendConsultationsChatMessage();
        // length is set only when positive, so text and image messages leave it at its default.
        if (length>0)
            bean.length = length;
        bean.content = content;
        bean.category = cetegory;
        Network.getYaoDXFApi()
                .sendConsultationsChatMassage(consultId, bean)
                .compose(RxHelper.handleResult())
                .subscribe(
                        new RxSubscribe<ConsultationsChatDetailBean>(mContext, false) {
                            @Override
                            protected void _onNext(ConsultationsChatDetailBean bean) {
                                LogUtil.dmsg("发送消息最底层实现");
                                // The message returned by the server is appended, and its id
                                // becomes last_id so the next poll starts after it.
                                if (mChatDetailBeanListGlobal != null && bean != null) {
                                    mChatDetailBeanListGlobal.add(bean);
                                    mConsultationsChatAdapter.addOneItems(bean);
                                    mConsultationsChatHandler.sendEmptyMessageDelayed(1, 400);
                                    //保存最后一条消息的id
                                    last_id = String.valueOf(bean.getId());
                                }
                                // Reset in both callbacks so polling and later sends can resume.
                                canLoad = true;
                            }

                            @Override
                            protected void _onError(int code,String message) {
                                canLoad = true;
                            }
                        }
                );
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops ticks from being posted to the handler after the activity
        // is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVoicePlayerTools != null)
            mVoicePlayerTools.stopPlayAudio();
        if (recordTimer!=null){
            recordTimer.cancel();
            recordTimer = null;
        }
        cancelRecord();

        super.onDestroy();
    }

    //=============键盘弹起,点击其他区域键盘消失
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the text box calls hiheInput, and normal handling continues afterwards.
        if (CustomTools.isTouchedViewOutSideView(etChat, event))
            hiheInput(true, this);
        return super.onTouchEvent(event);
    }

    /**
     * 展开收起病人描述
     */
    public void expandPatientMessage() {
        // isExpand toggles the description between one line and full height, with a matching label
        // and arrow.
        if (isExpand) {
            tvPatientMessage.setSingleLine(true);
            tvExpand.setText("展开描述");
            tvExpand.setEllipsize(TextUtils.TruncateAt.END);
            isExpand = false;
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.icon_double_down), null);
        } else {
            tvPatientMessage.setSingleLine(false);
            tvExpand.setText("收起描述");
            isExpand = true;
            tvExpand.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                    .getDrawable(R.drawable.icon_double_up), null);
        }
    }

    /**
     * 音频播放暂停
     */
    @Override
    protected void onPause() {
        // Stops any playing clip when leaving the screen. Polling keeps running until onDestroy.
        if (mVoicePlayerTools != null)
            mVoicePlayerTools.stopPlayAudio();
        super.onPause();
    }

    /**
     * 关闭当前Activity
     */
    public void destroyCurrentActivity() {
        finish();
    }
}

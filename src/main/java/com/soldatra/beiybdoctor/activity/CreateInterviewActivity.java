/*
 * Lets the user compose a follow-up message from text, photos and voice clips, then send it to one
 * record id or to every patient passed in. Each piece becomes a child of mLinearAllLayout, tagged
 * with a kind ("0" text, "1" picture, "2" voice) and a value (the text or file path, plus a
 * duration for voice). Those tags are what the send path reads back. On send, getAllmessage walks
 * the children into the text, photo and voice lists. If there are files, submitFile uploads them
 * first; submitMsg then posts a Base64-encoded HTML body built from the lists and the returned
 * URLs, together with a short summary. Removals are queued through the handler, and photos arrive
 * from the camera result, a crop result, or a broadcast handled by ImageResultReceiver.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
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
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.InterviewBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientsBean;
import com.soldatra.beiybdoctor.bean.resultbean.UploadResultBean;
import com.soldatra.beiybdoctor.dialog.Max_Image_Dialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.Picture_Select_Dialog;
import com.soldatra.beiybdoctor.easemob.utils.EaseCommonUtils;
import com.soldatra.beiybdoctor.model.MyVoiceRecorder;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.MyVoicePlayClickListener;
import com.soldatra.beiybdoctor.photoAlbum.Constant;
import com.soldatra.beiybdoctor.photoAlbum.SelectPicActivity;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 创建随访界面
 */
public class CreateInterviewActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_send)
    TextView mTvSend;
    @Bind(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @Bind(R.id.viewline)
    View mViewline;
    @Bind(R.id.hscrollView)
    HorizontalScrollView mHscrollView;
    @Bind(R.id.linear_suifang_layout)
    LinearLayout mLinearSuifangLayout;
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
    @Bind(R.id.iv_start_voice)
    RelativeLayout mIvStartVoice;
    @Bind(R.id.linear_btn_layout)
    LinearLayout mLinearBtnLayout;
    @Bind(R.id.iv_animation_voice)
    ImageView mIvAnimationVoice;
    @Bind(R.id.linear_main_layout)
    LinearLayout mLinearMainLayout;
    @Bind(R.id.linear_all_layout)
    LinearLayout mLinearAllLayout;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.iv_go)
    ImageView mIvGo;
    @Bind(R.id.linear_right_layout)
    LinearLayout mLinearRightLayout;
    @Bind(R.id.iv_keyboard)
    ImageView mIvKeyboard;
    @Bind(R.id.iv_voice)
    ImageView mIvVoice;

    /**
     * Set in onCreate and cleared in onDestroy, so code outside the class can reach the open
     * screen. It is null while no instance exists.
     */
    public static CreateInterviewActivity sCreateInterviewActivity;//全局变量

    /**
     * These request codes are matched in onActivityResult. SELECT_CAMER is used for the camera
     * capture and PICTURE_HANDLER for the crop.
     */
    private static final int SELECT_XIANGCE = 1;
    private static final int SELECT_CAMER = 2;
    private static final int PICTURE_HANDLER = 3;

    private PatientsBean mPatientsBean;
    private Ok_Cancel_Dialog mOk_cancel_dialog;
    private ImageResultReceiver mResultReceiver;
    private Picture_Select_Dialog picture_select_dialog;//照片获取Dialog
    private TranslateAnimation translateAnimation;

    /**
     * fArrayList holds the images of the current pick. It is cleared whenever a source is chosen
     * in the picture dialog, and adding stops at 9. tempList is never cleared: the receiver uses
     * it to skip files it has already added.
     */
    private ArrayList<File> fArrayList = new ArrayList<>();//所有上传文件集合
    private ArrayList<File> tempList = new ArrayList<>();//临时文件集合
    /**
     * A single intent is reused for every launch of the album picker.
     */
    private Intent intent=new Intent();
    private String content = "";
    /**
     * These lists are filled only by getAllmessage, which clears them first. They reflect the
     * layout as of the last send or back press.
     */
    private List<String> txtList = new ArrayList<>();
    private List<String> photoList = new ArrayList<>();
    private List<String> voiceList = new ArrayList<>();
    private List<String> voiceTimeList = new ArrayList<>();
    /**
     * Holds picture and voice files in layout order. Its size decides between an upload followed
     * by a message and a text-only message.
     */
    private List<File> mFileList = new ArrayList<>();

    //语音录制
    private MyVoiceRecorder voiceRecorder;
    /**
     * A dim-screen lock held only while recording. It is acquired in startVoice and released on
     * start failure, in stopVoice or in stopRecoding.
     */
    protected PowerManager.WakeLock wakeLock;
    private AnimationDrawable animationDrawable;

    /**
     * In single mode, id is the only member of the message and is also passed to the record list
     * screen.
     */
    private int id;//随访Id
    private String type = "";//单医生是single,双医生是double

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_interview);
        ButterKnife.bind(this);

        // Binding must come first, because initView, initListener and initData all use bound
        // fields. The receiver is registered before any picker can be opened.
        sCreateInterviewActivity = this;
        registerReceiver();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        voiceRecorder = new MyVoiceRecorder();
        wakeLock = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).newWakeLock
                (PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // Confirming opens the album picker and cancelling opens the camera. Both clear fArrayList
        // first, so setLocalImg re-adds only the new pick and not pictures already shown.
        picture_select_dialog = new Picture_Select_Dialog(CreateInterviewActivity.this, new DialogClick2() {
            @Override
            public void dialogOk() {
                if (fArrayList!=null){
                    fArrayList.clear();
                }
                toGetLocalImage();
            }

            @Override
            public void dialogCancel() {
                if (fArrayList!=null){
                    fArrayList.clear();
                }
                toGetCameraImage();
            }
        }, "照片选择");

    }

    private void initData() {
        type = getIntent().getStringExtra("type");//type:single：单医生随访;double：双医生随访
        // In single mode the patient strip is hidden and the record shortcut is shown. In double
        // mode the strip lists the patients passed in and the shortcut is hidden.
        if (type.equals("single")) {
            id = getIntent().getIntExtra("id", 0);
            mIvGo.setVisibility(View.VISIBLE);
            mTvName.setText("随访记录");
            mLinearSuifangLayout.setVisibility(View.GONE);
            mLinearRightLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("double")) {
            mLinearSuifangLayout.setVisibility(View.VISIBLE);
            mLinearRightLayout.setVisibility(View.GONE);
            mPatientsBean = (PatientsBean) getIntent().getSerializableExtra("list");//对象所有的病人
            // Patient items are added only when the bean exists and its list is non-empty.
            if (null != mPatientsBean && mPatientsBean.patients.size() > 0) {
                setPatient();
            }
        }

    }

    /**
     * 设置linearlayout的显示与隐藏
     *
     * @param editLayout
     * @param voiceLayou
     * @param keyboard
     * @param voice
     */
    private void setMyvisible(int editLayout, int voiceLayou, int keyboard, int voice) {
        // Switches between the text input row and the hold-to-talk button, and swaps the two
        // toggle icons to mark which mode is active.
        mLinearEditLayout.setVisibility(editLayout);
        mIvStartVoice.setVisibility(voiceLayou);
        mIvKeyboard.setImageResource(keyboard);
        mIvVoice.setImageResource(voice);
    }

    private void setPatient() {
        // One item per patient is added in list order; the index sets each item's margins.
        for (int i = 0; i < mPatientsBean.patients.size(); i++) {
            mLinearMainLayout.addView(getItemview(mPatientsBean.patients.get(i), i));
        }
    }

    /**
     * 获取病人view
     *
     * @param patientBean
     * @param i
     * @return
     */
    private View getItemview(PatientsBean.PatientBean patientBean, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selectpatient_item, null);
        LinearLayout linear_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item gets 20dp on the left and 5dp on the right, the last gets 5dp and 20dp,
        // and the rest get 5dp on both sides. The strip thus has 20dp at each end and 10dp between
        // items. With one patient only the i == 0 branch runs, so its right margin is 5dp.
        if (i == 0) {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 5), 0);
        } else if (i == mPatientsBean.patients.size() - 1) {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 20), 0);
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
        }
        linear_layout.setLayoutParams(layoutParams);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(patientBean.wfName);
        return view;
    }

    /**
     * 加载录音动画
     */
    private void initAnimation() {
        // The animation is loaded once, and later presses reuse the same drawable.
        if (animationDrawable == null) {
            mIvAnimationVoice.setBackgroundResource(R.anim.voiceload);
            animationDrawable = (AnimationDrawable) mIvAnimationVoice.getBackground();
        }
    }

    /**
     * 开始录音
     */
    private void startVoice() {
        LogUtil.msg("");
        //判断SD卡是否存在
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(mContext, "未检测到可用的储存卡", Toast.LENGTH_SHORT).show();
            return;
        }
        // If starting fails, the lock is released and any partial recording is discarded, so a
        // failed press leaves nothing behind.
        try {
            wakeLock.acquire();
            voiceRecorder.startRecording(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld())
                wakeLock.release();
            if (voiceRecorder != null)
                voiceRecorder.discardRecording();
            return;
        }
    }

    /**
     * 停止录音
     */
    private void stopVoice() {
        // Unlike stopRecoding, this discards the recording rather than keeping it. Exceptions are
        // swallowed so onDestroy can always call it.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止录音
     *
     * @return 语音时间
     */
    public int stopRecoding() {
        // The lock is released before stopping. The returned length is what the touch handler
        // checks to decide whether the clip is kept.
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.stopRecoding();
    }

    private void initListener() {
        //按住说话监听
        mIvStartVoice.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN is what makes the later MOVE, UP and CANCEL events
                // reach this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.msg("ACTION_DOWN");
                        mIvAnimationVoice.setVisibility(View.VISIBLE);
                        initAnimation();
                        animationDrawable.start();
                        startVoice();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.msg("ACTION_MOVE");
                        return true;
                    case MotionEvent.ACTION_UP:
                        LogUtil.msg("ACTION_UP");
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }

                        // A negative y means the finger was lifted above the top edge of the
                        // button. That gesture cancels, and the recording is discarded instead of
                        // added.
                        if (event.getY() < 0) {
                            stopVoice();
                        } else {
                            try {
                                int length = stopRecoding();
                                // Any positive length but 401 (nothing recorded) is accepted as
                                // a recording.
                                if (length > 0 && length != MyVoiceRecorder.FILE_INVALID) {
                                    if (voiceRecorder != null) {
                                        // The trailing empty text box is removed first. The layout
                                        // then reads voice clip followed by a fresh empty box,
                                        // instead of leaving a blank box before the clip.
                                        checkBefore();
                                        mLinearAllLayout.addView(addVoice(voiceRecorder.getVoiceFilePath(), "" + length));
                                        mLinearAllLayout.addView(addEditText(""));
                                    }
                                } else if (length == MyVoiceRecorder.FILE_INVALID) {
                                    Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.msg("错误信息：" + e.getMessage());
                                Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                        return true;
                    // A system-cancelled gesture always discards the recording.
                    case MotionEvent.ACTION_CANCEL:
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }
                        stopVoice();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * 动态添加EditTextview
     */
    private View addEditText(String text) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_edittext, null);
        EditText editText = (EditText) view.findViewById(R.id.edit_txt);
        LogUtil.msg("文字类型：" + text);
        editText.setText(text);
        // The cursor is placed at the end of the text, and the new box takes focus so typing can
        // continue in it.
        editText.setSelection(text.length());
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box that becomes empty is removed unless it is the last child, which stays as
                // the place to keep typing. The removal is posted to the handler so it runs after
                // this watcher returns, not inside the view's own text callback.
                if (TextUtils.isEmpty(s.toString())) {
                    if (getPosition(view) != mLinearAllLayout.getChildCount() - 1) {
                        Message message = new Message();
                        message.obj = view;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        // The value tag keeps only the initial text. getAllmessage reads the live EditText
        // instead, so later edits are still sent.
        view.setTag(R.id.type, "0");
        LogUtil.msg("设置的文字：" + text);
        view.setTag(R.id.value, text);
        return view;
    }

    /**
     * Returns 0 when the view is not found, so callers must first check that the view is still a
     * child.
     */
    private int getPosition(View view) {
        // The loop has no break, but a view appears at most once among the children, so the result
        // is its single index.
        int posotion = 0;
        for (int i = 0; i < mLinearAllLayout.getChildCount(); i++) {
            if (view == mLinearAllLayout.getChildAt(i)) {
                LogUtil.msg("在里面的位置：" + i);
                posotion = i;
            }
        }
        return posotion;
    }

    /**
     * 动态添加图片view
     *
     * @param path 图片本地路径
     * @return
     */
    private View addPicture(String path) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_imgview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);//删除当前view
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is posted to the handler, which removes this block from the layout if
                // it is still there.
                Message message = new Message();
                message.obj = view;
                handler.sendMessage(message);
            }
        });
        // The value tag holds the local path, which getAllmessage turns into an upload file.
        view.setTag(R.id.type, "1");
        view.setTag(R.id.value, path);
        final String tempString = path;
        //点击放大图片
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail opens the full image from its file URI. The dialog's
                // callback does nothing.
                new Max_Image_Dialog(mContext, new CallBack() {
                    @Override
                    public void callBack() {
                    }
                }, "file://" + tempString).show();
            }
        });
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
        return view;
    }

    /**
     * 动态添加语音
     *
     * @param path
     * @return
     */
    private View addVoice(String path, String length) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_voice, null);
        LinearLayout linear_item_layout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
        ImageView iv_to_voice = (ImageView) view.findViewById(R.id.iv_to_voice);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        // The duration is shown with a trailing quote mark, so a length of "7" reads as 7".
        tv_time.setText(length + "\"");
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);//删除当前view
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = view;
                handler.sendMessage(message);
            }
        });
        // Tapping the clip plays the file at path and animates iv_to_voice while it plays.
        linear_item_layout.setOnClickListener(new MyVoicePlayClickListener(CreateInterviewActivity.this, path, iv_to_voice, R.anim.voiceplay_from, R.drawable.voice_from_3));
        view.setTag(R.id.type, "2");
        view.setTag(R.id.value, path);
        // The length tag is copied into voiceTimeList by getAllmessage and later shown in the HTML
        // body.
        view.setTag(R.id.length, length);
        return view;
    }

    /**
     * 检查最后一个view是否为空的edittext，如果是就删除
     */
    private void checkBefore() {
        // Only the last child is checked. Picture and voice blocks have no edit_txt, so a picture
        // or voice block in last place is left alone.
        if (mLinearAllLayout.getChildCount() > 0) {
            EditText tv_txt = (EditText) mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1).findViewById(R.id.edit_txt);
            if (tv_txt != null) {
                if (TextUtils.isEmpty(tv_txt.getText().toString())) {
                    mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1));
                }
            }
        }
    }

    /**
     * 获取所有的信息
     */
    private void getAllmessage() {
        // The lists are cleared first, so repeated send attempts or a send followed by back do not
        // collect items twice.
        if (null != txtList) {
            txtList.clear();
        }
        if (null != photoList) {
            photoList.clear();
        }
        if (null != voiceList) {
            voiceList.clear();
        }
        if (null != voiceTimeList) {
            voiceTimeList.clear();
        }
        if (null != mFileList) {
            mFileList.clear();
        }
        // Children are walked in layout order, and empty text boxes are skipped. Pictures and
        // voices share mFileList in the order they appear. Text is kept apart in txtList.
        for (int i = 0; i < mLinearAllLayout.getChildCount(); i++) {
            if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("0")) {
                //代表文字
                EditText editText = (EditText) mLinearAllLayout.getChildAt(i).findViewById(R.id.edit_txt);
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    LogUtil.msg("文字000000:" + editText.getText().toString());
                    txtList.add(editText.getText().toString());
                }

            } else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("1")) {
                //代表图片
                LogUtil.msg("图片111111" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
                if (!TextUtils.isEmpty("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value))) {
                    photoList.add("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
                    mFileList.add(new File("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value)));
                }
            } else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("2")) {
                //代表语音
                LogUtil.msg("语音222222" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
                if (!TextUtils.isEmpty("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value))) {
                    voiceList.add("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
                    voiceTimeList.add("" + mLinearAllLayout.getChildAt(i).getTag(R.id.length));
                    mFileList.add(new File("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value)));
                }
            }
        }
        LogUtil.msg("长度：" + mFileList.size());
    }


    private void registerReceiver() {
        mResultReceiver = new ImageResultReceiver();
        // Listens for the same action string that toGetLocalImage stores in Constant.ACTION_UPDATE
        // before it opens the picker.
        registerReceiver(mResultReceiver, new IntentFilter("SENDEXPRESS_Receiver_action"));
    }

    /**
     * 获取本地图片
     */
    public void toGetLocalImage() {
        // Without read permission this only requests it with code 1. The picker does not open, so
        // the user has to tap again after granting.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //应用没有被授予权限
            ActivityCompat.requestPermissions(CreateInterviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            //照片的原始路径
            Constant.maxCount = 9;
            Constant.ACTION_UPDATE = "SENDEXPRESS_Receiver_action";
            intent.setClass(CreateInterviewActivity.this, SelectPicActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This guard keeps the log line from indexing empty arrays, which is what an interrupted
        // permission request delivers.
        if (grantResults.length > 0 && permissions.length > 0) {
            LogUtil.msg("requestCode:" + requestCode + "====" + grantResults[0] + "===:" + permissions[0]);
        }
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.msg("你已经允许了了");
                    Toast.makeText(CreateInterviewActivity.this, "权限开启成功，可以添加照片啦。", Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Denied
                    LogUtil.msg("你已经拒绝了");
                    Toast.makeText(CreateInterviewActivity.this, "访问存储卡权限被关闭，请开启权限后重试。", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * nameString is the timestamp used for the camera output file. onActivityResult rebuilds the
     * same path from it, so it must not change between the launch and the result.
     */
    long nameString;//毫秒值
    private File out;

    /**
     * 获取照片使用相机
     */
    public void toGetCameraImage() {
        // This path checks the same read permission as the album path and requests code 1.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            //应用没有被授予权限
            ActivityCompat.requestPermissions(CreateInterviewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {

                nameString = System.currentTimeMillis();
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // The camera writes its full image to <external storage>/<nameString>.jpg. The
                // path is not passed back in the result.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), nameString + ".jpg")));
                startActivityForResult(getImageByCamera, SELECT_CAMER);
            } else {
                Toast.makeText(CreateInterviewActivity.this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks a crop activity for a 1:1 region scaled to 150x150. It returns the region as a bitmap
     * in the "data" extra, and the result reaches SavePicture through PICTURE_HANDLER.
     */
    public void startPhotoZoom(Uri uri) {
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
     * Writes the cropped bitmap as a JPEG at quality 100 to a file named with the current
     * milliseconds in external storage, then shows it. Nothing is added when extras or the bitmap
     * are missing, when 9 images are already in the current pick, or when writing fails; in that
     * last case the partial file is deleted.
     */
    private void SavePicture(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");  //保存到本地，上传图片
            if (photo != null && !"".equals(photo)) {
            }
            if (photo == null) {
                return;
            }

            if (fArrayList.size() >= 9) {
                Toast.makeText(CreateInterviewActivity.this, "本次最多只能上传9张图片。", Toast.LENGTH_SHORT).show();
            } else {
                long i = System.currentTimeMillis();
                File f = new File(Environment.getExternalStorageDirectory(), i + ".jpg");
                try {
                    f.createNewFile();
                    FileOutputStream fOut = new FileOutputStream(f);
                    // If "data" was missing, the method has already returned, so photo is not
                    // null here.
                    try {
                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws.
                        fOut.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    f.delete();
                    return;
                }
                fArrayList.add(f);
                tempList.add(f);
                setLocalImg();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.linear_right_layout, R.id.relative_keyborad_layout, R.id.relative_voice_layout, R.id.relative_photo_layout, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回按钮
                finish();
                break;
            case R.id.tv_send:
                //发送按钮
                getAllmessage();
                if (mFileList.size() == 0 && txtList.size() == 0) {
                    Toast.makeText(mContext, "请输入随访内容", Toast.LENGTH_SHORT).show();
                } else {
                    showSubmit();
                }
                break;
            case R.id.linear_right_layout:
                // The record list opens only in single mode; in double mode this row is hidden
                // anyway.
                if (type.equals("single")) {
                    Intent intent = new Intent(CreateInterviewActivity.this, DoctorInterviewListActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_send:
                //发送文字
                if (TextUtils.isEmpty(mEtChat.getText().toString())) {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The trailing empty box is replaced by a box holding the typed text, then the
                    // input is cleared for the next entry.
                    checkBefore();
                    mLinearAllLayout.addView(addEditText(mEtChat.getText().toString()));
                    mEtChat.setText("");
                }

                break;
            case R.id.relative_keyborad_layout:
                //键盘
                setMyvisible(View.VISIBLE, View.GONE, R.drawable.icon_write_press, R.drawable.icon_talk_normal);
                break;
            case R.id.relative_voice_layout:
                //语音
                KeyBoardUtils.closeKeybord(mEtChat, mContext);
                setMyvisible(View.GONE, View.VISIBLE, R.drawable.icon_write_normal, R.drawable.icon_talk_press);
                break;
            case R.id.relative_photo_layout:
                //图片
                setMyvisible(View.VISIBLE, View.GONE, R.drawable.icon_write_press, R.drawable.icon_talk_normal);

                if (null != picture_select_dialog) {
                    picture_select_dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void showSubmit() {
        mOk_cancel_dialog = new Ok_Cancel_Dialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                // With any picture or voice, the files are uploaded and the message is sent after
                // the upload succeeds. With text only, the message is sent directly.
                if (mFileList.size() > 0) {
                    //文件处理
                    submitFile();
                } else {
                    if (mFileList.size() == 0 && txtList.size() > 0) {
                        //发送文字
                        submitTxt();
                    } else {
                        Toast.makeText(mContext, "请输入随访内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void dialogCancel() {

            }
        }, "确定发送随访？", "", "取消", "确定");
        mOk_cancel_dialog.show();
    }

    /**
     * 拍照，相册或者广播更新
     */
    private void setLocalImg() {
        // Any empty trailing box is dropped, one picture block is added per file of the current
        // pick, and a fresh empty box is added at the end.
        checkBefore();
        for (int i = 0; i < fArrayList.size(); i++) {
            mLinearAllLayout.addView(addPicture(fArrayList.get(i).getAbsolutePath()));
        }
        mLinearAllLayout.addView(addEditText(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_XIANGCE:
                    if (data != null) {
                        startPhotoZoom(data.getData());
                    }
                    break;
                case SELECT_CAMER:
                    // The camera result carries no path, so the file is rebuilt from nameString
                    // and added as a picture.
                    File temp = new File(Environment.getExternalStorageDirectory(), nameString + ".jpg");
                    fArrayList.add(temp);
                    tempList.add(temp);
                    setLocalImg();
                    break;
                case PICTURE_HANDLER:
                    SavePicture(data);
                    new File(Environment.getExternalStorageDirectory() + "/touxiang.jpg");
                    System.out.println("path:" + Environment.getExternalStorageDirectory() + "/touxiang.jpg");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 提交文件
     */
    private void submitFile() {
        // A LinkedHashMap keeps the parts in layout order. Each key closes the field name and
        // appends a filename attribute. Once written into a name="..." form-data header, every
        // part reads as field photos with its own file name.
        HashMap<String, RequestBody> map = new LinkedHashMap<>();
        for (int i = 0; i < mFileList.size(); i++) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFileList.get(i));
            map.put("photos\"; filename=\"" + mFileList.get(i).getName(), requestFile);
        }
        Network.getYaoDXFApi().uploadImg(null, map)
                .compose(RxHelper.<UploadResultBean>handleResult())
                .subscribe(new RxSubscribe<UploadResultBean>(mContext) {
                    @Override
                    protected void _onNext(UploadResultBean bean) {
                        //如果文件上传成功,并且需要发送的成员
                        if (bean.files.size() > 0) {
                            List<Integer> integerList = new ArrayList<>();
                            if (type.equals("single")) {
                                integerList.add(id);
                            } else if (type.equals("double")) {
                                for (int i = 0; i < mPatientsBean.patients.size(); i++) {
                                    integerList.add(mPatientsBean.patients.get(i).id);
                                }
                            }
                            LogUtil.msg("各种数据都有");
                            submitMsg(integerList, submitParams(bean));
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }

    /**
     * 只有文字的情况
     */
    private void submitTxt() {
        LogUtil.msg("只有文字发送");
        List<Integer> integerList = new ArrayList<>();
        if (type.equals("single")) {
            integerList.add(id);
        } else if (type.equals("double")) {
            for (int i = 0; i < mPatientsBean.patients.size(); i++) {
                integerList.add(mPatientsBean.patients.get(i).id);
            }
        }
        submitMsg(integerList, submitTxtParams());
    }

    /**
     * Builds the summary: the first text, then [图片] if any photo exists, then [语音] if any voice
     * exists. For example, texts "ok" and "x" plus one photo give "ok[图片]".
     */
    private String msgType() {
        String msgType = "";
        if (txtList.size() > 0) {
            msgType += txtList.get(0);
        }
        if (photoList.size() > 0) {
            msgType += "[图片]";
        }
        if (voiceList.size() > 0) {
            msgType += "[语音]";
        }
        LogUtil.msg("多少：" + msgType);
        return msgType;
    }

    private void submitMsg(List<Integer> integerList, String content) {
        LogUtil.msg("进来执行各种操作");
        InterviewBean interviewBean = new InterviewBean();
        // The HTML is encoded with Base64.DEFAULT, which wraps lines. getBytes uses the platform
        // default charset.
        interviewBean.content = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
        interviewBean.members = integerList;
        interviewBean.des = msgType();
        Network.getYaoDXFApi().send_msg(interviewBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean bean) {
                        ToastUtils.toastShow(mContext, "发送成功");
                        // The screen closes only on success. On error it stays open with its
                        // content, so sending can be retried.
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        ToastUtils.toastShow(mContext, message);
                    }
                });

    }

    /**
     * 提交参数拼接
     *
     * @param bean
     * @return
     */
    private String submitParams(UploadResultBean bean) {
        // Output order is all text paragraphs, then images, then voice clips, regardless of layout
        // order. A file counts as voice when its returned URL contains "amr".
        String html = "<div class=\"item_bottom\">";
        for (int i = 0; i < txtList.size(); i++) {
            html += getTxtString(txtList.get(i));
        }

        for (int i = 0; i < bean.files.size(); i++) {
            if (!bean.files.get(i).url.contains("amr")) {
                html += getImgString(bean.files.get(i).url);
            }
        }
        // j counts voice URLs only, so the j-th voice URL is paired with the j-th entry of
        // voiceTimeList. That pairing holds when the server lists voice files in the order they
        // were uploaded.
        int j = 0;
        for (int i = 0; i < bean.files.size(); i++) {
            if (bean.files.get(i).url.contains("amr")) {
                html += getVioceString(bean.files.get(i).url, j);
                j += 1;
            }
        }
        html += "</div>";
        return html;
    }

    /**
     * 只有文字的选择的拼接
     *
     * @return
     */
    private String submitTxtParams() {
        String html = "<div class=\"item_bottom\">";
        for (int i = 0; i < txtList.size(); i++) {
            html += getTxtString(txtList.get(i));
        }
        html += "</div>";
        return html;
    }

    private String getTxtString(String text) {
        // htmlEncode escapes markup characters, so typed text is shown as text inside the
        // paragraph.
        String str = "<p>" + TextUtils.htmlEncode(text) + "</p>";
        return str;
    }

    private String getImgString(String url) {
        // The link uses the bybdoctor:image= scheme with the URL. The img id is the MD5 of the
        // URL.
        String str = "<ul class=\"report_pics clearfix\"><li><a href=\"bybdoctor:image=" + url + "\"" + ">" +
                "<img src=\"" + url + "\" id=\"" + MD5.getMd5(url) + "\" /></a></li></ul>";
        return str;
    }

    private String getVioceString(String url, int j) {
        // The duration label is taken from voiceTimeList[j], and tapping it navigates to a
        // bybdoctor:audio= link. The animation element is keyed by the URL's MD5, and the status
        // element by that MD5 plus "_S".
        String str = "<div class=\"audios clearfix\">\n" +
                "                <div class=\"audio_item clearfix\">\n" +
                "                    <img class=\"yy_icon\" src=\"img/answer_h_03.jpg\" alt=\"\" />\n" +
                "                    <div class=\"animate\" id=\"" + MD5.getMd5(url) + "\"></div>\n" +
                "                    <span class=\"fl\" onclick=\"window.location.href='bybdoctor:audio=" + url + "'\" >"
                + voiceTimeList.get(j) + "\"</span>\n" + "                    <i class=\"audioStatus fl\" id=\""
                + MD5.getMd5(url) + "_S\"></i>\n                </div>\n            </div>";
        return str;
    }

    @Override
    public void onDestroy() {
        // Any running recording is discarded and the wake lock released before the receiver is
        // unregistered and the static reference cleared.
        stopVoice();
        if (mResultReceiver != null) {
            unregisterReceiver(mResultReceiver);
        }
        sCreateInterviewActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 删除当前view的监听
     */

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view = (View) msg.obj;
            if (mLinearAllLayout.indexOfChild(view) < 0) {
                return;
            }
            mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(getPosition(view)));
        }
    };

    @Override
    public void onBackPressed() {
        // Back by key deletes the recorded voice files before closing, while picture files are
        // kept. The on-screen back arrow only calls finish, so it leaves voice files in place.
        getAllmessage();
        for (int i = 0; i < voiceList.size(); i++) {
            deleteAudio(voiceList.get(i));
        }
        finish();
    }

    private void deleteAudio(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 广播接收者，接收选择的图片
     */
    class ImageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The picked files are read from the static Constant.result map under
            // Constant.map_key; the intent's extras are not used.
            ArrayList<File> images = Constant.result.get(Constant.map_key);

            if (images.size() > 0) {

                LogUtil.msg("接收广播----");
                for (int i = 0; i < images.size(); i++) {
                    // Files already in tempList are skipped. Once the current pick reaches 9, a
                    // toast is shown for each remaining image. For example, 11 new files into an
                    // empty pick add 9 and show two toasts.
                    if (fArrayList.size() >= 9) {
                        Toast.makeText(CreateInterviewActivity.this, "本次最多只能上传9张图片。", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!tempList.contains(images.get(i))) {
                            fArrayList.add(images.get(i));
                            tempList.add(images.get(i));
                        }
                    }
                }
                // setLocalImg runs once after the loop, adding picture blocks for the whole
                // current pick.
                setLocalImg();
            }
        }
    }


}

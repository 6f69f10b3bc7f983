/*
 * Builds a follow-up message as a vertical list of text, image and voice rows inside
 * mLinearAllLayout and uploads each image or recording as soon as it is picked. On confirmation it
 * posts the whole list as Base64-encoded HTML to the chosen patients. Each row carries view tags
 * (type "0", "1" or "2", local path, server url, length), and getAllmessage reads these back in
 * screen order to build the HTML and refill the lists that msgType summarises. Camera shots arrive
 * through onActivityResult and album picks through a broadcast; both fill mFileList and set
 * uploadType before submitFile, whose success callback reads those same fields. The "type" intent
 * extra, read in initData, selects either one patient id or a PatientsBean list as the recipients.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateInterviewActivityBak extends BaseActivity {

    /**
     * Holds the instance from its onCreate until its onDestroy sets the field back to null.
     */
    public static CreateInterviewActivityBak sCreateInterviewActivity;

    @Bind(R.id.iv_back)
    ImageView mIvBack;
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
     * Created lazily by initAnimation on the first press and reused on every later press.
     */
    private AnimationDrawable animationDrawable;


    private PatientsBean mPatientsBean;
    /**
     * type is "single" or "double" and comes from the launching intent. uploadType is "0" for
     * images and "1" for a voice clip; it controls both compression and which row the upload
     * callback adds.
     */
    private String type = "", uploadType = "";
    /**
     * Single-patient recipient id, also passed on to DoctorInterviewListActivity.
     */
    private int id;
    /**
     * Reused by toGetLocalImage on every album launch.
     */
    private Intent intent = new Intent();
    private ImageResultReceiver mResultReceiver;
    /**
     * Files in the current upload batch. The batch is cleared before each camera, voice or album
     * upload and again by getAllmessage. The upload callback pairs entry i with the server's files
     * entry i.
     */
    private List<File> mFileList = new ArrayList<>();
    /**
     * Never cleared. Besides feeding deleteFile, it lets ImageResultReceiver skip album files that
     * are already shown as rows.
     */
    private List<File> tempFileList = new ArrayList<>();  //所有临时文件，点击返回时删除
    /**
     * Request codes for startActivityForResult; PICTURE_HANDLER is used by the crop launch,
     * SELECT_CAMER by the camera launch, and SELECT_XIANGCE leads to the crop step.
     */
    private static final int PICTURE_HANDLER = 3;
    private static final int SELECT_XIANGCE = 1;
    private static final int SELECT_CAMER = 2;
    private Picture_Select_Dialog picture_select_dialog;
    /**
     * Millisecond timestamp that names the camera output file. onActivityResult rebuilds the same
     * path from it, so it must not change between launching the camera and getting the result; for
     * example, a value of 12345 gives 12345.jpg in the external storage root.
     */
    long nameString;
    private File out;
    private MyVoiceRecorder voiceRecorder;
    protected PowerManager.WakeLock wakeLock;
    private Ok_Cancel_Dialog mOk_cancel_dialog;
    private String content = "";

    /**
     * These three lists are cleared and rebuilt by getAllmessage just before msgType reads them;
     * the adds in addEditText, addPicture and addVoice are overwritten at send time.
     */
    private List<String> txtList = new ArrayList<>();
    private List<String> photoList = new ArrayList<>();
    private List<String> voiceList = new ArrayList<>();
    /**
     * Last result from stopRecoding. The touch handler treats 401 as missing permission, any other
     * positive value as a usable clip, and zero or less as too short. A usable value is shown
     * after the clip as its duration.
     */
    private int length;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initView, initListener and initData, because all three
        // use bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_interview);
        ButterKnife.bind(this);
        sCreateInterviewActivity = this;
        registerReceiver();
        initView();
        initListener();
        initData();
    }

    /**
     * 注册接收图片广播
     */
    private void registerReceiver() {
        // Listens for the same action string that toGetLocalImage stores in Constant.ACTION_UPDATE
        // before opening the album. The receiver is unregistered in onDestroy.
        mResultReceiver = new ImageResultReceiver();
        registerReceiver(mResultReceiver, new IntentFilter("SENDEXPRESS_Receiver_action"));
    }

    private void initView() {
        voiceRecorder = new MyVoiceRecorder();
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // A screen-dim wake lock keeps the screen on while recording. startVoice acquires it, and
        // stopVoice and stopRecoding release it only when it is held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // The dialog's OK path opens the album and its cancel path opens the camera.
        picture_select_dialog = new Picture_Select_Dialog(CreateInterviewActivityBak.this, new DialogClick2() {
            @Override
            public void dialogOk() {
                toGetLocalImage();
            }

            @Override
            public void dialogCancel() {
                toGetCameraImage();
            }
        }, "照片选择");

    }


    private void initData() {
        // "single" reads a patient id and shows the history link. "double" hides that link and
        // shows one chip per patient from the serialized list. Any other value changes no view.
        type = getIntent().getStringExtra("type");
        if (type.equals("single")) {
            id = getIntent().getIntExtra("id", 0);
            mIvGo.setVisibility(View.VISIBLE);
            mTvName.setText("随访记录");
            mLinearSuifangLayout.setVisibility(View.GONE);
            mLinearRightLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("double")) {
            mLinearSuifangLayout.setVisibility(View.VISIBLE);
            mLinearRightLayout.setVisibility(View.GONE);
            mPatientsBean = (PatientsBean) getIntent().getSerializableExtra("list");
            // Chips are added only when the list is present and has at least one patient.
            if (mPatientsBean != null && mPatientsBean.patients.size() > 0) {
                setPatient();
            }

        }
    }

    /**
     * Arguments are visibility constants and drawable ids. Callers pass 0 (VISIBLE) and 8 (GONE)
     * to switch between text mode, where the edit row is shown and the record button hidden, and
     * voice mode, which is the reverse.
     */
    private void setMyvisible(int editLayout, int voiceLayou, int keyboard, int voice) {
        mLinearEditLayout.setVisibility(editLayout);
        mIvStartVoice.setVisibility(voiceLayou);
        mIvKeyboard.setImageResource(keyboard);
        mIvVoice.setImageResource(voice);
    }

    private void setPatient() {
        // The index is passed along so getItemview can widen the outer margins of the first and
        // last chips.
        for (int i = 0; i < mPatientsBean.patients.size(); i++) {
            mLinearMainLayout.addView(getItemview(mPatientsBean.patients.get(i), i));
        }

    }

    private View getItemview(final PatientsBean.PatientBean patient, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selectpatient_item, null);
        LinearLayout linear_layout = (LinearLayout) view.findViewById(R.id.linear_layout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in dp are left 20 and right 5 for the first chip, left 5 and right 20 for the
        // last, and 5 on both sides otherwise. With a single patient the i == 0 branch wins, so
        // the lone chip gets 20 left and 5 right.
        if (i == 0) {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 20), 0, DisplayUtil.dip2px(mContext, 5), 0);
        } else if (i == mPatientsBean.patients.size() - 1) {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 20), 0);
        } else {
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5), 0);
        }
        linear_layout.setLayoutParams(layoutParams);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(patient.wfName);

        return view;
    }

    /**
     * 初始化加载动画
     *
     */
    private void initAnimation() {
        if (animationDrawable == null) {
            // Setting the animation as background first is what makes getBackground return an
            // AnimationDrawable to cast.
            mIvAnimationVoice.setBackgroundResource(R.anim.voiceload);
            animationDrawable = (AnimationDrawable) mIvAnimationVoice.getBackground();
        }
    }


    //开始录音
    private void startVoice() {
        LogUtil.msg("");
        // With no storage card only a toast is shown, and neither the wake lock nor the recorder
        // is touched.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(mContext, "未检测到可用的储存卡", Toast.LENGTH_SHORT).show();
        } else {
            try {
                wakeLock.acquire();
                voiceRecorder.startRecording(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                if (wakeLock.isHeld())
                    wakeLock.release();
                if (voiceRecorder != null)
                    voiceRecorder.discardRecording();
            }
        }
    }

    //停止录音
    private void stopVoice() {

        // Used on cancel paths: the lock is released first, then an active recording is discarded
        // instead of sent, and any exception is swallowed.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 结束录音
     */
    public int stopRecoding() {
        if (wakeLock.isHeld())
            wakeLock.release();
        // Returns the recorder's raw result; the touch handler decides what it means.
        return voiceRecorder.stopRecoding();
    }


    private void initListener() {
        // Press to talk. DOWN starts the animation and the recording. UP inside or below the
        // button's top edge sends the clip, while UP dragged above it discards the clip, and
        // CANCEL also discards. Returning true for these actions keeps the gesture, so UP is
        // delivered.
        mIvStartVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean bState = true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtil.msg("ACTION_DOWN");
                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_press_100);
                        mIvAnimationVoice.setVisibility(View.VISIBLE);
                        // Must run before start() because animationDrawable is null until the
                        // first press.
                        initAnimation();
                        animationDrawable.start();

                        startVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
                        LogUtil.msg("ACTION_UP");
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }


                        // getY is relative to the button, so a negative value means the finger was
                        // lifted above its top edge, and that is treated as cancel.
                        if (event.getY() < 0) {
                            stopVoice();
                        } else {
                            try {
                                length = stopRecoding();
                                // For example, a result of 3 uploads the clip and later labels it
                                // 3", a result of 401 shows the permission toast, and 0 shows the
                                // too-short toast.
                                if (length > 0 && length != 401) {
                                    if (voiceRecorder != null) {
                                        uploadType = "1";
                                        // A one-file batch with uploadType "1" makes the upload
                                        // callback add a voice row for
                                        // voiceRecorder.getVoiceFilePath(), so that path must
                                        // still belong to this clip when the response arrives.
                                        mFileList.clear();
                                        mFileList.add(new File(voiceRecorder.getVoiceFilePath()));
                                        submitFile();
                                    }
                                } else if (length == 401) {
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
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.msg("ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            mIvAnimationVoice.setVisibility(View.GONE);
                        }
                        stopVoice();
                        break;
                    default:
                        // Other actions return false, so this listener does not consume them.
                        bState = false;
                        break;
                }
                return bState;
            }
        });
    }

    /*******
     *      静态可编辑EditText
     */
    private View addEditText(String txt) {
        // Creates a type "0" text row whose value tag keeps only the starting text. getAllmessage
        // reads the live EditText instead, so later edits are still sent.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_edittext, null);
        EditText editText = (EditText) view.findViewById(R.id.edit_txt);
        LogUtil.msg("文字类型：" + txt);
        editText.setText(txt);
        // Places the cursor after the inserted text.
        editText.setSelection(txt.length());
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    // A row that the user empties is queued for removal unless it is the last row.
                    // The last row is the blank box left open for typing, which checkBefore and
                    // the upload callbacks expect.
                    if (getPosition(view) != mLinearAllLayout.getChildCount() - 1) {
                        Message message = new Message();
                        message.obj = view;
                        handler.sendMessage(message);
                    }
                }
            }
        });
        view.setTag(R.id.type, "0");
        LogUtil.msg("设置的文字：" + txt);
        view.setTag(R.id.value, txt);
        txtList.add(txt);

        return view;
    }

    /**
     * Created on the main thread during construction, so removals run on the UI thread after the
     * current listener returns. The indexOfChild guard makes repeated messages harmless: a second
     * delete tap on the same row finds index -1 and does nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View view = (View) msg.obj;
            if (mLinearAllLayout.indexOfChild(view) >= 0)
                mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(getPosition(view)));
        }
    };

    /**
     * Returns 0 when the view is not a child.
     */
    private int getPosition(View view) {
        // Linear scan by identity; if the view occurs more than once the last match wins.
        int posotion = 0;
        for (int i = 0; i < mLinearAllLayout.getChildCount(); i++) {
            if (view == mLinearAllLayout.getChildAt(i)) {
                LogUtil.msg("在里面的位置：" + i);
                posotion = i;
            }
        }
        return posotion;
    }

    /*******
     *      添加图片
     */
    private View addPicture(final String path, final String neturl) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_imgview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = view;
                handler.sendMessage(message);
            }
        });
        view.setTag(R.id.type, "1");
        view.setTag(R.id.value, path);
        view.setTag(R.id.neturl, neturl);
        final String tempString = path;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Max_Image_Dialog(mContext, new CallBack() {
                    @Override
                    public void callBack() {

                    }
                }, "file://" + tempString).show();
            }
        });

        ImageLoader.getInstance().displayImage("file://" + path, imageView);
        photoList.add(path);
        // Recording the path here is what lets the album receiver skip this file later and
        // deleteFile remove it on back.
        tempFileList.add(new File(path));

        return view;
    }

    /**
     * Creates a type "2" voice row. Playback uses the local file in `vioce`, while the server url
     * goes into neturl for the HTML. The duration is shown followed by a double quote, e.g. 5".
     */
    private View addVoice(String vioce, String length, final String audio) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_voice, null);
        LinearLayout linear_item_layout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
        ImageView iv_to_voice = (ImageView) view.findViewById(R.id.iv_to_voice);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setText(length + "\"");
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = view;
                handler.sendMessage(message);
            }
        });
        linear_item_layout.setOnClickListener(new MyVoicePlayClickListener(this, vioce, iv_to_voice, R.anim.voiceplay_from, R.drawable.voice_from_3));
        view.setTag(R.id.type, "2");
        view.setTag(R.id.value, vioce);
        view.setTag(R.id.length, length);
        view.setTag(R.id.neturl, audio);

        voiceList.add(vioce);
        // The local recording is tracked so deleteFile can remove it on back.
        tempFileList.add(new File(vioce));
        return view;
    }

    private void checkBefore() {
        // Removes the last row only if it is a text row whose box is empty. Image and voice rows
        // have no edit_txt, so findViewById returns null and they stay. Callers run this before
        // appending so blank boxes do not pile up between items.
        if (mLinearAllLayout.getChildCount() > 0) {
            EditText editText = (EditText) mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1).findViewById(R.id.edit_txt);
            if (editText != null) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1));
                }
            }
        }
    }

    /**
     * 获取提交内容
     */

    private String getAllmessage() {
        // Clears the summary lists and mFileList, then walks the rows in screen order and appends
        // one HTML fragment per non-empty row. Text rows use their live text, while image and
        // voice rows put the local path into the lists and the server url into the HTML. For
        // example, text "hi" followed by one image yields <div class="item_bottom"><p>hi</p><ul
        // ...>...</ul></div>.
        String txt = "<div class=\"item_bottom\">";

        if (txtList != null) {
            txtList.clear();
        }

        if (photoList != null) {
            photoList.clear();
        }

        if (voiceList != null) {
            voiceList.clear();
        }

        if (mFileList != null) {
            mFileList.clear();
        }

        for (int i = 0; i < mLinearAllLayout.getChildCount(); i++) {
            if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("0")) {
                EditText editText = (EditText) mLinearAllLayout.getChildAt(i).findViewById(R.id.edit_txt);
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    LogUtil.msg("文字000000:" + editText.getText().toString());
                    txtList.add(editText.getText().toString());
                    txt = txt + getTxtString(editText.getText().toString());
                }
            } else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("1")) {

                LogUtil.msg("图片111111" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));

                if (!TextUtils.isEmpty(mLinearAllLayout.getChildAt(i).getTag(R.id.value) + "")) {
                    photoList.add(mLinearAllLayout.getChildAt(i).getTag(R.id.value) + "");
                    txt = txt + getImgString(mLinearAllLayout.getChildAt(i).getTag(R.id.neturl) + "");
                }
            } else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("2")) {
                LogUtil.msg("语音222222" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
                if (!TextUtils.isEmpty(mLinearAllLayout.getChildAt(i).getTag(R.id.value) + "")) {
                    voiceList.add(mLinearAllLayout.getChildAt(i).getTag(R.id.value) + "");

                    txt = txt + getVioceString(mLinearAllLayout.getChildAt(i).getTag(R.id.neturl) + "", mLinearAllLayout.getChildAt(i).getTag(R.id.length) + "");
                }
            }
        }

        txt = txt + "</div>";

        return txt;
    }

    /**
     * 打开相册
     */
    public void toGetLocalImage() {
        // Without read permission it only requests it, using code 1, and returns; the user has to
        // tap again after granting.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            // Caps the picker at 9 images and sets the broadcast action that ImageResultReceiver
            // listens for. The picks come back through that broadcast rather than
            // onActivityResult.
            Constant.maxCount = 9;
            Constant.ACTION_UPDATE = "SENDEXPRESS_Receiver_action";
            intent.setClass(this, SelectPicActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs the first permission and its result only when both arrays have at least one entry.
        if (grantResults.length > 0 && permissions.length > 0) {
            LogUtil.msg("requestCode:" + requestCode + "====" + grantResults[0] + "===:" + permissions[0]);
        }
        switch (requestCode) {
            // Both picker paths request with code 1, and the only outcome is a toast saying
            // whether access was granted.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.msg("你已经允许了了");
                    Toast.makeText(CreateInterviewActivityBak.this, "权限开启成功，可以添加照片啦。", Toast.LENGTH_SHORT).show();

                } else {
                    LogUtil.msg("你已经拒绝了");
                    Toast.makeText(CreateInterviewActivityBak.this, "访问存储卡权限被关闭，请开启权限后重试。", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * 打开照相机
     */
    public void toGetCameraImage() {
        // Uses the same read-permission check and request code as the album path before checking
        // that external storage is mounted.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                nameString = System.currentTimeMillis();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera writes straight to this file; onActivityResult rebuilds the path from
                // nameString instead of reading the returned data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), nameString + ".jpg")));
                startActivityForResult(intent, SELECT_CAMER);
            } else {
                Toast.makeText(this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
            }
        }
    }


    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 150x150 result returned inline in the intent,
        // under request code PICTURE_HANDLER.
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

    @OnClick({R.id.iv_back,
            R.id.relative_keyborad_layout, R.id.relative_voice_layout,
            R.id.relative_photo_layout, R.id.tv_send, R.id.linear_right_layout,
            R.id.btn_send})
    public void onClick(View view) {
        // Dispatches by view id for the seven views bound with listeners. The keyboard and photo
        // buttons switch to text mode, the voice button hides the soft keyboard and switches to
        // voice mode, and the history link acts only in "single" mode.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send:
                LogUtil.msg("多少：" + mLinearAllLayout.getChildCount());
                // Sending needs at least one row; the confirmation dialog comes first.
                if (mLinearAllLayout.getChildCount() == 0) {
                    Toast.makeText(this, "请输入随访内容", Toast.LENGTH_SHORT).show();
                } else {
                    showSubmit();
                }

                break;
            case R.id.linear_right_layout:
                if (type.equals("single")) {
                    Intent intent = new Intent(this, DoctorInterviewListActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.btn_send:
                // Empty input is ignored. Otherwise the trailing blank box is dropped, the typed
                // text becomes a new row and the input field is cleared.
                if (TextUtils.isEmpty(mEtChat.getText().toString())) {
                    Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    checkBefore();      //去掉末尾空的输入框
                    mLinearAllLayout.addView(addEditText(mEtChat.getText().toString()));
                    mEtChat.setText("");
                }

                break;
            case R.id.relative_keyborad_layout:
                setMyvisible(0, 8, R.drawable.icon_write_press, R.drawable.icon_talk_normal);
                break;
            case R.id.relative_voice_layout:
                KeyBoardUtils.closeKeybord(mEtChat, mContext);
                setMyvisible(8, 0, R.drawable.icon_write_normal, R.drawable.icon_talk_press);
                break;
            case R.id.relative_photo_layout:
                setMyvisible(0, 8, R.drawable.icon_write_press, R.drawable.icon_talk_normal);

                if (picture_select_dialog != null) {
                    picture_select_dialog.show();
                }
                break;
        }
    }

    private void showSubmit() {

        // Only the confirm button submits; cancel just closes the dialog.
        mOk_cancel_dialog = new Ok_Cancel_Dialog(mContext, new DialogClick2() {
            @Override
            public void dialogOk() {
                submitTxt();
            }

            @Override
            public void dialogCancel() {

            }
        }, "确定发送随访？", "", "取消", "确定");
        mOk_cancel_dialog.show();
    }


    private void setLocalImg(UploadResultBean uploadResultBean) {
        // Pairs mFileList entry i with the server's files entry i, so the response must list one
        // url per uploaded file in upload order. A blank text row is then appended so the user can
        // keep typing below the images.
        checkBefore();
        for (int i = 0; i < mFileList.size(); i++) {
            mLinearAllLayout.addView(addPicture(mFileList.get(i).getAbsolutePath(), uploadResultBean.files.get(i).url));
        }
        mLinearAllLayout.addView(addEditText(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_XIANGCE:
                    Uri uri;
                    if (data != null) {
                        uri = data.getData();
                        // An album result is sent on to the crop step.
                        startPhotoZoom(uri);// 开始对图片进行裁剪处理
                    }
                    break;
                case SELECT_CAMER:
                    mFileList.clear();
                    // Rebuilds the path that toGetCameraImage passed as EXTRA_OUTPUT from the same
                    // nameString.
                    File temp = new File(Environment.getExternalStorageDirectory(), nameString + ".jpg");
                    mFileList.add(temp);
                    uploadType = "0";
                    submitFile();
                    break;
            }
        }
    }

    private void submitFile() {
        // Builds one multipart part per file in mFileList.
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < mFileList.size(); i++) {
            RequestBody requestFile;
            if (uploadType == "0") {
                // Images are passed through BitmapUtils.getimage before upload, while voice files
                // are sent as they are.
                File fitFile = BitmapUtils.getimage(mFileList.get(i).getAbsolutePath(), "h");
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), fitFile);
            } else {
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mFileList.get(i));
            }
            // The key carries the part's name and filename. For 12345.jpg the key is photos";
            // filename="12345.jpg, so the part goes out as field photos with that filename.
            map.put("photos\"; filename=\"" + mFileList.get(i).getName(), requestFile);
        }
        Network.getYaoDXFApi().uploadImg(null, map).compose(RxHelper.<UploadResultBean>handleResult()).subscribe(new RxSubscribe<UploadResultBean>(mContext) {
            @Override
            protected void _onNext(UploadResultBean uploadResultBean) {
                // Rows are added only when the server returns at least one file. uploadType still
                // holds the value set before this call and selects image rows or a single voice
                // row.
                if (uploadResultBean.files.size() > 0) {
                    if (uploadType.equals("0")) {
                        setLocalImg(uploadResultBean);
                    } else if (uploadType.equals("1")) {
                        if (uploadResultBean.files.size() > 0) {
                            checkBefore();
                            // The voice row is built from the recorder's current file path and
                            // from length, so both must still describe the clip that was uploaded.
                            mLinearAllLayout.addView(addVoice(voiceRecorder.getVoiceFilePath(), length + "", uploadResultBean.files.get(0).url));
                            mLinearAllLayout.addView(addEditText(""));
                        }

                    }
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.toastShow(mContext, message);
            }
        });
    }

    /****
     *          封装需要提交的数据
     */

    private void submitTxt() {
        // Recipients are [id] in single mode or every patient id in double mode. getAllmessage
        // runs as an argument before submitMsg's body, so its rebuilt lists are current when
        // msgType reads them.
        List<Integer> integerList = new ArrayList<>();
        if (type.equals("single")) {
            integerList.add(id);
        } else if (type.equals("double")) {
            for (int i = 0; i < mPatientsBean.patients.size(); i++) {
                integerList.add(mPatientsBean.patients.get(i).id);
            }
        }

        submitMsg(integerList, getAllmessage());
    }

    private String msgType() {
        // Builds the short description from the first text, then an image marker if any image is
        // present, then a voice marker if any voice is present. For example, texts "a" and "b"
        // plus one image give "a" followed by the image marker.
        String msgType = "";
        if (txtList.size() > 0) {
            msgType = msgType + txtList.get(0);
        }

        if (photoList.size() > 0) {
            msgType = msgType + "[图片]";
        }

        if (voiceList.size() > 0) {
            msgType = msgType + "[语音]";
        }

        LogUtil.msg("多少：" + msgType);
        return msgType;
    }

    private void submitMsg(List<Integer> integerList, String str) {
        LogUtil.msg("进来执行各种操作");

        InterviewBean interviewBean = new InterviewBean();

        // Encodes the HTML bytes in the platform default charset. Base64.DEFAULT inserts line
        // breaks into the encoded output.
        interviewBean.content = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        interviewBean.members = integerList;
        interviewBean.des = msgType();

        Network.getYaoDXFApi().send_msg(interviewBean).compose(RxHelper.<EmptyBean>handleResult()).subscribe(new RxSubscribe<EmptyBean>(mContext) {
            @Override
            protected void _onNext(EmptyBean emptyBean) {
                ToastUtils.toastShow(mContext, "发送成功");
                // The screen closes only after the server accepts the message.
                finish();
            }

            @Override
            protected void _onError(String message) {
                ToastUtils.toastShow(mContext, message);
            }
        });
    }

    /**
     * 拼接文字内容
     */
    private String submitTxtParams() {

        // Builds the same wrapper div as getAllmessage but from txtList alone, so it contains text
        // rows only.
        String txt = "<div class=\"item_bottom\">";

        for (int i = 0; i < txtList.size(); i++) {
            txt = txt + getTxtString(txtList.get(i));
        }
        txt = txt + "</div>";

        return txt;
    }

    private String getTxtString(String txt) {
        // htmlEncode escapes markup characters, so text such as a<b is sent as a&lt;b.
        return "<p>" + TextUtils.htmlEncode(txt) + "</p>";
    }

    private String getImgString(String url) {
        // The url appears in both the link and the image source, and its MD5 serves as the element
        // id.
        return "<ul class=\"report_pics clearfix\">" +
                "<li><a href=\"bybdoctor:image=" + url + "\"><img src=\"" + url + "\" id=\"" + MD5.getMd5(url) + "\" /></a></li>" +
                "</ul>";
    }

    private String getVioceString(String url, String length) {
        // Uses the url's MD5 as the id of the animation div and the same hash with "_S" appended
        // as the id of the status icon. The duration is followed by an escaped double quote.
        return "<div class=\"audios clearfix\">\n" +
                "                <div class=\"audio_item clearfix\">\n" +
                "                    <img class=\"yy_icon\" src=\"img/answer_h_03.jpg\" alt=\"\" />\n" +
                "                    <div class=\"animate\" id=\"" + MD5.getMd5(url) + "\"></div>\n" +
                "                    <span class=\"fl\" onclick=\"window.location.href='bybdoctor:audio=" + url + "'\" >" + length + "\"</span>\n" +
                "                    <i class=\"audioStatus fl\" id=\"" + MD5.getMd5(url) + "_S" + "\"></i>\n" +
                "                </div>\n" +
                "            </div>";
    }


    /**
     * 接收选择图片结果的广播
     */
    class ImageResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            mFileList.clear();
            ArrayList<File> files = Constant.result.get(Constant.map_key);
            if (files.size() > 0) {
                LogUtil.msg("接收广播----");
                for (int i = 0; i < files.size(); i++) {
                    // File.equals compares paths, so re-picking A together with a new B uploads
                    // only B when A is already shown as a row.
                    if (!tempFileList.contains(files.get(i))) {
                        mFileList.add(files.get(i));
                    }
                }
                // Image mode makes submitFile compress each file and add image rows on success.
                uploadType = "0";        //上传图片处理
                submitFile();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Undoes the registration done in onCreate and clears the static instance before the base
        // teardown.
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

    private void deleteFile() {  //删除所有临时文件
        // Deletes every local file tracked by addPicture and addVoice, meaning the path behind
        // each image or voice row added so far, including rows removed later.
        for (int i = 0; i < tempFileList.size(); i++) {
            if (tempFileList.get(i) != null && tempFileList.get(i).exists()) {
                tempFileList.get(i).delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the system back key deletes these files; the title-bar back icon finishes without
        // deleting.
        deleteFile();
        finish();
    }
}

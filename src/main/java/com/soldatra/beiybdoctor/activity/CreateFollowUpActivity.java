/*
 * Lets a user compose a follow-up as a vertical stack of rows in mLinearAllLayout (text boxes,
 * images and voice clips) and send it to one patient or a chosen list of patients. Album or camera
 * images and press-and-hold recordings are uploaded first, and a row is added only when the upload
 * succeeds; the row carries its local path and the returned server URL in view tags. On send,
 * after a confirm dialog, getAllmessage turns the rows into ContentBean entries in screen order,
 * and submitMsg posts them with the patient ids chosen by the "type" extra. mFileList and
 * uploadType hand each new batch to submitFile, while tempFileList, albumFileList and
 * deleteTempFiles decide which local files are deleted later.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.FollowUpRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.AudioResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.AvatarResultBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.PatientListInforResultBean;
import com.soldatra.beiybdoctor.dialog.Max_Image_Dialog;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.dialog.Picture_Select_Dialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.soldatra.beiybdoctor.model.MyVoiceRecorder;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.MyVoicePlayClickListener;
import com.soldatra.beiybdoctor.utils.BitmapUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Rows are told apart by their R.id.type tag: "0" for text, "1" for an image, "2" for a voice
 * clip. R.id.value holds the starting text or the local path, R.id.neturl the server URL, and
 * R.id.length a clip's duration.
 */
public class CreateFollowUpActivity extends BaseActivity {
	@Bind(R.id.iv_back)
	TextView mIvBack;
	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.tv_send)
	TextView mTvSend;
	@Bind(R.id.relative_title)
	RelativeLayout mRelativeTitle;
	@Bind(R.id.viewline)
	View mViewline;// 标题下方的线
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
	@Bind(R.id.relative_voice_tips_layout)
	RelativeLayout relative_voice_tips_layout;// 提示上滑取消发送的布局
	@Bind(R.id.tv_patient_number)
	TextView tv_patient_number;

	/**
	 * Held only while a recording runs. startVoice acquires it, and stopVoice and stopRecoding
	 * release it if it is held.
	 */
	protected PowerManager.WakeLock wakeLock;//声明一个wake

	/**
	 * Patient id for single mode. It is read from the "id" extra with a default of 0 and sent as
	 * the only patient id.
	 */
	private int id;
	/**
	 * Activity-result request codes. They share numbers with the permission request codes below,
	 * but the two kinds reach different callbacks, so they do not clash.
	 */
	private static final int SELECT_XIANGCE = 1;//选择相册
	private static final int SELECT_CAMER = 2;//选择相机

	private String content = "";

	/**
	 * photoList and voiceList grow as rows are created and are rebuilt from the rows on every
	 * getAllmessage call. txtList is cleared there and refilled only by addEditText.
	 */
	private List<String> txtList = new ArrayList<>();
	private List<String> photoList = new ArrayList<>();
	private List<String> voiceList = new ArrayList<>();

	/**
	 * This collects compressed copies, and camera originals, for deletion after a successful
	 * image upload; files still shown in a row are kept. It is cleared at the start of each submitImage.
	 */
	private List<File> deleteTempFiles = new ArrayList<>();// 照片压缩需要的文件
	/**
	 * The batch handed from a picker or the recorder to submitFile; each source clears it before
	 * filling it. submitImage keeps a reference to this same list until its response arrives, so
	 * the list must not be refilled while an image upload is pending.
	 */
	private List<File> mFileList = new ArrayList<>();

	/**
	 * Holds every local image and voice file shown in a row. It is used to skip re-picked album
	 * images and, except for album picks, is deleted on back press.
	 */
	private List<File> tempFileList = new ArrayList<>();

	/**
	 * Filled in onActivityResult with each album pick as an absolute File. deleteFile skips any
	 * tempFileList entry equal to one of these, and File.equals compares the path strings.
	 */
	private List<File> albumFileList = new ArrayList<>();// 相册原图，不删除

	/**
	 * Holds "single" or "double" from the launching intent. initData, onClick and submitTxt call
	 * equals on it directly, so the extra must be present.
	 */
	private String type = "";// 单、多

	/**
	 * Set just before submitFile is called. submitFile sends images only when the value is "0" and
	 * treats any other value as audio.
	 */
	private String uploadType = "";//音频：“1”， 图片：“0”

	private final static int PICTURE_HANDLER = 3;

	/**
	 * Passed to requestPermissions. onRequestPermissionsResult matches them by the literal values
	 * 1, 2 and 3, so changing a number here means changing the matching case too.
	 */
	private int PERMISSION_STORAGE_PHOTO = 1;//存储卡权限
	private int PERMISSION_STORAGE_CAMERA = 2;//存储总权限
	private int PERMISSION_RECORD = 3;//录制音频权限

	/**
	 * Patient list for double mode. submitTxt reads its objects to build the id list, and the
	 * patient picker receives the list back when reopened.
	 */
	private PatientListInforResultBean mPatientsBean;

	private AnimationDrawable animationDrawable;

	private Picture_Select_Dialog picture_select_dialog;

	private Ok_Cancel_Dialog mOk_cancel_dialog;

	private MyVoiceRecorder voiceRecorder;

	private File out;

	/**
	 * The duration returned by stopRecoding. It is copied when the audio upload starts and used
	 * in the upload callback to label the voice row.
	 */
	private int length;

	/**
	 * The type strings that getAllmessage writes into each ContentBean.
	 */
	private String TEXT = "text";
	private String IMAGE = "image";
	private String AUDIO = "audio";

	@Override
	public void init() {

	}

	public void initStatus(int color) {
	}

	/**
	 * setContentView must run before ButterKnife.bind, because every bound view is a required
	 * lookup. The last step adds the first edit row, so the stack never starts empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_interview);
		ButterKnife.bind(this);
		initTitle(R.color.title_bg);
		initTitleleft(mIvBack);
		initView();
		initListener();
		initData();
		mLinearAllLayout.addView(addEditText(mEtChat.getText().toString()));// 加入一个默认的编辑框
	}

	/**
	 * On API 19 and above the status bar is made translucent and a tint view colored from the
	 * given resource is drawn behind it. Below 19 nothing changes.
	 */
	public void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= 19) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// 创建状态栏的管理实例
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活状态栏
			tintManager.setStatusBarTintEnabled(true);
			// 设置一个颜色给系统栏
			tintManager.setStatusBarTintResource(color);
		}
	}

	@SuppressLint("InvalidWakeLockTag")
	private void initView() {
		voiceRecorder = new MyVoiceRecorder();
		PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		picture_select_dialog = new Picture_Select_Dialog(CreateFollowUpActivity.this, new DialogClick2() {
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
		type = getIntent().getStringExtra("type");
		// Single mode shows the record-list entry with its arrow and hides the patient picker.
		// Double mode does the reverse and takes the patient list from the "list" extra.
		if (type.equals("single")) {
			id = getIntent().getIntExtra("id", 0);
			mIvGo.setVisibility(View.VISIBLE);
			mTvName.setText("随访记录");
			mLinearSuifangLayout.setVisibility(View.GONE);
			mLinearRightLayout.setVisibility(View.VISIBLE);
		} else if (type.equals("double")) {
			mLinearSuifangLayout.setVisibility(View.VISIBLE);
			mLinearRightLayout.setVisibility(View.GONE);
			mPatientsBean = (PatientListInforResultBean) getIntent()
					.getSerializableExtra("list");
			if (mPatientsBean != null) {
				// The count label is updated only for a non-null, non-empty list; for example,
				// three patients puts 3 in the label text.
				if (mPatientsBean.objects.size() > 0) {
					tv_patient_number.setText("随访患者（" + mPatientsBean.objects.size() + "）");
				}
			}
		}
	}

	// 设置编辑状态，底部编辑栏始终隐藏
	private void setMyvisible(int type_edit, int type_voice, int left, int right) {
		// Of the four arguments, only type_voice changes visibility, by showing or hiding the
		// hold-to-record button; left and right swap the keyboard and microphone icons. For
		// example, the voice tab passes VISIBLE with the pressed talk icon, while the keyboard and
		// photo taps pass GONE.
		mLinearEditLayout.setVisibility(View.GONE);
		mIvStartVoice.setVisibility(type_voice);
		mIvKeyboard.setImageResource(left);
		mIvVoice.setImageResource(right);
	}



	// 动画提示语音保存
	private void initAnimation() {
		// Built once and then reused. The background is set from R.anim.voiceload and read back as
		// the AnimationDrawable, so that resource must be an animation list.
		if (animationDrawable == null) {
			mIvAnimationVoice.setBackgroundResource(R.anim.voiceload);
			animationDrawable = (AnimationDrawable) mIvAnimationVoice
					.getBackground();
		}
	}


	/**
	 * Returns without recording when CustomTools reports no storage card. The wake lock is taken
	 * before startRecording; if that call throws, the lock is released and the partial recording
	 * discarded, leaving things as they were before the press.
	 */
	private void startVoice() {
		LogUtil.msg("需要");

		if (!CustomTools.isSdcardExist()) {
			Toast.makeText(mContext, "未检测到可用的储存卡", Toast.LENGTH_SHORT).show();

			return;
		}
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
	 * Cancels rather than saves: a running recording is discarded. Any exception from the recorder
	 * is ignored, so cancelling and onDestroy always complete.
	 */
	private void stopVoice() {
		if (wakeLock.isHeld())
			wakeLock.release();
		try {
			if (voiceRecorder.isRecording())
				voiceRecorder.discardRecording();
		} catch (Exception e) {

		}
	}

	/**
	 * Keeps the recording and returns the recorder's result. The touch handler uploads a positive
	 * value that is not FILE_INVALID, reports FILE_INVALID as missing permission, and treats any
	 * other non-positive value as too short.
	 */
	public int stopRecoding() {
		if (wakeLock.isHeld())
			wakeLock.release();

		return voiceRecorder.stopRecoding();
	}

	private void initListener() {
		// Press-and-hold recording: DOWN starts it, UP sends or cancels depending on where the
		// finger is lifted, and CANCEL discards it. Each handled action returns true, so the
		// button keeps receiving the rest of the gesture.
		mIvStartVoice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					// If the record permission is missing, the press only asks for it and nothing
					// is recorded. The user must press again after granting, because the
					// permission callback only shows a toast.
					case MotionEvent.ACTION_DOWN:

						// 首先判断是否具有权限
						if (ContextCompat.checkSelfPermission(CreateFollowUpActivity.this,
								Manifest.permission.RECORD_AUDIO)
								!= PackageManager.PERMISSION_GRANTED) {
							LogUtil.msg("进来获取录音权限");
							Toast.makeText(CreateFollowUpActivity.this, "进来获取录音权限", Toast.LENGTH_SHORT).show();
							// 请求权限
							ActivityCompat.requestPermissions(CreateFollowUpActivity.this,
									new String[]{Manifest.permission.RECORD_AUDIO},
									PERMISSION_RECORD);
						} else {
							// 录音

							LogUtil.msg("ACTION_DOWN");
							mIvStartVoice.setBackgroundResource(R.drawable.green_round_press_100);
							relative_voice_tips_layout.setVisibility(View.VISIBLE);
							mIvAnimationVoice.setVisibility(View.VISIBLE);
							initAnimation();
							animationDrawable.start();
							startVoice();
						}

						return true;
					// MOVE is consumed without being tracked. Whether to cancel is decided only
					// from the lift position on UP.
					case MotionEvent.ACTION_MOVE:
						LogUtil.msg("ACTION_MOVE");
						return true;
					// The system has taken over the gesture, so the recording is discarded and the
					// UI is reset, as for a cancel.
					case MotionEvent.ACTION_CANCEL:
						mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
						if (animationDrawable != null) {
							animationDrawable.stop();
							mIvAnimationVoice.setVisibility(View.GONE);
							relative_voice_tips_layout.setVisibility(View.GONE);
						}
						stopVoice();
						return true;
					case MotionEvent.ACTION_UP:

						mIvStartVoice.setBackgroundResource(R.drawable.green_round_normal_100);
						LogUtil.msg("ACTION_UP");
						if (animationDrawable != null) {
							animationDrawable.stop();
							mIvAnimationVoice.setVisibility(View.GONE);
							relative_voice_tips_layout.setVisibility(View.GONE);
						}
						// 手指上滑到按钮外则取消，否则发送音频
						if (motionEvent.getY() < 0) {
							// getY is measured relative to the record button, so a negative value
							// means the finger was lifted above its top edge. For example, lifting
							// 40 px above gives -40 and discards the clip, while lifting inside at
							// 20 sends it.
							stopVoice();
						} else {
							try {

								// Stored in the field, because submitAudio copies it when the
								// upload starts and uses it to label the voice row.
								length = stopRecoding();
								if (length > 0 && length != MyVoiceRecorder.FILE_INVALID) {
									if (voiceRecorder != null) {
										uploadType = "1";
										mFileList.clear();
										// The recorder's current file is the only entry in the
										// batch, and uploadType "1" sends it down the audio path.
										mFileList.add(new File(voiceRecorder.getVoiceFilePath()));
										submitFile(false);
									}
								} else {
									if (length == MyVoiceRecorder.FILE_INVALID) {
										Toast.makeText(mContext, "没有权限", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(mContext, "录音时间太短", Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								// Any exception while stopping or uploading lands here and is
								// reported to the user as a permission problem.
								e.printStackTrace();
								LogUtil.msg("错误信息：" + e.getMessage());
								Toast.makeText(mContext, "没有权限，请在设置中信任该应用所有权限。", Toast.LENGTH_SHORT).show();
							}
						}

						return true;
				}
				return false;
			}
		});
	}

	/***
	 * 添加一个可以输入的框
	 */

	private View addEditText(String string) {
		// Creates one text row. At send time its text is read straight from the EditText, so the
		// value tag keeps only the starting text.
		final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_edittext, null);
		EditText editText = (EditText) view.findViewById(R.id.edit_txt);

		LogUtil.msg("文字类型：" + string);
		editText.setText(string);
		editText.setSelection(string.length());//将光标移至文字末尾
		editText.requestFocus();//获取焦点
		editText.addTextChangedListener(new TextWatcher() {


			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// An emptied box is removed unless it is the last row, which stays as the place to
				// keep typing. The removal goes through the handler, so the row is taken out after
				// this text-change callback returns, not during it.
				if (TextUtils.isEmpty(editable.toString())) {
					if (getPosition(view) != mLinearAllLayout.getChildCount() - 1) {
						final Message message = new Message();
						message.obj = view;
						handler.sendMessage(message);
					}
				}
			}
		});
		// Touching any box switches the bottom bar to keyboard mode. Returning false lets the
		// EditText still handle the touch and take focus.
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				LogUtil.msg("点击输入框");
				setMyvisible(View.VISIBLE, View.GONE, R.drawable.icon_write_press, R.drawable.icon_talk_normal);
				return false;
			}
		});
		view.setTag(R.id.type, "0");
		LogUtil.msg("设置的文字：" + string);
		view.setTag(R.id.value, string);
		txtList.add(string);
		return view;
	}

	/**
	 * Every row removal comes through here, both from emptied boxes and from the delete buttons on
	 * image and voice rows. The message carries the row View, and its index is looked up only when
	 * the message is handled, so rows added or removed in between do not shift the target.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View view = (View) msg.obj;
			mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(getPosition(view)));
		}
	};

	/**
	 * Linear search by identity. Returns the index of the matching child, or 0 when the view is
	 * not a child.
	 */
	private int getPosition(View view) {
		int position = 0;
		for (int i = 0; i < mLinearAllLayout.getChildCount(); i++) {
			if (view == mLinearAllLayout.getChildAt(i)) {
				LogUtil.msg("在里面的位置：" + i);
				position = i;
			}
		}
		return position;
	}

	/***
	 * 图片
	 *
	 * @param localUrl
	 * @param netUrl
	 * @return
	 */
	private View addPicture(final String localUrl, String netUrl) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_imgview, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
		ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Message message = new Message();
				message.obj = view;
				handler.sendMessage(message);
			}
		});
		view.setTag(R.id.type, "1");
		view.setTag(R.id.value, localUrl);
		view.setTag(R.id.neturl, netUrl);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Max_Image_Dialog max_image_dialog = new Max_Image_Dialog(mContext, new CallBack() {
					@Override
					public void callBack() {

					}
				}, "file://" + localUrl);
				max_image_dialog.show();
			}
		});
		ImageLoader.getInstance().displayImage("file://" + localUrl, imageView);
		photoList.add(localUrl);
		tempFileList.add(new File(localUrl));
		return view;
	}

	/***
	 * 语音
	 *
	 * @param localUrl
	 * @param time
	 * @param netUrl
	 * @return
	 */
	private View addVoice(String localUrl, String time, String netUrl) {
		// The time label adds a double quote after the duration, so "5" shows as 5". Tapping the
		// clip area plays the local file through MyVoicePlayClickListener, which animates the
		// speaker icon.
		final View view = LayoutInflater.from(mContext).inflate(R.layout.suifang_item_voice, null);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_to_voice);
		TextView textView_time = (TextView) view.findViewById(R.id.tv_time);
		textView_time.setText(time + "\"");
		ImageButton imageButton = (ImageButton) view.findViewById(R.id.iv_delete);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Message message = new Message();
				message.obj = view;
				handler.sendMessage(message);
			}
		});
		linearLayout.setOnClickListener(new MyVoicePlayClickListener(this, localUrl, imageView,
				R.anim.voiceplay_from_white, R.drawable.voice_white3));
		view.setTag(R.id.type, "2");
		view.setTag(R.id.value, localUrl);
		view.setTag(R.id.length, time);
		view.setTag(R.id.neturl, netUrl);
		voiceList.add(localUrl);
		tempFileList.add(new File(localUrl));
		return view;
	}

	/**
	 * Removes the last row only when it is a text row with no text, so the next appended row
	 * follows the last real content instead of a blank box. Image and voice rows have no edit_txt
	 * and are left alone. For example, rows [text "Hi", empty text] become [text "Hi"] before an
	 * image is added.
	 */
	private void checkBefore() {
		if (mLinearAllLayout.getChildCount() > 0) {// 有编辑状态
			EditText editText = (EditText) mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1).findViewById(R.id.edit_txt);
			if (editText != null) {
				if (TextUtils.isEmpty(editText.getText().toString())) {
					mLinearAllLayout.removeView(mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1));//删除最后多余的空白编辑框
				}
			}
		}
	}

	/**
	 * 打开键盘
	 */
	private void openKeyborad() {
		// Opens the keyboard on the last row's text box.
		if (mLinearAllLayout.getChildCount() > 0) {// 有编辑状态
			EditText editText = (EditText) mLinearAllLayout.getChildAt(mLinearAllLayout.getChildCount() - 1).findViewById(R.id.edit_txt);
			LogUtil.msg("打开键盘");
			KeyBoardUtils.openKeybord(editText, mContext);
		}
	}

	/***
	 * 获取所有要发送的东西
	 */
	private List<FollowUpRequestBean.ContentBean> getAllmessage() {
		// Reads the rows in screen order, so the ContentBean list keeps the order the user sees.
		// Empty text rows are skipped; image and voice rows send their server URL, and voice rows
		// also send their length tag. For example, [text "Hi", image, empty text] yields a text
		// bean "Hi" and an image bean holding that image's server URL.
		List<FollowUpRequestBean.ContentBean> contentBeanList = new ArrayList<>();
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

			FollowUpRequestBean.ContentBean contentBean = new FollowUpRequestBean.ContentBean();

			// All three row builders set the type tag, so every child of mLinearAllLayout has one
			// to compare.
			if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("0")) {
				EditText editText = (EditText) mLinearAllLayout.getChildAt(i).findViewById(R.id.edit_txt);
				if (!TextUtils.isEmpty(editText.getText().toString())) {
					LogUtil.msg("文字000000:" + editText.getText().toString());
					contentBean.type = TEXT;
					contentBean.content = editText.getText().toString();
					contentBeanList.add(contentBean);
				}
			} else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("1")) {
				LogUtil.msg("图片111111" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
				if (!TextUtils.isEmpty("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value))) {
					photoList.add("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
					contentBean.type = IMAGE;
					contentBean.content = "" + mLinearAllLayout.getChildAt(i).getTag(R.id.neturl);
					contentBeanList.add(contentBean);
				}

			} else if (mLinearAllLayout.getChildAt(i).getTag(R.id.type).equals("2")) {
				LogUtil.msg("语音222222" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
				if (!TextUtils.isEmpty("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value))) {
					voiceList.add("" + mLinearAllLayout.getChildAt(i).getTag(R.id.value));
					contentBean.type = AUDIO;
					contentBean.content = "" + mLinearAllLayout.getChildAt(i).getTag(R.id.neturl);
					contentBean.duration = "" + mLinearAllLayout.getChildAt(i).getTag(R.id.length);
					contentBeanList.add(contentBean);
				}
			}
		}
		return contentBeanList;
	}

	/**
	 * Without storage permission this only asks for it, using code 1. On a grant the callback only
	 * logs, so the user must tap again to open the album.
	 */
	public void toGetLocalImage() {
		// 首先判断是否具有权限
		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// 请求权限
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
					PERMISSION_STORAGE_PHOTO);
		} else {
			// The picker's result is handled by the case 100 branch of onActivityResult, so picks
			// are used only when AlbumModel.ALBUMBEAN_REQUEST equals 100.
			AlbumModel.pickerLocal(mContext, true, 9, 0, AlbumModel.ALBUMBEAN_REQUEST);
		}
	}

	/**
	 * Timestamp used as the camera file name. It is set before the camera is launched and read
	 * again in onActivityResult to rebuild the same path, so only one capture can be pending at a
	 * time.
	 */
	long nameString;

	/**
	 * Asks for read-storage permission with code 2. Unlike the album path, a grant in
	 * onRequestPermissionsResult launches the camera straight away.
	 */
	public void toGetCameraImage() {
		// 首先判断是否具有权限
		if (ContextCompat.checkSelfPermission(this,
				android.Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// 请求权限
			ActivityCompat.requestPermissions(this,
					new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
					PERMISSION_STORAGE_CAMERA);
		} else {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 指定拍照存储位置的方式调起相机
				nameString = System.currentTimeMillis();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size image to <nameString>.jpg in the external
				// storage root, for example 12345.jpg.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), nameString
						+ ".jpg")));
				startActivityForResult(intent, SELECT_CAMER);
			} else {
				Toast.makeText(this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The cases match PERMISSION_STORAGE_PHOTO, PERMISSION_STORAGE_CAMERA and
		// PERMISSION_RECORD by value. An empty grantResults is treated the same as a refusal.
		switch (requestCode) {
			// 存储权限
			case 1:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogUtil.msg("存储卡权限已开启");

				} else {
					LogUtil.msg("存储卡权限你已经拒绝了");
					Toast.makeText(mContext, "访问存储卡权限被关闭，更新失败，请开启权限后重试。", Toast.LENGTH_LONG).show();
				}
				break;
			// On a grant this repeats the camera launch from toGetCameraImage, including the
			// storage-mounted check.
			case 2:
				// 首先判断是否具有权限
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					LogUtil.msg("存储卡权限你已经允许了了");
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// 指定拍照存储位置的方式调起相机
						nameString = System.currentTimeMillis();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), nameString
								+ ".jpg")));
						startActivityForResult(intent, SELECT_CAMER);
					} else {
						Toast.makeText(this, "SD卡不存在，请插入SD卡。", Toast.LENGTH_SHORT).show();
					}
				} else {
					LogUtil.msg("存储卡权限你已经拒绝了");
					Toast.makeText(mContext, "访问存储卡权限被关闭，更新失败，请开启权限后重试。", Toast.LENGTH_LONG).show();
				}
				break;
			// A grant only shows a toast; recording starts on the next press of the button.
			case 3:
				// 首先判断是否具有权限
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(mContext, "录制音频权限已开启，可以发送语音啦。", Toast.LENGTH_LONG).show();
					LogUtil.msg("录制音频权限你已经允许了了");
					LogUtil.msg("ACTION_DOWN");

				} else {
					LogUtil.msg("录制音频权限你已经拒绝了");
					Toast.makeText(mContext, "录制音频权限被关闭，请开启权限后重试。", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Asks a crop activity for a square 150 by 150 image returned inline in the result data,
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);
	}

	/**
	 * 判断是否为空
	 *
	 * @param editText
	 * @return
	 */
	private boolean emptyString(EditText editText) {
		// Leaves the emptiness rule to CustomTools.stringEmpty.
		if (CustomTools.stringEmpty(editText.getText().toString())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This id list must match the views the binder gives click listeners. Each case below is
	 * chosen by the clicked view's id.
	 */
	@OnClick({R.id.iv_back, R.id.tv_send, R.id.btn_send, R.id.linear_suifang_layout,
			R.id.relative_keyborad_layout, R.id.relative_voice_layout, R.id.relative_photo_layout,
			R.id.linear_right_layout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// Reopens the patient picker in double mode with the current list.
			case R.id.linear_suifang_layout:
				LogUtil.dmsg("批量随访");
				Intent intent = new Intent(mContext, ShowSelectPatientActivity.class);
				intent.putExtra("list", mPatientsBean);
				intent.putExtra("type", "double");
				startActivity(intent);
				break;
			case R.id.tv_send:
				// The submit event is reported first, even when the check below rejects the send.
				UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_SUBMIT,
						UMengEvent.INTERVIEW_SUBMIT_LABEL);// 随访提交
				LogUtil.msg("多少：" + mLinearAllLayout.getChildCount());
				// Sending is refused when there are no rows or the only row is a text box with no
				// text, such as the default empty box.
				if (mLinearAllLayout.getChildCount() == 0 || (mLinearAllLayout.getChildCount() == 1 && emptyString((EditText) mLinearAllLayout.getChildAt(0).findViewById(R.id.edit_txt)))) {
					Toast.makeText(this, "请输入随访内容", Toast.LENGTH_SHORT).show();
				} else {
					showSubmit();
				}
				break;
			// The bottom input's text becomes a new row at the end, after any empty trailing box
			// is dropped, and then the input is cleared.
			case R.id.btn_send:
				if (TextUtils.isEmpty(mEtChat.getText().toString())) {
					Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
				} else {
					//往最下面加编辑框
					checkBefore();
					mLinearAllLayout.addView(addEditText(mEtChat.getText().toString()));
					mEtChat.setText("");
				}
				break;
			case R.id.relative_keyborad_layout:// 键盘选择
				setMyvisible(View.VISIBLE, View.GONE, R.drawable.icon_write_press, R.drawable.icon_talk_normal);
				openKeyborad();
				break;
			case R.id.relative_voice_layout:// 语音选择
				hiheInput(true, this);
				setMyvisible(View.GONE, View.VISIBLE, R.drawable.icon_write_normal, R.drawable.icon_talk_press);
				break;
			case R.id.relative_photo_layout:// 照片选择
				hiheInput(true, this);
				setMyvisible(View.VISIBLE, View.GONE, R.drawable.icon_write_press, R.drawable.icon_talk_normal);
				if (picture_select_dialog != null) {
					picture_select_dialog.show();
				}
				break;
			// Only single mode has a record list, which opens for the patient id.
			case R.id.linear_right_layout:
				if (type.equals("single")) {
					Intent intent2 = new Intent(this, FollowUpListActivity.class);
					intent2.putExtra("id", id);
					startActivity(intent2);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Builds a fresh confirm dialog each time. Only its OK button calls submitTxt; cancel does
	 * nothing.
	 */
	private void showSubmit() {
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



	/**
	 * Appends the image row after dropping any empty trailing box, then adds a new empty box so
	 * the user can keep typing below the image.
	 */
	private void setLocalImg(String path, AvatarResultBean avatarResultBean) {
		checkBefore();
		mLinearAllLayout.addView(addPicture(path, avatarResultBean.url));
		mLinearAllLayout.addView(addEditText(""));// 加入一个默认的编辑框
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so cancelled pickers and the camera fall through with no
		// effect.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// The chosen image's URI goes to the crop activity.
				case SELECT_XIANGCE:// 从相册选择
					if (data != null) {
						startPhotoZoom(data.getData());
					}
					break;
				case SELECT_CAMER:// 拍照
					// The camera result carries no path, so the file is rebuilt from nameString.
					// Passing true puts the camera original on deleteTempFiles as well.
					mFileList.clear();
					File file = new File(Environment.getExternalStorageDirectory(), nameString + ".jpg");
					mFileList.add(file);
					uploadType = "0";
					submitFile(true);
					break;
				// Each pick is recorded in albumFileList before the duplicate check, so deleteFile
				// leaves album files alone, and picks already shown as a row stay out of the
				// batch. If every pick is a duplicate, mFileList stays empty and submitFile does
				// nothing.
				case 100:// 相册多选
					if (data != null && data.hasExtra(AlbumModel.LIST)) {
						final List<String> mSelectList = data.getStringArrayListExtra(AlbumModel.LIST);
						if (mSelectList != null && mSelectList.size() > 0) {
							mFileList.clear();
							for (int j = 0; j < mSelectList.size(); j++) {
								albumFileList.add(new File(mSelectList.get(j)).getAbsoluteFile());
								if (!tempFileList.contains(new File(mSelectList.get(j)))) {//去除重复的
									mFileList.add(new File(mSelectList.get(j)));
								}
							}
							uploadType = "0";
							submitFile(false);
						}
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * 提交图片
	 *
	 * @param fileList
	 */
	private void submitImage(final List<File> fileList, boolean isGetPhoto) {
		// Every file is compressed first; if any compression fails, the copies already made are
		// deleted and nothing is uploaded. For the camera this includes the original. Each
		// compressed file becomes a form part named after its own file name, and all parts go in
		// one request.
		if (deleteTempFiles != null) {
			deleteTempFiles.clear();
		}
		final MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		for (int i = 0; i < fileList.size(); i++) {
			File file = BitmapUtils.getimage(fileList.get(i).getAbsolutePath(), "h", BitmapUtils.MIDDLESIZE);
			if (file == null) {
				BitmapUtils.deleTempImage(deleteTempFiles);
				ToastUtils.toastShow(mContext, "图片读取失败，请重试。");
				return;
			}
			deleteTempFiles.add(file);
			if (isGetPhoto) {
				LogUtil.msg("进来摄像头需要删除");
				deleteTempFiles.add(fileList.get(i));
			}
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			builder.addFormDataPart(file.getName(), file.getName(), requestBody);
		}
		MultipartBody multiBody = builder.build();
		Network.getYaoDXFApi()
				.uploadAlicode(multiBody)
				.compose(RxHelper.<List<AvatarResultBean>>handleResult())
				.subscribe(new RxSubscribe<List<AvatarResultBean>>(mContext, true) {
					@Override
					protected void _onNext(List<AvatarResultBean> avatarResultBeanList) {
						if (avatarResultBeanList != null && avatarResultBeanList.size() > 0) {
							LogUtil.msg("随访文件上传图片成功");
							// Replies are paired with files by index: the i-th server URL goes
							// with the i-th file. The reply must therefore list at least as many
							// entries as files were sent, in the same order. Rows show the
							// original file, not the compressed copy.
							for (int i = 0; i < fileList.size(); i++) {
								AvatarResultBean avatarResultBean = avatarResultBeanList.get(i);
								if (avatarResultBean != null) {
									setLocalImg(fileList.get(i).getAbsolutePath(), avatarResultBean);
								}
							}
							// For example, camera shot A compressed to A2 leaves deleteTempFiles
							// as [A2, A]. After removeAll it is [A2], so only the compressed copy
							// is deleted.
							deleteTempFiles.removeAll(fileList);
							BitmapUtils.deleTempImage(deleteTempFiles);
						}
					}

					@Override
					protected void _onError(int code, String msg) {
						// No row is added on failure, and mFileList keeps the batch that was sent.
						ToastUtils.toastShow(mContext, "上传失败，请重试。");

					}
				});
	}

	/***
	 * 上传音频
	 */
	private void submitAudio(final String localUrl, int i) {
		// Copies length when the upload starts, so the callback labels the row with this
		// recording's duration.
		final int duration = length;

		Map<String, RequestBody> map = new HashMap<>();
		RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFileList.get(i));
		// The map key carries a filename parameter after the part name photos, so the part is sent
		// with the recording's own file name.
		map.put("photos\"; filename=\"" + mFileList.get(i).getName(), requestBody);

		LogUtil.i("map=" + map.toString());
		Network.getYaoDXFApi().uploadAudio(map).compose(RxHelper.<List<AudioResultBean>>handleResult())
				.subscribe(new RxSubscribe<List<AudioResultBean>>(mContext, false) {
					@Override
					protected void _onNext(List<AudioResultBean> voiceResultBeanList) {
						if (voiceResultBeanList != null && voiceResultBeanList.size() > 0) {
							LogUtil.msg("随访文件上传成功语音");
							AudioResultBean voiceResultBean = voiceResultBeanList.get(0);
							if (voiceResultBean != null) {
								checkBefore();
								// Uses the path and length captured when this upload started.
								mLinearAllLayout.addView(addVoice(localUrl, duration + "", voiceResultBean.mp3_url));
								mLinearAllLayout.addView(addEditText(""));// 加入一个默认的编辑框
							}
						}
					}

					@Override
					protected void _onError(int code, String msg) {
						ToastUtils.toastShow(mContext, "上传失败，请重试。");
					}
				});
	}

	/**
	 * Does nothing for a null or empty batch. uploadType "0" sends the whole batch as one image
	 * request; any other value sends each file as its own audio upload, passing its index so
	 * submitAudio can read it from mFileList.
	 */
	private void submitFile(boolean isGetPhoto) {
		if (mFileList != null && mFileList.size() > 0) {
			if (uploadType == "0") {
				submitImage(mFileList, isGetPhoto);
			} else {
				for (int i = 0; i < mFileList.size(); i++) {
					submitAudio(mFileList.get(i).getAbsolutePath(), i);
				}
			}
		}

	}

	/**
	 * Builds the patient id list: single mode sends only id, and double mode sends every patient
	 * in the list, in order. For example, patients 7, 9 and 12 give [7, 9, 12]; any other mode
	 * gives an empty list.
	 */
	private void submitTxt() {
		List<Integer> list_ids = new ArrayList<>();
		if (type.equals("single")) {
			list_ids.add(id);
		} else if (type.equals("double")) {
			for (int i = 0; i < mPatientsBean.objects.size(); i++) {
				list_ids.add(mPatientsBean.objects.get(i).id);
			}
		}
		submitMsg(list_ids, getAllmessage());
	}

	/**
	 * Builds a short summary: the first txtList entry, followed by the image marker if any photo
	 * row exists and then the voice marker if any clip exists. For example, ["Hi"] with one photo
	 * gives Hi followed by the image marker.
	 */
	private String msgType() {
		String type = "";
		if (txtList.size() > 0) {
			type += txtList.get(0);
		}
		if (photoList.size() > 0) {
			type += "[图片]";
		}
		if (voiceList.size() > 0) {
			type += "[语音]";
		}
		LogUtil.msg("多少：" + type);
		return type;
	}

	/***
	 * 随访提交
	 *
	 * @param list_ids
	 * @param list_contents
	 */
	private void submitMsg(List<Integer> list_ids, List<FollowUpRequestBean.ContentBean> list_contents) {
		// On success the caller receives RESULT_OK and the screen closes. On error the server's
		// message is shown as it is, and the screen stays open for another try.
		LogUtil.msg("进来执行各种操作");

		final FollowUpRequestBean followUpRequestBean = new FollowUpRequestBean();
		followUpRequestBean.content = list_contents;
		followUpRequestBean.patient_ids = list_ids;
		Network.getYaoDXFApi()
				.sendFollowUp(followUpRequestBean)
				.compose(RxHelper.<EmptyBean>handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mContext) {
					@Override
					protected void _onNext(EmptyBean emptyBean) {
						LogUtil.dmsg("随访发送成功");
						ToastUtils.toastShow(mContext, "发送成功");
						setResult(RESULT_OK);
						finish();
					}

					@Override
					protected void _onError(int code, String msg) {
						ToastUtils.toastShow(mContext, msg);
					}
				});
	}

	/**
	 * Wraps each txtList entry in a paragraph inside one div. For example, ["a", "b"] gives <div
	 * class="item_bottom"><p>a</p><p>b</p></div>; the text is inserted as it is.
	 */
	private String submitTxtParams() {

		String string = "<div class=\"item_bottom\">";
		for (int i = 0; i < txtList.size(); i++) {
			string += getTxtString(txtList.get(i));
		}
		string += "</div>";
		return string;
	}


	private String getTxtString(String text) {
		return "<p>" + text + "</p>";
	}

	/**
	 * Builds an image list item linked through a custom scheme to the URL. The img id is the MD5
	 * of the URL, so each image's id comes from its address.
	 */
	private String getImgString(String result) {
		return "<ul class=\"report_pics clearfix\"><li><a href=\"bybdoctor:image=" + result + "\"><img src=\"" + result + "\" id=\"" + MD5.getMd5(result) + "\" /></a></li></ul>";
	}

	@Override
	public void onDestroy() {
		// Discards an unfinished recording and releases the wake lock before the activity is torn
		// down.
		stopVoice();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reported on every resume, not only when the screen first shows.
		UMengEvent.umEvent(mContext, UMengEvent.INTERVIEW_DETAIL,
				UMengEvent.INTERVIEW_DETAIL_LABEL);// 随访详情
	}

	/**
	 * Deletes the local images and recordings the rows point to, except album picks. This runs only on back press, not
	 * after a successful send.
	 */
	private void deleteFile() {
		for (int i = 0; i < tempFileList.size(); i++) {
			if (tempFileList.get(i) != null) {
				if (tempFileList.get(i).exists() && !albumFileList.contains(tempFileList.get(i))) {
					tempFileList.get(i).delete();
				}

			}
		}

	}

	@Override
	public void onBackPressed() {
		// Calls finish directly rather than super.onBackPressed, so the cleanup always runs before
		// the screen closes.
		deleteFile();
		finish();
	}


}

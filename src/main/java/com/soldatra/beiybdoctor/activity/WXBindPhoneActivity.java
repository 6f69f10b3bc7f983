/*
 * Lets a user tie a phone number to the WeChat open id handed in through the intent, then signs
 * them in. The user enters a phone number and passes an image check to request an SMS code, and a
 * successful request blocks further requests for a 60 second countdown. Register checks the phone
 * and code locally and sends the bind request. On success it stores the returned tokens and ids,
 * sets the push alias and logs into NetEase IM, which opens the main screen. Watchers and focus
 * listeners set and clear per-field error borders and labels, and a posted FnishActivity event
 * closes the screen.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.eventbus.FnishActivity;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.WXBindPhoneRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.WXBindPhoneResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.PasswordUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXBindPhoneActivity extends BaseActivity {

	/***头部*/
	@Bind(R.id.tv_title) TextView mTvTitle;
	/***手机号*/
	@Bind(R.id.edt_phone_number) EditText mEdtPhone;
	/***验证码*/
	@Bind(R.id.edt_verification_code) EditText mEdtVerivication;
	/***密码*/
	@Bind(R.id.edt_password) EditText mEdtPassword;
	/***确认密码*/
	@Bind(R.id.edt_confirm_password) EditText edt_confirm_password;
	/***获取验证码*/
	@Bind(R.id.tv_get_verification_code) TextView mTvGetcode;
	/***密码*/
	@Bind(R.id.tv_pwd_format_error) TextView tv_pwd_format_error;
	/***手机号*/
	@Bind(R.id.tv_phone_exist) TextView tv_phone_exist;
	/***验证码*/
	@Bind(R.id.tv_code_error) TextView tv_code_error;
	/***确认密码*/
	@Bind(R.id.tv_pwd_not_same) TextView tv_pwd_not_same;
	/***验证码布局*/
	@Bind(R.id.rl_code) LinearLayout rl_code;

	/**
	 * Reply of the last successful code request; register compares the typed code with its code
	 * when that is present.
	 */
	EmptyBean mEmptyBean;
	
	/**
	 * Built on first use by startCount and restarted on later calls; cancelled in onDestroy so
	 * ticks stop touching views after the screen is gone.
	 */
	private CountDownTimer mCountDownTimer;

	/**
	 * False from a successful code request until the countdown finishes; while false, tapping
	 * get-code still validates the phone but opens no dialog.
	 */
	private boolean canSend=true;  

	/**
	 * Set by the phone watcher to whether the current text passes AppUtils.isMobile.
	 */
	boolean isCanGetValidation = false;
	
    /**
     * Checks run in order: the trimmed phone must be exactly 11 characters, then pass
     * AppUtils.isMobile, so a 10-digit entry stops at the first check. A failure turns the phone
     * box red and sets the error text; only a valid number with canSend true opens the image
     * check.
     */
    @OnClick(R.id.tv_get_verification_code)
    void getVerificationVode(){
    	if(TextUtils.isEmpty(mEdtPhone.getText().toString().trim()) || mEdtPhone.getText().toString().trim().length()!=11){
			mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
			tv_phone_exist.setText("请输入正确的手机号");
			
    	}else if(!AppUtils.isMobile(mEdtPhone.getText().toString().trim())){
			mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
			tv_phone_exist.setText("请输入正确的手机号");
			
    	} else if (canSend) {
			ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(this);
			dialog.show();
			dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
				@Override
				public void onAuthentication() {
					// The phone is read again when the check passes, so an edit made while the
					// dialog was open is what gets sent.
					sendPhonecode(mEdtPhone.getText().toString().trim());
				}
			});
    	}
    }
    
    private void startCount() {
		if (mCountDownTimer == null) {
			// Runs for 60000 ms with a tick every 1000 ms; canSend is left untouched until
			// onFinish.
			mCountDownTimer = new CountDownTimer(60000, 1000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
					if (mTvGetcode != null) {
						mTvGetcode.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
						// Seconds left use integer division: 42700 ms remaining shows 42.
						mTvGetcode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
					}
				}
				
				@Override
				public void onFinish() {
					if (mTvGetcode != null) {
						LogUtil.msg("倒计时结束");
						mTvGetcode.setText("重新获取");
						mTvGetcode.setBackground(getResources().getDrawable(R.drawable.green_round_normal_20));
					}
					// Re-enables code requests once the full minute has passed.
					canSend=true;
				}

			};
		}
		mCountDownTimer.start();
	}
    
    /**获取验证码*/
    private void sendPhonecode(String phone) {
		// The request is tagged with category login and signed by MD5.getSignSha1 with the "SHA"
		// argument over the string phone=<phone>secret=<secret>, which has no separator between
		// the two parts.
		PhoneCodeBean mPhoneCodeBean=new PhoneCodeBean();
		mPhoneCodeBean.phone=phone;
		mPhoneCodeBean.category="login";
		mPhoneCodeBean.signature=MD5.getSignSha1("phone="+phone+"secret=YOUR_SIGN_SECRET","SHA");
		Network.getYaoDXFApi()
				.sendVerifyPhonecode(mPhoneCodeBean)
				.compose(RxHelper.<EmptyBean>handleResult())
				.subscribe(new RxSubscribe<EmptyBean>(mContext,false) {

					@Override
					protected void _onNext(EmptyBean mBean) {

						mEmptyBean=mBean;
						ToastUtils.toastShow(mContext, "验证码获取成功");
						// canSend is cleared before the countdown starts, so taps during the
						// minute open no dialog.
						canSend=false;
						startCount();
						
					}

					@Override
					protected void _onError(int code, String message) {
						// Dismisses any progress dialog, then maps known codes to field errors:
						// 1001 marks the password box, 1002 the code box, and 1005 the phone box
						// with its own message. Other codes change nothing on screen.
						DialogMaker.dismissProgressDialog();
						if (code == 1001) {
							mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
							tv_pwd_format_error.setVisibility(View.VISIBLE);
						} else if (code == 1002) {
							tv_code_error.setVisibility(View.VISIBLE);
							rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
						} else if (code == 1005) {
							mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
							tv_phone_exist.setVisibility(View.VISIBLE);
							tv_phone_exist.setText("该账号被禁用");
						}
					}
				});
    }
    
    @OnClick(R.id.iv_back)
    void back(){
    	// Closes the screen without any request; a running countdown is cancelled in onDestroy.
    	finish();
    }
    
    @OnClick(R.id.tv_register)
    void register(){
    	// Validation stops at the first failing check with a toast. The phone must be 11
    	// characters and pass AppUtils.isMobile, and the code must be non-empty and exactly 4
    	// characters, so "123" is rejected before any request.
    	if(TextUtils.isEmpty(mEdtPhone.getText().toString().trim()) || mEdtPhone.getText().toString().trim().length()!=11){
    		Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
    	}else if(!AppUtils.isMobile(mEdtPhone.getText().toString().trim())){
    		Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
    	}else if(TextUtils.isEmpty(mEdtVerivication.getText().toString())){
    		Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
    	}else if(mEdtVerivication.getText().toString().length()!=4){
    		Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
    	}
		else{
			// Compared here only when the reply carries a code; otherwise the server answers 1002.
			if(mEmptyBean != null && mEmptyBean.getCode() != null) {
				// A mismatch marks the code box and returns before the progress dialog or any
				// network call.
				if (!mEmptyBean.getCode().equals(mEdtVerivication.getText().toString())) {
					rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
					tv_code_error.setVisibility(View.VISIBLE);
					return;
				}
			}
			// The progress dialog opened here is closed by _onError or, on success, by
			// netEaseLogin through onLoginDone.
			onLoginStart();
			WXBindPhoneRequestBean wxBindPhoneRequestBean = new WXBindPhoneRequestBean();
			// wx_openid is filled from the intent in initView and is null when the extra was not
			// supplied.
			wxBindPhoneRequestBean.setWx_openid(wx_openid);
			wxBindPhoneRequestBean.setPhone(mEdtPhone.getText().toString().trim());
			wxBindPhoneRequestBean.setCode(mEdtVerivication.getText().toString());
    		Network.getYaoDXFApi().wxBindPhone(wxBindPhoneRequestBean)
					.compose(RxHelper.<WXBindPhoneResultBean>handleResult())
					.subscribe(new RxSubscribe<WXBindPhoneResultBean>(mContext,false) {

						@Override
						protected void _onNext(WXBindPhoneResultBean mBean) {
							if (mBean != null) {
								// On a non-null reply the session values are stored before push
								// and IM login, so they are in place when the main screen opens.
								UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
								MainApplication.getInstance().setValvoZaTongToken(mContext, mBean.getXiaoetong_token_value());//小鹅通token
								MainApplication.getInstance().setValvoZaTongKey(mContext, mBean.getXiaoetong_token_key());//key
								MainApplication.getInstance().setToken(mContext, mBean.getToken());//app自己的token
								MainApplication.getInstance().setUserid(mContext, mBean.getId() + "");//医生id
								MainApplication.getInstance().setLeagueId(mContext, mBean.getLeague_id() + "");//连锁id
								LocalDataSettings.setPrefString(mContext, "phone", mBean.getPhone());//手机号
								LocalDataSettings.setPrefString(mContext, "testhopitalName", mBean.getHospital_name());
								LocalDataSettings.setPrefString(mContext, "doctorName", mBean.getReal_name() + "");//医生名字
								MainApplication.getInstance().setHospitalid(mContext, String.valueOf(mBean.getHospital_id()));//所属医院ID

								//极光推送
								CustomTools.resumeJPush(mContext);
								// The user id serves as both sequence and alias; outside
								// Constants.Jpush mode the alias gets a suffix, e.g. id 123
								// becomes 123_t.
								if (Constants.Jpush) {
									LogUtil.dmsg("正式环境---极光推送");
									JPushInterface.setAlias(mContext, mBean.getId(), mBean.getId() + "");
								} else {
									LogUtil.dmsg("测试环境---极光推送");
									JPushInterface.setAlias(mContext, mBean.getId(), mBean.getId() + "_t");
								}
								// rememberMe is false here, so tokenFromPassword returns the IM
								// password unchanged as the login token.
								netEaseLogin(mBean.getIm_id(),mBean.getIm_pwd(),false, mBean.isIs_new());
							}
						}

						@Override
						protected void _onError(int code, String message) {
							DialogMaker.dismissProgressDialog();
							// As with the code request, the dialog is dismissed first. Then 1003
							// marks the phone box, 1002 the code box, 1007 and 1008 open the lock
							// dialog, and any other code toasts the server message.
							if (code == 1001) {
								mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
								tv_pwd_format_error.setVisibility(View.VISIBLE);
							} else if (code == 1003) {
								mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
								tv_phone_exist.setVisibility(View.VISIBLE);
							} else if (code == 1002) {//验证码不正确
								rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
								tv_code_error.setVisibility(View.VISIBLE);
							} else if (code == 1007 || code == 1008) {//账号被锁定
								AccountLockTiShiDialog tiShiDialog = new AccountLockTiShiDialog(WXBindPhoneActivity.this);
								tiShiDialog.show();
							} else {
								Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
							}
						}
					});
    	}
    }

	/**
	 * 网易云登录
	 */
	private AbortableFuture<LoginInfo> loginRequest;

	/**
	 * Signs into NetEase IM with the credentials returned by the bind call. A missing id or
	 * password skips the login, closes the progress dialog and leaves the user on this screen.
	 * Otherwise the request runs asynchronously and each callback closes the dialog.
	 */
	private void netEaseLogin(String id, String pwd, boolean rememberMe, final boolean is_new) {
		if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pwd)) {
			onLoginDone();
			return;
		}
		// 进行登录
		final String account = id.toLowerCase();
		final String token = tokenFromPassword(pwd, rememberMe);
		LoginInfo info = new LoginInfo(account, token);
		// The future is kept in loginRequest; the flow continues only in the callbacks below.
		loginRequest = NIMClient.getService(AuthService.class).login(info);
		loginRequest.setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				LogUtil.dmsg("成功登录网易云==========");
				DemoCache.setAccount(account);
				// Account and token are cached and persisted before the notification settings are
				// applied and the main screen is opened.
				saveLoginInfo(account, token);
				// 初始化消息提醒
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
				// 初始化免打扰
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
				onLoginDone();
				startMainActivity();
			}

			@Override
			public void onFailed(int code) {
				// Failure and exception are handled alike: the dialog is closed, a toast is shown,
				// and the user stays here to retry.
				onLoginDone();
				LogUtil.dmsg("网易云登录失败1111111111");
				ToastUtils.toastShow(mContext, "登录失败，请重试");
			}

			@Override
			public void onException(Throwable exception) {
				onLoginDone();
				LogUtil.dmsg("网易云登录失败22222222222");
				ToastUtils.toastShow(mContext, "登录失败，请重试");
			}
		});
	}


	private void startMainActivity() {
		Intent i = new Intent(mContext, MainActivity.class);
		startActivity(i);
	}

	/**
	 * Returns the MD5 digest of the password when the flag is true and the password itself
	 * otherwise.
	 */
	private String tokenFromPassword(String password, boolean isDemo) {
		if (isDemo) {
			return com.soldatra.beiybdoctor.netease.netutils.MD5.getStringMD5(password);
		}
		return password;
	}

	private void saveLoginInfo(final String account, final String token) {
		// 保存account和token
		AuthPreferences.saveUserAccount(account);
		AuthPreferences.saveUserToken(token);
	}

	private String wx_openid;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, and binding must come before initView,
		// which uses the bound fields.
		setContentView(R.layout.activity_wx_bind_phone_layout);
		ButterKnife.bind(this);
		initView();
		initTitle(R.color.title_bg);
		// Registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		wx_openid = getIntent().getStringExtra("wx_openid");
		mTvTitle.setText("填写手机号");

		//手机号码
		mEdtPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Any edit hides the phone error and restores the gray border, then recolours the
				// get-code button by AppUtils.isMobile.
				tv_phone_exist.setVisibility(View.INVISIBLE);
				mEdtPhone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
				if (AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
					mTvGetcode.setBackgroundResource(R.drawable.green_round_select_20);
					isCanGetValidation = true;
				} else {
					mTvGetcode.setBackgroundResource(R.drawable.gred_get_vertified_code_round_);
					isCanGetValidation = false;
				}

				// Larger text once something is typed and smaller while empty; the code box uses
				// the same rule.
				if (editable.length() > 0) {
					mEdtPhone.setTextSize(18);
				} else {
					mEdtPhone.setTextSize(14);
				}
			}
		});
		mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Validation runs only when focus leaves the field, so partial numbers are not
				// flagged while typing.
				if (!hasFocus) {
					if (!AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
						mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
						tv_phone_exist.setVisibility(View.VISIBLE);
						tv_phone_exist.setText("手机号码格式错误");
					}
				}
			}
		});

		//验证码
		mEdtVerivication.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					mEdtVerivication.setTextSize(18);
				} else {
					mEdtVerivication.setTextSize(14);
				}
				// Typing in the code box clears any code error, whether it was set locally or by
				// the server.
				rl_code.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
				tv_code_error.setVisibility(View.INVISIBLE);
			}
		});

		mEdtPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Editing the password clears its error; the format check runs again on the next
				// focus loss.
				mEdtPassword.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
				tv_pwd_format_error.setVisibility(View.INVISIBLE);
			}
		});

		mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// PasswordUtil.isPassword decides the format; on rejection the label shows the
					// rule text.
					if (!PasswordUtil.isPassword(mEdtPassword.getText().toString().trim())) {
						mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
						tv_pwd_format_error.setVisibility(View.VISIBLE);
						tv_pwd_format_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
					}
				}
			}
		});
		//再次输入
		edt_confirm_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Editing the confirmation hides the mismatch label and resets its border.
				tv_pwd_not_same.setVisibility(View.INVISIBLE);
				edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks and onFinish after the screen is destroyed.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		EventBus.getDefault().unregister(this);
	}

	private void onLoginStart() {
		// Back can cancel the dialog, but touching outside cannot. The cancel listener is empty,
		// so cancelling closes only the dialog and the request carries on.
		DialogMaker.showProgressDialog(this, null,
				"绑定中...", true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				}).setCanceledOnTouchOutside(false);
	}

	private void onLoginDone() {
		// Used by the error and IM login paths to close the dialog opened in onLoginStart.
		DialogMaker.dismissProgressDialog();
	}

	/**
	 * Any FnishActivity posted on the default bus closes this screen, with delivery on the main
	 * thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(FnishActivity mFnishActivity) {
		finish();
	}
}

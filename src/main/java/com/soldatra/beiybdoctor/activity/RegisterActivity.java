/*
 * Runs a phone-number sign-up screen. The user enters a mobile number and passes an image check to
 * request a verification code, then enters the code and the password twice and submits. Text
 * watchers and focus listeners raise or clear inline red error states as fields change, while
 * getVerificationVode and register repeat the phone checks before calling the server. A successful
 * send starts a 60-second countdown that blocks resends through canSend. A successful register
 * stores the returned session data, sets the JPush alias and logs in to the NIM client, then opens
 * MainActivity. A FnishActivity bus event closes the screen, which is why the activity registers
 * on the bus in onCreate and unregisters in onDestroy.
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
import com.soldatra.beiybdoctor.bean.requestbean.RegisterRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.dialog.NewUserDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.CallBack;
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

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_phone_number)
    EditText mEdtPhone;
    @Bind(R.id.edt_verification_code)
    EditText mEdtVerivication;
    @Bind(R.id.edt_password)
    EditText mEdtPassword;
    @Bind(R.id.edt_confirm_password)
    EditText edt_confirm_password;
    @Bind(R.id.tv_get_verification_code)
    TextView mTvGetcode;
    @Bind(R.id.tv_pwd_format_error)
    TextView tv_pwd_format_error;
    @Bind(R.id.tv_phone_exist)
    TextView tv_phone_exist;
    @Bind(R.id.tv_code_error)
    TextView tv_code_error;
    @Bind(R.id.tv_pwd_not_same)
    TextView tv_pwd_not_same;
    @Bind(R.id.rl_code)
    LinearLayout rl_code;

    /**
     * Holds the reply of the last successful code send and stays null until one succeeds. register
     * compares the entered code with its code only when that code is present.
     */
    EmptyBean mEmptyBean;
    private CountDownTimer mCountDownTimer;
    /**
     * True until a send succeeds, then false until the countdown finishes. While it is false, taps
     * on the get-code view do nothing at all.
     */
    private boolean canSend = true;

    @OnClick(R.id.tv_get_verification_code)
    void getVerificationVode() {
        // The phone passes only if its trimmed text has exactly 11 characters and
        // AppUtils.isMobile accepts it. For example, a 10-digit entry goes to the else branch and
        // shows the red error.
        if (!TextUtils.isEmpty(mEdtPhone.getText().toString().trim()) && mEdtPhone.getText().toString().trim().length() == 11) {
            if (!AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
                mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                tv_phone_exist.setVisibility(View.VISIBLE);
                tv_phone_exist.setText("请输入正确的手机号");
            } else {
                if (canSend) {
                    ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(this);
                    dialog.show();
                    // The code is requested only from the dialog's onAuthentication callback, so
                    // the image check has to pass first. The phone text is read again at that
                    // moment, so the current field value is sent.
                    dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                        @Override
                        public void onAuthentication() {
                            sendPhonecode(mEdtPhone.getText().toString().trim());
                        }
                    });
                }

            }
        } else {
            mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
            tv_phone_exist.setVisibility(View.VISIBLE);
            tv_phone_exist.setText("请输入正确的手机号");
        }


    }

    /**
     * Set by the phone text watcher in initView at the same time as the get-code view's style, and
     * true while the phone passes isMobile.
     */
    boolean isCanGetValidation = false;

    private void startCount() {
        // The timer is created once and then reused, so each later successful send restarts the
        // same 60-second countdown.
        if (mCountDownTimer == null) {

            // Ticks every second for 60 seconds and shows the remaining whole seconds. For
            // example, 42500 ms left gives 42500 / 1000 = 42 and the label 重新获取(42).
            mCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // When the field is null, only the label update is skipped. onFinish still
                    // resets canSend, so resends become possible again.
                    if (mTvGetcode != null) {
                        mTvGetcode.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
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
                    canSend = true;

                }
            };

        }
        mCountDownTimer.start();
    }

    private AbortableFuture<LoginInfo> loginRequest;
    private NewUserDialog mNewUserDialog;


    /**
     * Builds a code request with category register and a signature hashed from the phone, then
     * posts it. The reply passes through RxHelper.handleResult before it reaches _onNext or
     * _onError.
     */
    private void sendPhonecode(String phone) {
        PhoneCodeBean phoneCodeBean = new PhoneCodeBean();
        phoneCodeBean.phone = phone;
        phoneCodeBean.category = "register";
        // The phone and the secret part are joined with no separator, and this exact string is
        // what MD5.getSignSha1 hashes with the SHA argument.
        String signatureStr = "phone=" + phone + "secret=YOUR_SIGN_SECRET";
        phoneCodeBean.signature = MD5.getSignSha1(signatureStr, "SHA");
        Network.getYaoDXFApi()
                .sendVerifyPhonecode(phoneCodeBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        mEmptyBean = emptyBean;
                        ToastUtils.toastShow(mContext, "验证码获取成功");
                        // canSend is cleared only on success, so after a failed send the user can
                        // tap again at once without waiting for a countdown.
                        canSend = false;
                        startCount();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Each of these codes raises the same inline field error that register
                        // uses for it. Any other code shows the server message in a long toast.
                        if (code == 1001) {
                            mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_pwd_format_error.setVisibility(View.VISIBLE);
                        } else if (code == 1003) {
                            mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                        } else if (code == 1002) {
                            rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_code_error.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });


    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_register)
    void register() {

        // These phone checks match getVerificationVode, but a failure here shows a toast instead
        // of the red field state.
        if (!TextUtils.isEmpty(mEdtPhone.getText().toString().trim()) && mEdtPhone.getText().toString().trim().length() == 11) {
            if (AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
                if (TextUtils.isEmpty(mEdtVerivication.getText().toString())) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length check uses the raw, untrimmed text, so surrounding spaces count
                // toward the four characters.
                if (mEdtVerivication.getText().toString().length() != 4) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The code is compared here only when the reply carries one; otherwise the server
                // checks it on registering and answers 1002 for a wrong one.
                if (mEmptyBean != null && mEmptyBean.getCode() != null) {
                    if (!mEmptyBean.getCode().equals(mEdtVerivication.getText().toString())) {
                        rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_code_error.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // The checks run in a fixed order (code, then password format, then confirmation)
                // and return at the first failure, so each tap shows at most one of these errors.
                if (!PasswordUtil.isPassword(mEdtPassword.getText().toString().trim())) {
                    mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_pwd_format_error.setVisibility(View.VISIBLE);
                    tv_pwd_format_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
                    return;
                }
                // Both entries are trimmed before they are compared, so "abc12345 " matches
                // "abc12345".
                if (!mEdtPassword.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
                    tv_pwd_not_same.setVisibility(View.VISIBLE);
                    edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_pwd_not_same.setText("两次输入密码不一致");
                    return;
                }

                // The progress dialog opened here is closed in _onError, or by onLoginDone once
                // the NIM login path ends.
                onLoginStart();
                RegisterRequestBean requestBean = new RegisterRequestBean();
                requestBean.setVerify_code(mEdtVerivication.getText().toString());
                requestBean.setPhone(mEdtPhone.getText().toString());
                requestBean.setPassword(mEdtPassword.getText().toString().trim());

                Network.getYaoDXFApi().register(requestBean)
                        .compose(RxHelper.<LoginResultBean>handleResult())
                        .subscribe(new RxSubscribe<LoginResultBean>(mContext, false) {
                            @Override
                            protected void _onNext(LoginResultBean resultBean) {
                                // Session data is stored before the NIM login starts, so the
                                // token, ids and hospital data stay saved even if that login later
                                // fails.
                                if (resultBean != null) {
                                    UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                                    MainApplication.getInstance().setValvoZaTongToken(mContext, resultBean.getXiaoetong_token_value());
                                    MainApplication.getInstance().setValvoZaTongKey(mContext, resultBean.getXiaoetong_token_key());
                                    MainApplication.getInstance().setToken(mContext, resultBean.getToken());
                                    // The numeric id and league id are turned into strings by
                                    // appending an empty string before they are stored.
                                    MainApplication.getInstance().setUserid(mContext, resultBean.getId() + "");
                                    MainApplication.getInstance().setLeagueId(mContext, resultBean.getLeague_id() + "");
                                    LocalDataSettings.setPrefString(mContext, "phone", resultBean.getPhone());
                                    LocalDataSettings.setPrefString(mContext, "testhopitalName", resultBean.getHospital_name());
                                    LocalDataSettings.setPrefString(mContext, "doctorName", resultBean.getReal_name() + "");
                                    MainApplication.getInstance().setHospitalid(mContext,
                                            String.valueOf(resultBean.getHospital_id()));
                                    if (resultBean != null) {

                                        //恢复极光推送
                                        CustomTools.resumeJPush(mContext);

                                        // Constants.Jpush decides the alias format: the plain id,
                                        // or the id followed by _t. For example, id 57 gives the
                                        // alias 57 or 57_t, and the id is also passed as the
                                        // sequence argument of setAlias.
                                        if (Constants.Jpush) {
                                            LogUtil.dmsg("正式环境---极光推送");
                                            JPushInterface.setAlias(mContext, resultBean.getId(), "" + resultBean.getId());
                                        } else {
                                            LogUtil.dmsg("测试环境---极光推送");
                                            JPushInterface.setAlias(mContext, resultBean.getId(), resultBean.getId() + "" + "_t");
                                        }

                                        // isMd5 is passed as false, so the IM password reaches the
                                        // login unchanged. is_new is carried through to decide
                                        // between the prompt and going straight to MainActivity.
                                        netEaseLogin(resultBean.getIm_id(), resultBean.getIm_pwd(), false, resultBean.isIs_new());
                                    }
                                }
                            }

                            @Override
                            protected void _onError(int code, String message) {
                                DialogMaker.dismissProgressDialog();
                                // These codes use the same field errors as sendPhonecode, and 1007
                                // or 1008 additionally opens the account-lock dialog.
                                if (code == 1001) {
                                    mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                                    tv_pwd_format_error.setVisibility(View.VISIBLE);
                                } else if (code == 1003) {
                                    mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                                    tv_phone_exist.setVisibility(View.VISIBLE);
                                } else if (code == 1002) {
                                    rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                                    tv_code_error.setVisibility(View.VISIBLE);
                                } else if (code == 1007 || code == 1008) {
                                    new AccountLockTiShiDialog(mContext).show();
                                } else {
                                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * If either credential is empty, the NIM login is skipped and only the progress dialog is
     * closed. Because showNewUserDialog is never reached on that path, MainActivity is not opened.
     */
    private void netEaseLogin(String im_id, String im_pwd, boolean isMd5, final boolean is_new) {
        if (TextUtils.isEmpty(im_id) || TextUtils.isEmpty(im_pwd)) {
            onLoginDone();
            return;
        }

        // The account is lower-cased once, and that same value is used for the login, the cache
        // and the saved preferences.
        final String account = im_id.toLowerCase();
        final String token = tokenFromPassword(im_pwd, isMd5);

        // The returned future is kept in loginRequest, and the callback below runs when the NIM
        // login completes.
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));

        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);
                // 初始化消息提醒配置
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // 进入主界面
                onLoginDone();
                // The progress dialog is closed before the new-user prompt or the next screen
                // appears.
                showNewUserDialog(is_new);
            }

            @Override
            public void onFailed(int code) {
                // Both failure paths close the dialog and stay on this screen, so the user can
                // submit again.
                onLoginDone();
                ToastUtils.toastShow(mContext, "登录失败，请重试");
                LogUtil.dmsg("网易云登录失败1111111111");
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                ToastUtils.toastShow(mContext, "登录失败，请重试");
                LogUtil.dmsg("网易云登录失败22222222222");
            }
        });

    }

    /**
     * When new_user is false, a dialog saying the phone is already registered is shown, and
     * MainActivity opens only when its button is tapped. When new_user is true, MainActivity opens
     * at once.
     */
    private void showNewUserDialog(boolean new_user) {
        if (!new_user) {
            mNewUserDialog = new NewUserDialog(mContext);
            mNewUserDialog.setTips("手机号已注册，可直接登录");
            mNewUserDialog.setBottom("登录");
            mNewUserDialog.setCallback(new CallBack() {
                @Override
                public void callBack() {
                    mNewUserDialog.dismiss();
                    startMainActivity();
                }
            });
            mNewUserDialog.show();
        } else {
            startMainActivity();
        }

    }

    /**
     * This activity is not finished here. It closes only through back or a FnishActivity event.
     */
    private void startMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
    }

    /**
     * When isDemo is true, the MD5 of the password is returned; otherwise the password is returned
     * as is. The only caller here passes false.
     */
    private String tokenFromPassword(String password, boolean isDemo) {
        if (isDemo) {
            return com.soldatra.beiybdoctor.netease.netutils.MD5.getStringMD5(password);
        } else {
            return password;
        }
    }

    /**
     * The account and token saved here are the lower-cased account and the token actually used for
     * the successful NIM login.
     */
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before ButterKnife.bind, because bind looks up every required
        // view in that content, and initView then uses those bound fields.
        setContentView(R.layout.activity_register_layout);
        ButterKnife.bind(this);
        initView();
        initTitle(R.color.title_bg);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mTvTitle.setText("注册账号");
        mEdtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the phone error before isMobile restyles the get-code view.
                tv_phone_exist.setVisibility(View.INVISIBLE);
                mEdtPhone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                if (AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
                    mTvGetcode.setBackgroundResource(R.drawable.green_round_select_20);
                    isCanGetValidation = true;
                } else {
                    mTvGetcode.setBackgroundResource(R.drawable.gred_get_vertified_code_round_);
                    isCanGetValidation = false;
                }
                // The text size is 18 while the field has input and 14 when it is empty.
                if (s.length() > 0) {
                    mEdtPhone.setTextSize(18);
                } else {
                    mEdtPhone.setTextSize(14);
                }

            }
        });

        mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override

            public void onFocusChange(View v, boolean hasFocus) {
                // The format error is raised only when focus leaves the field, so it does not
                // appear while the user is still typing.
                if (!hasFocus) {
                    if (!AppUtils.isMobile(mEdtPhone.getText().toString().trim())) {
                        mEdtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_phone_exist.setVisibility(View.VISIBLE);
                        tv_phone_exist.setText("手机号码格式错误");
                    }

                }
            }
        });

        mEdtVerivication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mEdtVerivication.setTextSize(18);
                } else {
                    mEdtVerivication.setTextSize(14);
                }

                // Any edit to the code clears the red border and hides the code error raised by
                // register or by the server reply.
                rl_code.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_code_error.setVisibility(View.INVISIBLE);
            }
        });
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                mEdtPassword.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_pwd_format_error.setVisibility(View.INVISIBLE);
            }
        });
        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The password format error is raised only when focus leaves the field, while the
                // watcher above clears it on every edit.
                if (!hasFocus) {
                    if (!PasswordUtil.isPassword(mEdtPassword.getText().toString().trim())) {
                        mEdtPassword.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_pwd_format_error.setVisibility(View.VISIBLE);
                        tv_pwd_format_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
                    }

                }

            }
        });
        edt_confirm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Editing the confirmation clears the mismatch error that register raised.
                tv_pwd_not_same.setVisibility(View.INVISIBLE);
                edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks and the onFinish reset from reaching this
        // finished activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // This matches the register call in onCreate, so the bus no longer holds this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    private void onLoginStart() {
        // The cancel listener does nothing, so dismissing the dialog leaves the request running,
        // and touches outside the dialog do not close it.
        DialogMaker.showProgressDialog(this, null, "注册中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(false);
    }

    private void onLoginDone() {
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Delivered on the main thread, so finish() is called on the UI thread whenever a
     * FnishActivity event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FnishActivity fnishActivity) {
        finish();
    }
}

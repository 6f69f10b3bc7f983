/*
 * Runs login by phone number plus SMS code. Text watchers validate the phone field and enable the
 * get-code button. A tap on that button opens an image check dialog, whose success calls
 * sendPhonecode, and a successful send starts a 60-second countdown that blocks resending through
 * canSend. Tapping login checks the fields, the agreement box and the network, then loginRequest
 * posts the phone and code, stores the returned tokens, ids and profile strings, sets the push
 * alias and hands off to netEaseLogin for the IM sign-in. Both steps share one progress dialog and
 * the loginRequest future, which onLoginDone clears. showNewUserDialog then either shows the
 * new-user dialog before MainActivity or passes the result to CheckRolesTools.
 */
package com.soldatra.beiybdoctor.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.FindCodeActivity;
import com.soldatra.beiybdoctor.activity.RegisterActivity;
import com.soldatra.beiybdoctor.activity.UserAgreementActivity;
import com.soldatra.beiybdoctor.adapter.LogInAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.dialog.NewUserDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.myinterface.CallBack;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.tools.CheckRolesTools;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class SmsLoginFragment extends BaseFragment {

    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;
    @Bind(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @Bind(R.id.edt_lock)
    EditText mEdtLock;
    @Bind(R.id.iv_clear_code)
    ImageView mIvClearCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_forget)
    TextView mTvForget;
    @Bind(R.id.linear_forget_layout)
    LinearLayout mLinearForgetLayout;
    @Bind(R.id.agreeCB)
    CheckBox mAgreeCB;
    @Bind(R.id.vp_login)
    ViewPager vp_login;
    @Bind(R.id.tv_account_login)
    TextView tv_account_login;
    @Bind(R.id.tv_sms_login)
    TextView tv_sms_login;
    @Bind(R.id.tv_get_verification_code)
    TextView tv_get_verification_code;
    @Bind(R.id.edt_verification_code)
    EditText edt_verification_code;
    @Bind(R.id.rl_code)
    RelativeLayout rl_code;
    @Bind(R.id.tv_code_error)
    TextView tv_code_error;
    @Bind(R.id.tv_phone_exist)
    TextView tv_phone_exist;
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    /**
     * Holds the last successful send-code response. When it and its code are non-null, the login
     * path compares that code with the typed one.
     */
    EmptyBean mEmptyBean;
    LogInAdapter adapter;
    /**
     * Pending IM login future. It is non-null only from netEaseLogin starting the NIM login until
     * onLoginDone. If the progress dialog is cancelled during the HTTP step, this is still null
     * and the cancel handler does nothing more.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Becomes false after a successful code send and stays false until the countdown's onFinish.
     * While it is false, taps on the get-code button skip the image dialog.
     */
    private boolean canSend = true;
    /**
     * Created on the first successful send and restarted by later sends.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Clearing mEdtPhoneNumber fires its watcher, which resets the phone error styling and
     * recomputes isCanGetValidation from the now-empty text.
     */
    public void onPagerChange() {
        edt_verification_code.setText("");
        mEdtPhoneNumber.setText("");
    }

    @OnClick(R.id.tv_get_verification_code)
    void getVerificationCode() {

        // The phone watcher keeps this flag true only while the trimmed number passes
        // AppUtils.isMobile, so a tap on the greyed button returns here.
        if (!isCanGetValidation) {
            return;
        }
        // The trimmed number must be exactly 11 characters. For example, a 10-digit entry takes
        // this branch and returns, and it shows the red error only if isMobile also rejects it.
        if (TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim()) || mEdtPhoneNumber.getText().toString().trim().length() != 11) {
            if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                tv_phone_exist.setVisibility(View.VISIBLE);
                tv_phone_exist.setText("请输入正确的手机号");
            }
            return;
        } else {
            if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                }
                return;
            }
            // While a countdown runs, canSend is false and the tap is ignored without any message.
            if (canSend) {
                ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(getActivity());
                dialog.show();
                dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                    @Override
                    public void onAuthentication() {
                        // The number is read again from the field when the image check succeeds,
                        // so an edit made while the dialog is open changes what gets sent.
                        sendPhonecode(mEdtPhoneNumber.getText().toString().trim());
                    }

                });
            }
        }
    }

    // 发送登录验证码
    private void sendPhonecode(String phone) {
        // The request carries category "login" and a signature from MD5.getSignSha1 over "phone="
        // plus the number followed by a constant suffix.
        PhoneCodeBean bean = new PhoneCodeBean();
        bean.phone = phone;
        bean.category = "login";
        bean.signature = MD5.getSignSha1("phone=" + phone +
                "secret=YOUR_SIGN_SECRET", "SHA");

        // RxHelper.handleResult routes a successful reply to _onNext and a failed one to _onError
        // with the server's numeric code and message.
        Network.getYaoDXFApi().sendVerifyPhonecode(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        // The response is kept for the comparison in login. canSend stays false
                        // from here until the countdown's onFinish runs.
                        mEmptyBean = emptyBean;
                        ToastUtils.toastShow(mContext, "验证码获取成功");
                        canSend = false;
                        startCount();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Each error code maps to a field highlight. 1004 and 1005 mark the phone
                        // box with their own text, 1002 marks the code box, and any other code
                        // shows the server message in a long toast.
                        if (code == 1004) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号未注册");
                        } else if (code == 1002) {
                            tv_code_error.setVisibility(View.VISIBLE);
                            rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1005) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号被禁用");
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

    private void startCount() {
        if (mCountDownTimer == null) {
            // The timer counts 60 s in 1 s ticks. Integer division gives whole seconds, so
            // millisUntilFinished of 45300 shows "重新获取(45)" on a grey background.
            mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The null check covers ticks that arrive after unbind has cleared the field.
                    // canSend is reset outside the check in onFinish, so sending still works after
                    // a rebind.
                    if (tv_get_verification_code != null) {
                        tv_get_verification_code.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
                        tv_get_verification_code.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                    }
                }

                @Override
                public void onFinish() {
                    if (tv_get_verification_code != null) {
                        LogUtil.msg("倒计时结束");
                        tv_get_verification_code.setText("重新获取");
                        tv_get_verification_code.setBackground(getResources().getDrawable(R.drawable.green_round_normal_20));
                    }
                    canSend = true;
                }
            };
        }
        // Later sends reuse the single timer built above and only restart it.
        mCountDownTimer.start();
    }

    @OnClick(R.id.ll_user_register)
    void register() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initListener reads the bound view fields, so binding must already be done when this
        // runs.
        initListener();
        initData();
    }

    private void initFragmentTab() {

        // Tabs 0 and 1 of vp_login are account login and SMS login.
        tv_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_login.setCurrentItem(0);
            }
        });
        tv_sms_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_login.setCurrentItem(1);
            }
        });
        vp_login.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The selected tab's label turns #58c8dc and the other one turns white.
                if (position == 0) {
                    tv_account_login.setTextColor(Color.parseColor("#58c8dc"));
                    tv_sms_login.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tv_account_login.setTextColor(Color.parseColor("#ffffff"));
                    tv_sms_login.setTextColor(Color.parseColor("#58c8dc"));
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_login;
    }

    @Override
    public void initListener() {
        mLinearForgetLayout.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvForget, R.color.tv_greed, R.color.tv_greed_press));
        // This watcher controls both the phone error state and the get-code button.
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty text is shown at size 18 in fake bold with the clear icon visible.
                // Empty text goes back to size 14, plain, with the icon hidden but still taking up
                // space.
                if (s.length() > 0) {
                    mEdtPhoneNumber.setTextSize(18);
                    mEdtPhoneNumber.getPaint().setFakeBoldText(true);
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mEdtPhoneNumber.getPaint().setFakeBoldText(false);
                    mEdtPhoneNumber.setTextSize(14);
                    mIvClearPhone.setVisibility(View.INVISIBLE);

                }
                // Any edit removes the red error box and its message, so errors shown by the send
                // or login paths disappear as soon as the user types.
                ll_phone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_phone_exist.setVisibility(View.INVISIBLE);

                // The button look and isCanGetValidation are recomputed on every keystroke, so
                // getVerificationCode acts only when the current text passes isMobile.
                if (AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                    tv_get_verification_code.setBackgroundResource(R.drawable.green_round_select_20);
                    isCanGetValidation = true;
                } else {
                    tv_get_verification_code.setBackgroundResource(R.drawable.gred_get_vertified_code_round_);
                    isCanGetValidation = false;
                }
            }
        });
        mEdtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the field with an invalid number shows the error at once, and typing
                // again clears it through the watcher above.
                if (!hasFocus) {
                    if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {

                        ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_phone_exist.setVisibility(View.VISIBLE);
                        tv_phone_exist.setText("请输入正确的手机号");
                    }
                }
            }
        });
        mEdtLock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear-code icon shows only while mEdtLock holds text. mEdtLock is what
                // iv_clear_code clears.
                if (s.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.INVISIBLE);
                }
            }
        });
        edt_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the phone field, non-empty input is shown larger and bold, and empty
                // input goes back to normal.
                if (s.length() > 0) {
                    edt_verification_code.getPaint().setFakeBoldText(true);
                    edt_verification_code.setTextSize(18);
                } else {
                    edt_verification_code.getPaint().setFakeBoldText(false);
                    edt_verification_code.setTextSize(14);

                }
                // Any edit clears the code error that sendPhonecode, loginRequest or the login
                // checks set.
                rl_code.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_code_error.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 显示登录进度框
     */
    private void onLoginStart() {
        // The dialog can be cancelled but not by touching outside. A cancel aborts the IM login
        // only if loginRequest is set, and only then runs onLoginDone.
        DialogMaker.showProgressDialog(getContext(), null, "登录中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭登录进度框
     */
    private void onLoginDone() {
        // Called on HTTP errors, on each IM result, when the IM credentials are empty, and on a
        // cancel during the IM step.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 验证码登录请求
     */
    private void loginRequest(String account, String psw) {

        // The dialog opens before the HTTP call so that a cancel can reach the later IM step. The
        // code is read from the field without trimming, while the caller has already trimmed the
        // phone.
        onLoginStart();
        PhoneRequestBean bean = new PhoneRequestBean();
        bean.phone = account;
        bean.code = edt_verification_code.getText().toString();

        Network.getYaoDXFApi().login(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext, false) {
                    @Override
                    protected void _onNext(LoginResultBean bean) {
                        // On success the tokens, ids and profile strings are stored first, then
                        // the push alias is set, and only then does netEaseLogin start, so the
                        // stored values are in place before showNewUserDialog runs.
                        if (bean != null) {

                            UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                            MainApplication.getInstance().setXinglinUserId(mContext, bean.getXinglin_user_id());
                            MainApplication.getInstance().setXinglinToken(mContext, bean.getXinglin_token());
                            MainApplication.getInstance().setValvoZaTongToken(mContext, bean.getXiaoetong_token_value());
                            MainApplication.getInstance().setValvoZaTongKey(mContext, bean.getXiaoetong_token_key());
                            //登录成功之后保存这三个UID字段
                            MainApplication.getInstance().setToken(mContext, bean.getToken());
                            // The + "" turns each numeric id into its decimal string, so id 42 is
                            // stored as "42".
                            MainApplication.getInstance().setUserid(mContext, bean.getId() + "");
                            MainApplication.getInstance().setLeagueId(mContext, bean.getLeague_id() + "");

                            LocalDataSettings.setPrefString(mContext, "phone", bean.getPhone());
                            LocalDataSettings.setPrefString(mContext, "testhopitalName", bean.getHospital_name());
                            // The role fields are written only when the staff identity and its
                            // identity type are both present. Otherwise identity_type, ROLE and
                            // RoleName are not written by this login.
                            if (bean.getStaff_identity() != null && bean.getStaff_identity().getIdentity_type() != null) {
                                LocalDataSettings.setPrefString(mContext, "identity_type", bean.getStaff_identity().getIdentity_type());
                                LocalDataSettings.setPrefString(mContext, "ROLE", bean.getStaff_identity().getRole());
                                CheckRolesTools.setAssistant(mContext, bean.getStaff_identity().getIdentity_type(), bean.getStaff_identity().getRole());
                                LocalDataSettings.setPrefString(mContext, "RoleName", bean.getStaff_identity().getReal_name());
                            }

                            LocalDataSettings.setPrefString(mContext, "doctorName", bean.getReal_name() + "");
                            MainApplication.getInstance().setHospitalid(mContext, bean.getHospital_id() + "");
                            if (bean != null) {
                                CustomTools.resumeJPush(mContext);

                                // Constants.Jpush picks the alias form. For id 42, the alias is
                                // "42" when it is true and "42_t" when it is false, and the id is
                                // also passed as the sequence argument.
                                if (Constants.Jpush) {
                                    LogUtil.dmsg("正式环境---极光推送");
                                    JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "");
                                } else {
                                    LogUtil.dmsg("测试环境---极光推送");
                                    JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "_t");
                                }
                                // encrypted is passed as false, so the IM password is used exactly
                                // as the server returned it.
                                netEaseLogin(bean.getIm_id(), bean.getIm_pwd(), false, bean.isIs_new(), bean);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                        // Errors use the same mapping as in sendPhonecode, plus 1007 and 1008,
                        // which open AccountLockTiShiDialog. Every branch then logs a failure
                        // event and closes the progress dialog.
                        if (code == 1004) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号未注册");
                        } else if (code == 1002) {
                            tv_code_error.setVisibility(View.VISIBLE);
                            rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1007 || code == 1008) {
                            new AccountLockTiShiDialog(getActivity()).show();
                        } else if (code == 1005) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号被禁用");
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }

                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                        onLoginDone();
                    }
                });
    }

    /**
     * 网易登录
     */
    private void netEaseLogin(String imID, String myuserPwd, final boolean encrypted, final boolean isNew, final LoginResultBean loginResultBean) {

        // Without an IM id or password, the IM step is skipped and the flow still ends in
        // showNewUserDialog, so the progress dialog is closed and navigation goes ahead.
        if (TextUtils.isEmpty(imID) || TextUtils.isEmpty(myuserPwd)) {
            // 云信账号或密码为空时不登录
            onLoginDone();
            showNewUserDialog(isNew, loginResultBean);
        } else {
            // The id is lowercased before login, and the same lowercased value is cached and saved
            // on success.
            final String account = imID.toLowerCase();
            final String password = tokenFromPassword(myuserPwd, encrypted);
            // 登录
            loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, password));
            loginRequest.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    LogUtil.dmsg("成功登录网易云==========");
                    DemoCache.setAccount(account);
                    saveLoginInfo(account, password);

                    // 初始化消息提醒配置
                    initNotificationConfig();
                    onLoginDone();
                    showNewUserDialog(isNew, loginResultBean);
                }

                @Override
                public void onFailed(int code) {
                    onLoginDone();
                    Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                    LogUtil.dmsg("网易云登录失败1111111111");
                }

                @Override
                public void onException(Throwable exception) {
                    onLoginDone();
                    Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                    LogUtil.dmsg("网易云登录失败22222222222");
                }
            });
        }
    }

    // 初始化消息提醒
    private void initNotificationConfig() {
        // 消息提醒开关
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 状态栏通知栏配置
        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
    }

    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private NewUserDialog mNewUserDialog;

    private void showNewUserDialog(boolean isNew, final LoginResultBean loginResultBean) {
        // A new user sees NewUserDialog and reaches MainActivity only through its callback. An
        // existing user has the code field cleared and the login result passed to
        // CheckRolesTools.processCheckRoles.
        if (isNew) {
            mNewUserDialog = new NewUserDialog(mContext);
            mNewUserDialog.setCallback(new CallBack() {
                @Override
                public void callBack() {
                    LogUtil.dmsg("进行回调");
                    mNewUserDialog.dismiss();
                    startMainActivity();
                }
            });
            mNewUserDialog.show();
        } else {
            // The view can already be unbound when the IM callback arrives, so it is checked for
            // null first.
            if (edt_verification_code != null) {
                edt_verification_code.setText("");
            }
            CheckRolesTools.processCheckRoles(mContext, loginResultBean);
        }
    }

    private String tokenFromPassword(String password, boolean encrypted) {
        // With encrypted true, the token is the digest from the netease utils MD5 helper. With
        // false, it is the password unchanged.
        return encrypted ? com.soldatra.beiybdoctor.netease.netutils.MD5.getStringMD5(password) : password;
    }

    private void saveLoginInfo(final String account, final String token) {
        // Stores the lowercased account and the token that the IM login accepted.
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    /**
     * 登录
     */
    public void login() {

        // The checks run in a fixed order: an 11-character phone, a non-empty code, the agreement
        // box, the network, and then isMobile. Only the first failing check reports anything.
        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_BTN, UMengEvent.LOGIN_BTN_LABEL);

        if (!TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim()) && mEdtPhoneNumber.getText().toString().trim().length() == 11) {


            if (TextUtils.isEmpty(edt_verification_code.getText().toString().trim())) {
                tv_code_error.setVisibility(View.VISIBLE);
                rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                tv_code_error.setText("请输入验证码");

                return;
            } else {
                // A mismatch with the last sent code only marks the code box red. The flow goes
                // on, and the server's reply decides the outcome.
                if (mEmptyBean != null && mEmptyBean.getCode() != null) {
                    if (!mEmptyBean.getCode().equals(edt_verification_code.getText().toString())) {
                        rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_code_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The agreement is checked after the code, so if both are missing only the code error
            // shows.
            if (!mAgreeCB.isChecked()) {
                Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            //判断网络
            if (NetWorkUtils.isNetworkConnected(mContext)) {
                // Being 11 characters long does not pass isMobile by itself, so the number is
                // checked again before sending.
                if (AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                    loginRequest(mEdtPhoneNumber.getText().toString().trim(), mEdtLock.getText().toString().trim());
                } else {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                }
            } else {
                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty number, or one that is not 11 characters, gets only a toast with no field
            // highlight.
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }


    }

    private void startMainActivity() {
        // The code is cleared so the screen starts blank when the user comes back. This fragment's
        // activity is not finished here.
        if (edt_verification_code != null) {
            edt_verification_code.setText("");
        }
        startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * Lists storage, camera, phone state, audio and location permissions.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Starts false, so the get-code button does nothing until the phone watcher sees a valid
     * number.
     */
    boolean isCanGetValidation = false;

    /**
     * One handler serves every clickable id in the annotation and dispatches on view.getId(). The
     * binder wires each listener.
     */
    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_code, R.id.tv_login, R.id.linear_forget_layout, R.id.tv_agreement})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_login:

                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_BTN, UMengEvent.LOGIN_BTN_LABEL);

                // These checks follow the same order as login(). Unlike login(), an empty number
                // or one that is not 11 characters reaches break with no message.
                if (!TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim()) && mEdtPhoneNumber.getText().toString().trim().length() == 11) {


                    if (TextUtils.isEmpty(edt_verification_code.getText().toString().trim())) {
                        tv_code_error.setVisibility(View.VISIBLE);
                        rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_code_error.setText("请输入验证码");

                        return;
                    } else {
                        if (mEmptyBean != null && mEmptyBean.getCode() != null) {
                            if (!mEmptyBean.getCode().equals(edt_verification_code.getText().toString())) {
                                rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                                tv_code_error.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (!mAgreeCB.isChecked()) {
                        Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //判断网络
                    if (NetWorkUtils.isNetworkConnected(mContext)) {
                        if (AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                            loginRequest(mEdtPhoneNumber.getText().toString().trim(), mEdtLock.getText().toString().trim());
                        } else {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("请输入正确的手机号");
                        }
                    } else {
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                        Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_clear_phone:
                // setText fires the phone watcher right away, which sets the gray box. The next
                // line then replaces it with login_round_20.
                mEdtPhoneNumber.setText("");
                ll_phone.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_phone_exist.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_code:
                // This clears mEdtLock, not edt_verification_code, and its watcher then hides the
                // clear-code icon.
                mEdtLock.setText("");
                break;
            case R.id.linear_forget_layout:
                UMengEvent.umEvent(mContext, UMengEvent.FORGET_CODE, UMengEvent.FORGET_CODE_LABEL);
                // The trimmed phone is passed as the "phone" extra and may be empty.
                startActivity(new Intent(mContext, FindCodeActivity.class).putExtra("phone", mEdtPhoneNumber.getText().toString().trim()));
                break;
            case R.id.tv_agreement: {
                // The result comes back to onActivityResult under RequestCode.AGREEMENT_REQUEST.
                startActivityForResult(new Intent(mContext, UserAgreementActivity.class), RequestCode.AGREEMENT_REQUEST);
            }
            break;
        }
    }

    public boolean getIsAgreed() {
        // Reads the live checkbox, so it requires the view to be bound.
        return mAgreeCB.isChecked();
    }

    // 用户协议页确认后勾选同意框（协议页由本页以 RequestCode.AGREEMENT_REQUEST 打开，结果回到本页）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data updates the box. The "select" extra sets it, and a
        // missing extra defaults to false, which unticks the box.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == RequestCode.AGREEMENT_REQUEST && data != null) {
            mAgreeCB.setChecked(data.getBooleanExtra("select", false));
        }
    }


}

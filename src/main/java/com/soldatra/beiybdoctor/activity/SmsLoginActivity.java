/*
 * Drives the SMS-code login screen: a phone number is checked as it is typed, an image check
 * dialog must pass before a code is requested, and a successful request starts a 60-second resend
 * countdown. Pressing login sends the phone and code to the backend. A response carrying a real
 * name saves the session tokens and ids, turns JPush back on under an alias, and then logs into
 * NetEase IM. Only IM success opens MainActivity and closes this screen. The fields
 * isCanGetValidation, canSend and loginRequest tie these steps together: they gate code requests,
 * lock resending during the countdown, and let the progress dialog abort a pending IM login.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.LogInAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneCodeBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.fragment.PasswordLoginFragment;
import com.soldatra.beiybdoctor.fragment.SmsLoginFragment;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.permission.MPermission;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.tools.NetRequestTools;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the login form and a two-page ViewPager, page 0 for password login and page 1 for SMS
 * login. The tab labels switch pages, and their colors follow the page that is selected.
 */
public class SmsLoginActivity extends BaseActivity {
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout; // 通用的状态栏颜色
    @Bind(R.id.edt_phone_number)
    EditText mEdtPhoneNumber; // 手机号码
    @Bind(R.id.iv_clear_phone)
    ImageView mIvClearPhone; // 清除手机号码
    @Bind(R.id.edt_lock)
    EditText mEdtLock; // 锁的号码
    @Bind(R.id.iv_clear_code)
    ImageView mIvClearCode; // 清除锁的号码
    @Bind(R.id.tv_login)
    TextView mTvLogin; // 登陆
    @Bind(R.id.tv_forget)
    TextView mTvForget; // 忘记密码
    @Bind(R.id.linear_forget_layout)
    LinearLayout mLinearForgetLayout;
    @Bind(R.id.agreeCB)
    CheckBox mAgreeCB; // 隐私协议的选择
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
     * Holds the response from the last successful code send. When its getCode() is non-null, the
     * login click compares it with the code the user typed.
     */
    EmptyBean emptyBean;

    /**
     * Set to false once a code is sent, and back to true only in the countdown's onFinish. While
     * it is false, pressing the code button does nothing.
     */
    private boolean canSend = true;
    /**
     * Created on the first send and reused afterwards, so each later startCount restarts the same
     * 60-second timer.
     */
    private CountDownTimer countDownTimer;

    LogInAdapter adapter;

    @OnClick(R.id.ll_user_register)
    void register() {
        startActivity(new Intent(mContext, RegisterActivity.class));
    }

    @OnClick(R.id.tv_accout_login)
    void accoutLogin() {
        startActivity(new Intent(SmsLoginActivity.this, LoginActivity.class));
    }

    /**
     * Acts only when the phone watcher has set isCanGetValidation. A valid number opens the image
     * check dialog, and the code is sent only after that dialog reports success.
     */
    @OnClick(R.id.tv_get_verification_code)
    void getVerificationCode() {
        if (isCanGetValidation) {
            // Rejects anything that is not exactly 11 characters after trimming; for example,
            // "1381234" with 7 characters returns here. The red error is drawn only if
            // AppUtils.isMobile also fails.
            if (TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim()) || mEdtPhoneNumber.getText().toString().trim().length() != 11) {
                if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                }
                return;
            }
            if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                }
            } else {
                // During the countdown canSend is false, so no dialog opens and the click is
                // ignored.
                if (canSend) {
                    ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(this);
                    dialog.show();
                    dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                        @Override
                        public void onAuthentication() {
                            // Reads the field again at callback time, so an edit made while the
                            // dialog was open is what gets sent.
                            sendPhonecode(mEdtPhoneNumber.getText().toString().trim());
                        }
                    });
                }
                //发送手机验证码
            }
        }
    }

    /**
     * Sends a login-category code request. Its signature is a SHA hash, built by MD5.getSignSha1,
     * over the phone number joined with a fixed secret string.
     */
    private void sendPhonecode(String phone) {
        PhoneCodeBean phoneCodeBean = new PhoneCodeBean();
        phoneCodeBean.phone = phone;
        phoneCodeBean.category = "login";
        phoneCodeBean.signature = MD5.getSignSha1("phone=" + phone + "secret=YOUR_SIGN_SECRET", "SHA");
        Network.getYaoDXFApi()
                .sendVerifyPhonecode(phoneCodeBean)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBeanRes) {//成功获取发送手机验证码
                        emptyBean = emptyBeanRes;

                        LogUtil.msg("成功获取验证码" + emptyBeanRes);
                        canSend = false;
                        startCount();
                    }

                    @Override
                    protected void _onError(int code, String message) {//错误码的处理
                        if (code == 1004) {//手机号码被占用
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号未注册");
                        } else if (code == 1002) {//验证码错误
                            tv_code_error.setVisibility(View.VISIBLE);
                            rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1005) {//该账号被禁用
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号被禁用");
                        }
                    }
                });
    }

    /**
     * The countdown runs for 60 s with 1 s ticks. Each tick shows the remaining whole seconds:
     * with 59000 ms left, 59000 / 1000 gives "(59)".
     */
    private void startCount() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // The view can be null once the binder's unbind has cleared the fields, and
                    // the timer may still tick after that. This check keeps a late tick from
                    // touching a cleared view.
                    if (tv_get_verification_code != null) {
                        tv_get_verification_code.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
                        tv_get_verification_code.setText("重新获取(" + l / 1000 + ")");
                    }
                }

                @Override
                public void onFinish() {
                    if (tv_get_verification_code != null) {
                        LogUtil.msg("倒计时结束");
                        tv_get_verification_code.setText("重新获取");
                        tv_get_verification_code.setBackground(getResources().getDrawable(R.drawable.green_round_normal_20));
                    }
                    // Runs even if the views are gone, so sending is always unlocked when the
                    // countdown ends.
                    canSend = true;
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * The pending NetEase IM login. It is non-null only between netEaseLogin and onLoginDone,
     * which lets the progress dialog's cancel abort it.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Requested together under request code 1003 when the activity is created.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Starts false, so the code button stays inactive until the phone watcher sees a number that
     * passes AppUtils.isMobile.
     */
    boolean isCanGetValidation = false;

    /**
     * ButterKnife.bind must run before the init calls, because each of them uses bound views.
     * initFragment sets the pager adapter before initFragmentTab attaches the tab and page
     * listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login_layout);
        ButterKnife.bind(this);
        initStatus(R.color.transparent);
        initListener();
        extraData();
        initData();
        initFragment();
        initFragmentTab();
    }

    /**
     * Indexes 0 and 1 match the order of fragments added in initFragment; reordering that list
     * would swap the tabs.
     */
    private void initFragmentTab() {
        tv_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_login.setCurrentItem(0);
            }
        });
        tv_sms_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vp_login.setCurrentItem(1);
            }
        });
        vp_login.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected tab gets the accent color and the other tab turns white.
                if (i == 0) {
                    tv_account_login.setTextColor(Color.parseColor("#58c8dc"));
                    tv_sms_login.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tv_account_login.setTextColor(Color.parseColor("#ffffff"));
                    tv_sms_login.setTextColor(Color.parseColor("#58c8dc"));
                }
            }
        });
    }

    /**
     * The order of this list sets the page indexes used by the tab listeners and by
     * onPageSelected.
     */
    private void initFragment() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PasswordLoginFragment());
        fragmentList.add(new SmsLoginFragment());
        adapter = new LogInAdapter(getSupportFragmentManager(), fragmentList);
        vp_login.setAdapter(adapter);
    }

    /**
     * Runs the startup side work: permission requests, the upgrade check, fetching user info for
     * the stored user id, and forwarding any "code" intent extra to HomeTools.startSetCode.
     */
    private void extraData() {
        requestBasicPermission();

        checkUpgrade(); // 检测升级
        NetRequestTools.getUserInfor(mContext, MainApplication.getInstance().getUserid(mContext));
        if (getIntent().hasExtra("code")) {
            HomeTools.startSetCode(mContext, getIntent().getStringExtra("code"));
        }
        CustomTools.openNotification(mContext);
    }

    /**
     * 检查升级版本
     */
    private void checkUpgrade() {
        // When read-storage is not granted, only the permission request under code 1002 is made,
        // and the upgrade request is skipped in this call.
        String permissionRequest = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permissionRequest)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permissionRequest}, RequestCode.PERMISSION_STORAGE);
        } else {
            // The upgrade request is sent here only when the permission is already granted.
            HomeTools.upgradRequest(mContext, false);
        }
    }

    /**
     * 申请运行时权限
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, SmsLoginActivity.this, BASIC_PERMISSIONS);
        MPermission.with(SmsLoginActivity.this)
                .setRequestCode(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    /**
     * Clears and stops JPush while the user is logged out. A successful backend login turns it
     * back on through CustomTools.resumeJPush.
     */
    private void initData() {
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
    }

    /**
     * 设置状态栏颜色
     */
    public void initStatus(int colorRes) {
        // 兼容4.4的沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar, content would start under the bar. The placeholder
            // layout below is sized to the status bar height to push the content down.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            params.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(params);
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(colorRes));
        } else {
            // Below API 19 the bar is not translucent, so the placeholder is hidden to avoid an
            // empty strip.
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // Changes the forgot-password text color while its layout is pressed.
        mLinearForgetLayout.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvForget, R.color.tv_greed, R.color.tv_greed_press));
        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty number is shown large and bold, and the clear icon appears. An empty
                // field goes back to 14sp normal text.
                if (editable.length() > 0) {
                    mEdtPhoneNumber.setTextSize(30f);
                    mEdtPhoneNumber.getPaint().setFakeBoldText(true);
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mEdtPhoneNumber.getPaint().setFakeBoldText(false);
                    mEdtPhoneNumber.setTextSize(14f);
                    mIvClearPhone.setVisibility(View.INVISIBLE);
                }
                // Any edit removes the phone error styling, including the disabled-account
                // message.
                ll_phone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_phone_exist.setVisibility(View.INVISIBLE);

                // Recomputed on every edit, so deleting one digit from a valid number turns the
                // code button back to inactive.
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
            public void onFocusChange(View view, boolean b) {
                // The check runs on focus loss. An empty field fails AppUtils.isMobile, so leaving
                // it empty also shows the error.
                if (!b) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.INVISIBLE);
                }
            }
        });

        edt_verification_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing in the code field clears any earlier code error.
                rl_code.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_code_error.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 登陆开始
     */
    private void onLoginStart() {
        DialogMaker.showProgressDialog(this, null,
                "登录中...",
                true,
                new DialogInterface.OnCancelListener() {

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
     * 登陆完成
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * 验证码登陆
     *
     * @param phone
     * @param code
     */
    private void loginRequest(String phone, String code) {
        onLoginStart();
        PhoneRequestBean phoneRequestBean = new PhoneRequestBean();
        phoneRequestBean.phone = phone;
        phoneRequestBean.code = edt_verification_code.getText().toString();
        Network.getYaoDXFApi()
                .login(phoneRequestBean)
                .compose(RxHelper.<LoginResultBean>handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(LoginResultBean loginResultBean) {
                        if (loginResultBean != null) {
                            // A null real name sends the user to PerfectInformationActivity. In
                            // that case no session data is stored and no IM login is made.
                            if (loginResultBean.getReal_name() == null) {
                                Intent intent = new Intent(mContext, PerfectInformationActivity.class);
                                startActivity(intent);
                            } else {
                                // Every identity and token field from the response is saved before
                                // the IM login, so these values are kept even if the IM login
                                // later fails.
                                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                                MainApplication.getInstance().setXinglinUserId(mContext, loginResultBean.getXinglin_user_id());
                                MainApplication.getInstance().setXinglinToken(mContext, loginResultBean.getXinglin_token());
                                MainApplication.getInstance().setValvoZaTongToken(mContext, loginResultBean.getXiaoetong_token_value());
                                MainApplication.getInstance().setValvoZaTongKey(mContext, loginResultBean.getXiaoetong_token_key());
                                MainApplication.getInstance().setToken(mContext, loginResultBean.getToken());
                                MainApplication.getInstance().setUserid(mContext, loginResultBean.getId() + "");
                                MainApplication.getInstance().setLeagueId(mContext, loginResultBean.getLeague_id() + "");
                                LocalDataSettings.setPrefString(mContext, "phone", loginResultBean.getPhone());
                                LocalDataSettings.setPrefString(mContext, "testhopitalName", loginResultBean.getHospital_name());
                                LocalDataSettings.setPrefString(mContext, "doctorName", loginResultBean.getReal_name() + "");
                                MainApplication.getInstance().setHospitalid(mContext, String.valueOf(loginResultBean.getHospital_id()));
                                if (loginResultBean != null) {
                                    CustomTools.resumeJPush(mContext);
                                    // Constants.Jpush chooses the alias. A user id of 42 becomes
                                    // "42" in one setting and "42_t" in the other.
                                    if (Constants.Jpush) {
                                        LogUtil.dmsg("正式环境---极光推送");
                                        JPushInterface.setAlias(mContext, loginResultBean.getId(), loginResultBean.getId() + "");
                                    } else {
                                        LogUtil.dmsg("测试环境---极光推送");
                                        JPushInterface.setAlias(mContext, loginResultBean.getId(), loginResultBean.getId() + "_t");
                                    }
                                    // md5Enable is false, so im_pwd is passed to NetEase
                                    // unchanged.
                                    netEaseLogin(loginResultBean.getIm_id(), loginResultBean.getIm_pwd(), false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (code == 1004) {//手机号码被占用
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号未注册");
                        } else if (code == 1002) {//验证码错误
                            tv_code_error.setVisibility(View.VISIBLE);
                            rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1007 || code == 1008) {//账号被锁
                            AccountLockTiShiDialog dialog = new AccountLockTiShiDialog(SmsLoginActivity.this);
                            dialog.show();
                        } else if (code == 1005) {//该账号被禁用
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号被禁用");
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                    }
                });

    }

    /**
     * 网易云信登陆信息
     *
     * @param account
     * @param token
     */
    private void netEaseLogin(final String account, String token, boolean md5Enable) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            onLoginDone();
            startMainActivity();
            return;
        }
        final String loginAccount = account.toLowerCase();
        final String loginToken = tokenFromPassword(token, md5Enable);
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(loginAccount, loginToken));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                DemoCache.setAccount(loginAccount);
                saveLoginInfo(loginAccount, loginToken);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 更新配置项
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // onLoginDone dismisses the dialog before startMainActivity finishes this
                // activity.
                onLoginDone();
                startMainActivity();
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                LogUtil.dmsg("网易云登录失败1111111111");
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                LogUtil.dmsg("网易云登录失败22222222222");
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the MD5 string of the password when md5Enable is true; otherwise the password is
     * returned as given.
     */
    private String tokenFromPassword(String password, boolean md5Enable) {
        if (md5Enable) {
            return com.soldatra.beiybdoctor.netease.netutils.MD5.getStringMD5(password);
        } else {
            return password;
        }
    }

    /**
     * 保存登录信息
     *
     * @param account
     * @param token
     */
    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    /**
     * Passes the lock field's text as the "code" extra. finish() removes the login screen from the
     * back stack.
     */
    private void startMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("code", mEdtLock.getText().toString().trim());
        startActivity(intent);
        finish();
    }

    /**
     * One handler shared by the ids listed here; view.getId() picks the action.
     */
    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_code, R.id.tv_login, R.id.tv_agreement, R.id.linear_forget_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEdtPhoneNumber.setText("");
                // Clearing the number also hides the phone error. The text watcher then resets the
                // background and the code-button state.
                ll_phone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                tv_phone_exist.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_code:
                mEdtLock.setText("");
                break;
            case R.id.tv_login:
                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_BTN, UMengEvent.LOGIN_BTN_LABEL);
                // A phone field that is not exactly 11 characters makes the click do nothing
                // beyond logging the button event.
                if (!TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim()) && mEdtPhoneNumber.getText().toString().trim().length() == 11) {
                    if (TextUtils.isEmpty(edt_verification_code.getText().toString().trim())) {
                        tv_code_error.setVisibility(View.VISIBLE);
                        rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_code_error.setText("请输入验证码");
                        return;
                    }
                    // A mismatch with the cached code only marks the field and does not return, so
                    // the request still goes out and the server decides.
                    if (emptyBean != null && emptyBean.getCode() != null && !emptyBean.getCode().equals(edt_verification_code.getText().toString())) {
                        rl_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_code_error.setVisibility(View.VISIBLE);
                    }
                    // The agreement checkbox must be ticked; it can also be set by the result from
                    // UserAgreementActivity.
                    if (!mAgreeCB.isChecked()) {
                        Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (NetWorkUtils.isNetworkConnected(mContext)) {
                        // isMobile is checked again because 11 characters alone do not make a
                        // valid number.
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
            case R.id.linear_forget_layout:
                UMengEvent.umEvent(mContext, UMengEvent.FORGET_CODE, UMengEvent.FORGET_CODE_LABEL);
                startActivity(new Intent(mContext, FindCodeActivity.class).putExtra("phone", mEdtPhoneNumber.getText().toString().trim()));
                break;
            case R.id.tv_agreement:
                // Request code 1001 is matched in onActivityResult.
                startActivityForResult(new Intent(mContext, UserAgreementActivity.class), RequestCode.AGREEMENT_REQUEST);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1001 is handled. When the "select" extra is missing, the
        // default false unchecks the box.
        if (resultCode == RESULT_OK && requestCode == RequestCode.AGREEMENT_REQUEST) {
            if (data != null) {
                boolean select = data.getBooleanExtra("select", false);
                mAgreeCB.setChecked(select);
            }
        }
    }

    /**
     * Returns the live checkbox state.
     */
    public boolean getIsAgreed() {
        return mAgreeCB.isChecked();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard when the touch lands outside either input field.
        if (CustomTools.isTouchedViewOutSideView(mEdtPhoneNumber, event) || CustomTools.isTouchedViewOutSideView(mEdtLock, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}

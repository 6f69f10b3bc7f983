/*
 * Runs the login screen. onCreate binds the views, sizes the status-bar spacer, attaches input
 * listeners, asks for permissions, checks for an upgrade, and fills a ViewPager whose first
 * fragment performs the login when the login button is tapped. The phone-and-password path posts
 * the credentials to the backend. It stores the returned token and ids in the application and in
 * preferences, sets a push alias, then signs in to the NetEase IM service. Only IM success opens
 * MainActivity and finishes this screen. The field loginRequest holds the pending IM call, so the
 * progress dialog's cancel can abort it, and onLoginDone clears it.
 */
package com.soldatra.beiybdoctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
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
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
import com.soldatra.beiybdoctor.fragment.SmsLoginFragment;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.config.UserPreferences;
import com.soldatra.beiybdoctor.netease.netutils.MD5;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.permission.MPermission;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.wxapi.WXUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Login screen activity; views and click handlers are attached through ButterKnife in onCreate.
 */
public class LoginActivity extends BaseActivity {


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
    @Bind(R.id.btn_wx_login)
    ImageView mWxLogin;//微信登录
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

    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.tv_account_not_use)
    TextView tv_account_not_use;
    @Bind(R.id.tv_account_or_pwd_error)
    TextView tv_account_or_pwd_error;
    @Bind(R.id.ll_account_or_pwd_error)
    LinearLayout ll_account_or_pwd_error;

    @Bind(R.id.tv_login_title)
    TextView tv_login_title;
    @Bind(R.id.tv_sms_logined)
    TextView tv_sms_logined;
    /**
     * Index of the page last reported by onPageSelected, starting at 0; toSmsLogin and the login
     * button both branch on it instead of asking the pager.
     */
    int crentPage = 0;
    /**
     * Static, so the WeChat API handle outlives this activity instance; each WXLogin call replaces
     * it with a freshly registered one.
     */
    private static IWXAPI WXapi;
    /**
     * Pages handed to LogInAdapter in initFragment; index 0 is the SmsLoginFragment that
     * onPageSelected and the login button cast to.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    LogInAdapter adapter;
    /**
     * 基本权限管理
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,//麦克风，语音
            Manifest.permission.ACCESS_COARSE_LOCATION,//位置信息
            Manifest.permission.ACCESS_FINE_LOCATION,//位置信息
    };

    @OnClick(R.id.ll_user_register)
    void register() {
        startActivity(new Intent(mContext, RegisterActivity.class));
    }

    @OnClick(R.id.tv_sms_logined)
    void toSmsLogin() {
        // Switches to page 1 when the cached page is 0, and to page 0 from anywhere else.
        if (crentPage == 0) {
            vp_login.setCurrentItem(1);
        } else {
            vp_login.setCurrentItem(0);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind has to run before initStatus and initListener because both touch bound
        // view fields, which are null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);
        initStatus(R.color.transparent);
        initListener();
        extraData();
        initData();
        MainApplication.getInstance().exitNotObject(this);
        initFragment();
        initFragmentTab();
    }

    private void initFragmentTab() {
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

        // Keeps crentPage in step with the visible page; only position 0 also notifies the SMS
        // fragment and restyles the title, tab colours and toggle label.
        vp_login.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                crentPage = position;
                if (position == 0) {
                    ((SmsLoginFragment) fragments.get(0)).onPagerChange();
                    tv_login_title.setText("验证码登录");
                    tv_account_login.setTextColor(Color.parseColor("#ffffff"));
                    tv_sms_login.setTextColor(Color.parseColor("#58c8dc"));
                    tv_sms_logined.setText("账号密码登录");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WXLogin();
            }
        });
    }

    private void WXLogin() {
        // Set on the application before any early return, so it is stored even when the WeChat
        // client turns out to be missing.
        MainApplication.getInstance().wechatType = 1;
        // A new handle is created and registered with WXUtil.APP_ID on every tap.
        WXapi = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID, true);
        WXapi.registerApp(WXUtil.APP_ID);
        //判断是否安装客户端
        if (!WXapi.isWXAppInstalled()) {
            // Without the WeChat client the request cannot be delivered, so the user gets a short
            // toast and nothing is sent.
            Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks WeChat for the user's profile information; the state string comes back
        // unchanged with the authorization result.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        WXapi.sendReq(req);
    }


    private void initFragment() {
        // Only one page is added, so the adapter exposes a single page at index 0.
        fragments.add(new SmsLoginFragment());
        adapter = new LogInAdapter(getSupportFragmentManager(), fragments);
        vp_login.setAdapter(adapter);
    }

    private void extraData() {
        // The permission request is asynchronous, so checkUpgrade right after it may still see
        // storage denied. In that case the upgrade check is left to onRequestPermissionsResult.
        requestBasicPermission();
        checkUpgrade();
        //如果传入了邀请码，自动显示
        if (getIntent().hasExtra("code")){
            // An invitation code passed in the launching intent under "code" is forwarded to
            // HomeTools.startSetCode.
            HomeTools.startSetCode(mContext, getIntent().getStringExtra("code"));
        }
        //开启通知
        CustomTools.openNotification(mContext);
    }

    /*
     *检查app是否需要更新
     */
    private void checkUpgrade() {
        // Runs the upgrade request only when read-storage permission is already granted; otherwise
        // it does nothing and waits for a later call.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
        } else {
            HomeTools.upgradRequest(mContext, false);
        }

    }


    /*
    * 申请基本权限
    * */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(LoginActivity.this)
                .setRequestCode(RequestCode.BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    /*
    * 如果授予存储权限，检查app是否需要更新
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // permissions and grantResults are parallel arrays. A granted write-storage entry triggers
        // checkUpgrade, which then tests read-storage on its own. The request code is not checked,
        // so any result carrying that grant re-runs the upgrade check.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                checkUpgrade();
            }
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Clears shown push notifications and stops JPush while nobody is logged in; the success
        // path calls CustomTools.resumeJPush before setting an alias.
        JPushInterface.clearAllNotifications(mContext);
        JPushInterface.stopPush(mContext);
    }

    public void initStatus(int drawableId) {
        // From KitKat on, the status bar is translucent, so the spacer is sized to the status-bar
        // height to keep content from sliding under it. Older versions hide the spacer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mLinearStatusLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinearStatusLayout.getLayoutParams();
            layoutParams.height = CustomTools.getStatusBarHeight(this);
            mLinearStatusLayout.setLayoutParams(layoutParams);
            // The argument is used as a colour resource; onCreate passes R.color.transparent.
            mLinearStatusLayout.setBackgroundColor(getResources().getColor(drawableId));
        } else {
            mLinearStatusLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mLinearForgetLayout.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvForget, R.color.tv_greed,
                R.color.tv_greed_press));

        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit puts the phone row back to its normal background and hides error text
                // left by focus loss or a failed login.
                ll_phone.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_account_not_use.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input switches to 30sp bold text and shows the clear icon; emptying
                // the field returns to 14sp regular and hides the icon.
                if (s.length() > 0) {
                    mEdtPhoneNumber.setTextSize(30);
                    mEdtPhoneNumber.getPaint().setFakeBoldText(true);
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mEdtPhoneNumber.getPaint().setFakeBoldText(false);
                    mEdtPhoneNumber.setTextSize(14);
                    mIvClearPhone.setVisibility(View.INVISIBLE);

                }
            }
        });

        mEdtPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The phone number is validated only when the field loses focus. A number rejected
                // by AppUtils.isMobile turns the row red with a prompt, which the next edit
                // clears.
                if (!hasFocus) {
                    if (!AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())) {
                        ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_account_not_use.setVisibility(View.VISIBLE);
                        tv_account_not_use.setText("请输入正确的手机号");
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
                // Every password edit clears the error state set for code 1006; the clear icon
                // shows only while there is text.
                ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_account_or_pwd_error.setVisibility(View.INVISIBLE);
                if (s.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    private void onLoginStart() {
        // The cancel listener touches only loginRequest: it aborts a pending IM login and resets
        // state. Before the IM step starts, loginRequest is null, so cancelling just closes the
        // dialog and the HTTP call continues.
        DialogMaker.showProgressDialog(LoginActivity.this, null, "登录中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginRequest != null) {
                    loginRequest.abort();
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
    }

    private void onLoginDone() {
        // Called from every IM callback and from cancel, so the dialog is dismissed and
        // loginRequest no longer points at a finished future.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    private void loginRequest(String phone, String pwd) {
        // The progress dialog opens before the HTTP call. RxHelper.handleResult unwraps the
        // response, so _onNext receives the LoginResultBean and _onError receives a numeric code
        // and message.
        onLoginStart();
        PhoneRequestBean bean = new PhoneRequestBean();
        bean.phone = phone;
        bean.password = pwd;
        Network.getYaoDXFApi()
                .login(bean)
                .compose(RxHelper.<LoginResultBean>handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(LoginResultBean bean) {
                        if (bean == null) return;
                        // A null real name opens PerfectInformationActivity and stops there: no
                        // token is stored, no alias is set and no IM login starts.
                        if (bean.getReal_name() == null) {
                            //没有真实姓名，需要完善资料
                            Intent intent = new Intent(mContext, PerfectInformationActivity.class);
                            startActivity(intent);
                        } else {
                            //登录成功埋点
                            UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                            //为全局变量赋值
                            MainApplication.getInstance().setToken(mContext, bean.getToken());
                            // Numeric ids are stored as strings by appending an empty string, e.g.
                            // id 42 becomes "42".
                            MainApplication.getInstance().setUserid(mContext, bean.getId() + "");
                            MainApplication.getInstance().setLeagueId(mContext, bean.getLeague_id() + "");
                            //为sp赋值
                            LocalDataSettings.setPrefString(mContext, "phone", bean.getPhone());
                            LocalDataSettings.setPrefString(mContext, "testhopitalName", bean.getHospital_name());
                            LocalDataSettings.setPrefString(mContext, "doctorName", bean.getReal_name() + "");
                            MainApplication.getInstance().setHospitalid(mContext, String.valueOf(bean.getHospital_id()));
                            if (bean != null) {
                                CustomTools.resumeJPush(mContext);
                                // Constants.Jpush chooses the alias form: id 42 gives alias "42"
                                // when true and "42_t" when false. The id itself is passed as the
                                // sequence number.
                                if (Constants.Jpush) {
                                    LogUtil.dmsg("正式环境---极光推送");
                                    JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "");
                                } else {
                                    LogUtil.dmsg("测试环境---极光推送");
                                    JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "_t");
                                }
                                // Passing false makes tokenFromPassword return the IM password
                                // unchanged as the token.
                                netEaseLogin(bean.getIm_id(), bean.getIm_pwd(), false);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Codes 1004 and 1005 mark the phone row red with their own texts; 1006
                        // marks the password row red instead.
                        if (code == 1004) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_not_use.setVisibility(View.VISIBLE);
                            tv_account_not_use.setText("该账号未注册");
                        } else if (code == 1006) {
                            ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_or_pwd_error.setVisibility(View.VISIBLE);
                        } else if (code == 1005) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_not_use.setVisibility(View.VISIBLE);
                            tv_account_not_use.setText("该账号被禁用");
                        } else if (code == 1007 || code == 1008) {
                            // 1007 and 1008 open AccountLockTiShiDialog rather than showing inline
                            // text.
                            new AccountLockTiShiDialog(LoginActivity.this).show();
                        } else {
                            // Any other code shows the server message in a long toast; every error
                            // path then records the failure event.
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                        //登录失败埋点
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                    }
                });
    }

    /**
     * Pending NetEase login, set in netEaseLogin and reset by onLoginDone; null means no IM login
     * is in flight.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    private void netEaseLogin(String imId, String imPwd, boolean flag) {
        // Empty IM credentials skip the IM login; the dialog closes and MainActivity opens.
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(imPwd)) {
            onLoginDone();
            startMainActivity();
            return;
        }
        // The account is lower-cased once, and that same value is sent, cached and persisted on
        // success.
        final String account = imId.toLowerCase();
        final String token = tokenFromPassword(imPwd, flag);
        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                // Account and token are cached and persisted before MainActivity opens, so they
                // are in place when it starts.
                DemoCache.setAccount(account); // 帐号保存到缓存
                saveLoginInfo(account, token);
                // 初始化消息提醒
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                // 初始化免打扰
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                // The dialog is dismissed before startMainActivity finishes this activity.
                onLoginDone();
                startMainActivity();
            }

            @Override
            public void onFailed(int code) {
                // IM failure dismisses the dialog and tells the user; the user stays on this
                // screen.
                onLoginDone();
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败1111111111");
            }

            @Override
            public void onException(Throwable exception) {
                onLoginDone();
                Toast.makeText(mContext, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败22222222222");
            }
        });
    }

    // isDemo 为 true 时对密码做 MD5，否则原样使用
    private String tokenFromPassword(String password, boolean isDemo) {
        if (isDemo) {
            return MD5.getStringMD5(password);
        }
        return password;
    }

    private void saveLoginInfo(final String account, final String token) {
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    private void startMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("code", mEdtLock.getText().toString().trim());
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_code, R.id.linear_forget_layout, R.id.tv_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Shared handler for several bound views; it branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEdtPhoneNumber.setText("");
                // Clearing the phone number uses a different background drawable from the one the
                // text watcher restores.
                ll_phone.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
                tv_account_not_use.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_code:
                mEdtLock.setText("");
                break;
            case R.id.linear_forget_layout:
                //忘记密码事件
                UMengEvent.umEvent(mContext, UMengEvent.FORGET_CODE, UMengEvent.FORGET_CODE_LABEL);
                // The trimmed phone number is passed to FindCodeActivity under "phone", so that
                // screen can prefill it.
                startActivity(new Intent(mContext, FindCodeActivity.class).putExtra("phone", mEdtPhoneNumber.getText().toString().trim()));
                break;
            case R.id.tv_agreement:
                // Request code 1001 lets onActivityResult copy the agreement screen's choice into
                // mAgreeCB.
                startActivityForResult(new Intent(mContext, UserAgreementActivity.class), RequestCode.AGREEMENT_REQUEST);
                break;
            case R.id.tv_login:

                // Login is delegated to the fragment at index 0, and only while crentPage is 0; on
                // any other page the tap does nothing.
                if (crentPage == 0) {
                    ((SmsLoginFragment) fragments.get(0)).login();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1001 that carries data updates the checkbox; a missing
        // "select" extra defaults to false and unchecks it.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.AGREEMENT_REQUEST) {
            if (data != null) {
                boolean select = data.getBooleanExtra("select", false);
                mAgreeCB.setChecked(select);
            }
        }
    }

    /**
     * Returns the agreement checkbox state to callers outside this class.
     */
    public boolean getIsAgreed() {
        if (mAgreeCB.isChecked()) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // onTouchEvent sees only touches that no child view consumed. If such a touch falls
        // outside either input field, hiheInput hides the soft keyboard.
        if (CustomTools.isTouchedViewOutSideView(mEdtPhoneNumber, event) || CustomTools.isTouchedViewOutSideView(mEdtLock,event)){
            hiheInput(true, LoginActivity.this);

        }
        return super.onTouchEvent(event);
    }



}

/*
 * Runs the phone-and-password login screen. Text and focus listeners flag or reset the phone and
 * password boxes as the user types. A login click validates the fields, shows an image check
 * dialog, and then posts the credentials to the server. On success, the returned ids and tokens
 * are stored, the push alias is set, and an IM login runs before MainActivity opens. A result with
 * no real name opens the profile page instead. The field loginRequest holds the pending IM login
 * so the progress dialog's cancel can abort it, and onLoginDone clears it.
 */
package com.soldatra.beiybdoctor.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.FindCodeActivity;
import com.soldatra.beiybdoctor.activity.PerfectInformationActivity;
import com.soldatra.beiybdoctor.activity.RegisterActivity;
import com.soldatra.beiybdoctor.activity.UserAgreementActivity;
import com.soldatra.beiybdoctor.adapter.LogInAdapter;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseFragment;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.LoginResultBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.dialog.load.DialogMaker;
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
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * mContext, used throughout, is inherited, and getLayoutId supplies the layout whose views the
 * binder injects into the fields below.
 */
public class PasswordLoginFragment extends BaseFragment {
    @Bind(R.id.edt_phone_number)
    EditText mEdtPhoneNumber;
    @Bind(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @Bind(R.id.edt_lock)
    EditText mEdtLock;
    @Bind(R.id.iv_clear_code)
    ImageView mIvClearCode;
    @Bind(R.id.linear_status_layout)
    LinearLayout mLinearStatusLayout;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_forget)
    TextView mTvForget;
    @Bind(R.id.linear_forget_layout)
    LinearLayout mLinearForgetLayout;
    @Bind(R.id.agreeCB)
    CheckBox mAgreeCB;
    /**
     * Pager where page 0 is the account tab and any other page is the SMS tab, as wired in
     * initFragmentTab.
     */
    @Bind(R.id.vp_login)
    ViewPager vp_login;
    @Bind(R.id.tv_account_login)
    TextView tv_account_login;
    @Bind(R.id.tv_sms_login)
    TextView tv_sms_login;
    /**
     * Wraps the phone field; its background switches between login_round_20 and
     * red_stroke_round_20 to mark phone errors, with the message shown in tv_account_not_use.
     */
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.tv_account_not_use)
    TextView tv_account_not_use;
    @Bind(R.id.tv_account_or_pwd_error)
    TextView tv_account_or_pwd_error;
    /**
     * Plays the same role for the password field, with the message shown in
     * tv_account_or_pwd_error.
     */
    @Bind(R.id.ll_account_or_pwd_error)
    LinearLayout ll_account_or_pwd_error;
    LogInAdapter adapter;

    /**
     * Pending IM login. It is set only in netEaseLogin and reset by onLoginDone, and it shares its
     * name with the loginRequest method, which Java allows.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    @OnClick(R.id.ll_user_register)
    void register(){
        startActivity(new Intent(mContext, RegisterActivity.class));
    }

    // 基本权限管理
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_password_login;
    }

    /**
     * Empties both fields. The text watchers then hide both clear icons, set the phone text back
     * to size 14, and reset the phone and password boxes.
     */
    public void onPagerChange(){
        mEdtPhoneNumber.setText("");
        mEdtLock.setText("");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initData();
    }

    /**
     * The two tab labels jump the pager to page 0 or 1. onPageSelected then recolors them so the
     * selected label takes the highlight color and the other turns white.
     */
    private void initFragmentTab(){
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 highlights the account label; any other position highlights the
                // SMS label.
                if (position == 0){
                    tv_account_login.setTextColor(Color.parseColor("#58c8dc"));
                    tv_sms_login.setTextColor(Color.parseColor("#ffffff"));
                }else {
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
    public void initListener() {
        // The pressed color of the forget text is driven by touches anywhere on its container, not
        // just on the text.
        mLinearForgetLayout.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvForget, R.color.tv_greed, R.color.tv_greed_press));

        mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any edit to the phone number removes the red stroke and message left by the focus
            // check, by a failed login, or by a server error.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                ll_phone.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_account_not_use.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text is shown at size 18 in fake bold with the clear icon. Empty text
                // goes back to size 14, regular weight, with the icon INVISIBLE so the row keeps
                // its space.
                if (editable.length() > 0) {
                    mEdtPhoneNumber.setTextSize(18);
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
            public void onFocusChange(View view, boolean b) {
                // The check runs only when focus is lost (b is false). A number that
                // AppUtils.isMobile rejects is flagged then, and gaining focus never flags.
                if(!b && !AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())){
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_account_not_use.setVisibility(View.VISIBLE);
                    tv_account_not_use.setText("请输入正确的手机号");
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

                // Every password change clears the password error box, while the clear icon simply
                // tracks whether the field is empty.
                ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_account_or_pwd_error.setVisibility(View.INVISIBLE);

                if (editable.length() > 0) {
                    mIvClearCode.setVisibility(View.VISIBLE);
                } else {
                    mIvClearCode.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Shows a cancelable progress dialog that does not close on outside taps. Cancelling aborts
     * and finishes the IM login only if one is pending; otherwise the listener does nothing more.
     */
    private void onLoginStart() {
        DialogMaker.showProgressDialog(getActivity(), null,
                "登录中...", true,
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

    private void onLoginDone() {
        // The handle is dropped before the dialog closes, so a cancel after this point has nothing
        // to abort. IM success, IM failure, exception and cancel all end here.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Shows the progress dialog and posts the phone and password as a PhoneRequestBean. The
     * composed stream hands a LoginResultBean to _onNext, or a code and message to _onError.
     */
    private void loginRequest(String phone,String password){
        onLoginStart();
        PhoneRequestBean request=new PhoneRequestBean();
        request.phone=phone;
        request.password=password;
        Network.getYaoDXFApi().login(request)
                .compose(RxHelper.<LoginResultBean>handleResult())
                .subscribe(new RxSubscribe<LoginResultBean>(mContext,true) {
                    @Override
                    protected void _onNext(LoginResultBean bean) {
                        if(bean!=null){
                            //real_name为null,跳完善信息页
                            if(bean.getReal_name()==null){
                                Intent intent=new Intent(mContext,PerfectInformationActivity.class);
                                PasswordLoginFragment.this.startActivity(intent);

                            }else {
                                //登录成功，到首页
                                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_SUCCEED, UMengEvent.LOGIN_SUCCEED_LABEL);
                                // The session values are stored through MainApplication. Numeric
                                // ids become strings by concatenation, so id 42 is stored as "42".
                                MainApplication.getInstance().setXinglinUserId(mContext, bean.getXinglin_user_id());
                                MainApplication.getInstance().setXinglinToken(mContext, bean.getXinglin_token());
                                MainApplication.getInstance().setValvoZaTongToken(mContext, bean.getXiaoetong_token_value());
                                MainApplication.getInstance().setValvoZaTongKey(mContext, bean.getXiaoetong_token_key());
                                MainApplication.getInstance().setToken(mContext, bean.getToken());
                                MainApplication.getInstance().setUserid(mContext, bean.getId() + "");
                                MainApplication.getInstance().setLeagueId(mContext, bean.getLeague_id() + "");
                                //保存当前登录手机号
                                LocalDataSettings.setPrefString(mContext, "phone", bean.getPhone());
                                LocalDataSettings.setPrefString(mContext, "testhopitalName", bean.getHospital_name());
                                // real_name is non-null in this branch, since a null value took
                                // the profile-page path above.
                                LocalDataSettings.setPrefString(mContext, "doctorName", bean.getReal_name() + "");
                                MainApplication.getInstance().setHospitalid(mContext, String.valueOf(bean.getHospital_id()));
                                if (bean != null) {
                                    CustomTools.resumeJPush(mContext);
                                    // bean.getId() is both the sequence number and the alias. The
                                    // alias gets a "_t" suffix when Constants.Jpush is false, so
                                    // id 42 becomes "42" or "42_t" and the two environments never
                                    // share an alias.
                                    if (Constants.Jpush) {
                                        LogUtil.dmsg("正式环境---极光推送");
                                        JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "");
                                    } else {
                                        LogUtil.dmsg("测试环境---极光推送");
                                        JPushInterface.setAlias(mContext, bean.getId(), bean.getId() + "_t");
                                    }
                                    // The flag false makes tokenFromPassword return im_pwd
                                    // unchanged. From here, netEaseLogin is responsible for
                                    // closing the dialog and opening MainActivity.
                                    netEaseLogin(bean.getIm_id(), bean.getIm_pwd(), false);
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // 1004 and 1005 mark the phone box, each with its own message. 1006 marks
                        // the password box, 1007 and 1008 show the lock dialog, and any other code
                        // toasts the server message. Every branch then records the failure event.
                        if (code == 1004) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_not_use.setVisibility(View.VISIBLE);
                            tv_account_not_use.setText("该账号未注册");
                        } else if (code == 1006) {
                            ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_or_pwd_error.setVisibility(View.VISIBLE);
                            tv_account_or_pwd_error.setText("账号或密码错误");
                        } else if (code == 1005) {
                            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_account_not_use.setVisibility(View.VISIBLE);
                            tv_account_not_use.setText("该账号被禁用");
                        } else if (code == 1007 || code == 1008) {
                            new AccountLockTiShiDialog(getActivity()).show();
                        } else {
                            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        }
                        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);

                    }
                });
    }

    /**
     * Last step of a server login. With an empty IM id or password it finishes at once; otherwise
     * MainActivity opens only after the IM login succeeds.
     */
    private void netEaseLogin(String imId, String imPwd, boolean isPasswrodMd5) {
        // If the IM id or password is empty, no IM login is made and MainActivity is started.
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(imPwd)) {
            onLoginDone();
            startMainActivity();
            return;
        }
        // The id is lowercased before it is sent and cached, so "Doc01" is both sent and saved as
        // "doc01".
        final String account = imId.toLowerCase();
        final String token = tokenFromPassword(imPwd, isPasswrodMd5);
        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.dmsg("成功登录网易云==========");
                // The account is cached and the credentials saved before notifications are
                // configured and the screen moves on.
                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 更新配置项
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
                onLoginDone();
                startMainActivity();
            }

            @Override
            public void onFailed(int code) {
                // When the IM login fails or throws, the dialog closes and a toast tells the user.
                // The user stays on this page with the stored session values kept.
                onLoginDone();
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败1111111111");
            }

            @Override
            public void onException(Throwable exception) {
                // Handled exactly like onFailed.
                onLoginDone();
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                LogUtil.dmsg("网易云登录失败22222222222");
            }
        });
    }

    /**
     * Returns the project MD5 helper's digest of the password when the flag is true, and the
     * password unchanged when it is false.
     */
    private String tokenFromPassword(String password, boolean isPasswordMd5) {
        String token;
            // token为密码的MD5
            if (isPasswordMd5) {
                token = MD5.getStringMD5(password);
            } else {
                token = password;
            }
        return token;
    }

    private void saveLoginInfo(final String account, final String token) {
        // The IM account and token are persisted through AuthPreferences, separately from the
        // server tokens stored in MainApplication.
        AuthPreferences.saveUserAccount(account);
        AuthPreferences.saveUserToken(token);
    }

    /**
     * The "code" extra carries the trimmed password field text, read at the moment MainActivity is
     * launched.
     */
    private void startMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("code", mEdtLock.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Public entry that repeats the tv_login checks in the same order: empty phone, length other
     * than 11, empty password, then the agreement box. The first failure shows its message and
     * returns. For example, "  13800138000 " trims to 11 characters and passes the length check.
     */
    public void login() {
        UMengEvent.umEvent(mContext, UMengEvent.LOGIN_BTN, UMengEvent.LOGIN_BTN_LABEL);
        if (mEdtPhoneNumber != null && TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim())){
            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
            tv_account_not_use.setVisibility(View.VISIBLE);
            tv_account_not_use.setText("请输入正确的手机号");
            return;
        }else if (mEdtPhoneNumber != null && mEdtPhoneNumber.getText().toString().trim().length() != 11){
            ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
            tv_account_not_use.setVisibility(View.VISIBLE);
            tv_account_not_use.setText("请输入正确的手机号");
            return;
        }else if (mEdtLock != null && TextUtils.isEmpty(mEdtLock.getText().toString().trim())){
            ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
            tv_account_or_pwd_error.setVisibility(View.VISIBLE);
            tv_account_or_pwd_error.setText("请输入密码");
            return;
        }else if (!mAgreeCB.isChecked()){
            Toast.makeText(mContext,"请同意用户协议",Toast.LENGTH_SHORT).show();
            return;
        }
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // A number of the right length can still be rejected by AppUtils.isMobile, and it then
            // gets the same phone error.
            if (mEdtPhoneNumber != null && AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())){
                ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(getActivity());
                dialog.show();
                // The listener is attached after show. The fields are read only when the check
                // passes, so edits made while the dialog is open are what gets sent.
                dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                    @Override
                    public void onAuthentication() {
                        loginRequest(mEdtPhoneNumber.getText().toString().trim(),
                                mEdtLock.getText().toString().trim());
                    }
                });
            }else {
                ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                tv_account_not_use.setVisibility(View.VISIBLE);
                tv_account_not_use.setText("请输入正确的手机号");
            }
        } else {
            // When offline, the failure event is recorded and a toast is shown, and no image
            // dialog opens.
            UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
            Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles five ids bound by the binder. The tv_login case repeats the validation and network
     * path of login().
     */
    @OnClick({R.id.iv_clear_phone, R.id.iv_clear_code, R.id.tv_login, R.id.linear_forget_layout, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEdtPhoneNumber.setText("");
                ll_phone.setBackground(getResources().getDrawable(R.drawable.login_round_20));
                tv_account_not_use.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_code:
                // The password watcher then hides the clear icon and clears the password error
                // box.
                mEdtLock.setText("");
                break;
            case R.id.tv_login:

                UMengEvent.umEvent(mContext, UMengEvent.LOGIN_BTN, UMengEvent.LOGIN_BTN_LABEL);
                if (TextUtils.isEmpty(mEdtPhoneNumber.getText().toString().trim())) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_account_not_use.setVisibility(View.VISIBLE);
                    tv_account_not_use.setText("请输入正确的手机号");
                    return;
                } else if (mEdtPhoneNumber.getText().toString().trim().length() != 11) {
                    ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_account_not_use.setVisibility(View.VISIBLE);
                    tv_account_not_use.setText("请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(mEdtLock.getText().toString().trim())) {
                    ll_account_or_pwd_error.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_account_or_pwd_error.setVisibility(View.VISIBLE);
                    tv_account_or_pwd_error.setText("请输入密码");
                    return;
                } else if (!mAgreeCB.isChecked()) {
                    Toast.makeText(mContext, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (NetWorkUtils.isNetworkConnected(mContext)) {
                    if (AppUtils.isMobile(mEdtPhoneNumber.getText().toString().trim())){
                        ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(getActivity());
                        dialog.show();
                        dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                            @Override
                            public void onAuthentication() {
                                loginRequest(mEdtPhoneNumber.getText().toString().trim(),
                                        mEdtLock.getText().toString().trim());
                            }
                        });
                    }else {
                        ll_phone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_account_not_use.setVisibility(View.VISIBLE);
                        tv_account_not_use.setText("请输入正确的手机号");
                    }
                } else {
                    UMengEvent.umEvent(mContext, UMengEvent.LOGIN_FAILD, UMengEvent.LOGIN_FAILD_LABEL);
                    Toast.makeText(mContext, "网络不可用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_forget_layout:
                UMengEvent.umEvent(mContext, UMengEvent.FORGET_CODE, UMengEvent.FORGET_CODE_LABEL);
                // Passes the current trimmed phone text, possibly empty, as the "phone" extra.
                startActivity(new Intent(mContext, FindCodeActivity.class).putExtra("phone", mEdtPhoneNumber.getText().toString().trim()));
                break;
            case R.id.tv_agreement:
                // Opens the agreement page for a result tagged RequestCode.AGREEMENT_REQUEST.
                startActivityForResult(new Intent(mContext, UserAgreementActivity.class),RequestCode.AGREEMENT_REQUEST);
                break;
            default:
        }
    }

    /**
     * Reads the checkbox live, so call it only while the views are bound, since unbind sets
     * mAgreeCB to null.
     */
    public boolean getIsAgreed() {
        return mAgreeCB.isChecked();
    }

}

/*
 * Runs the forgot-password screen. The user enters a phone number and requests an SMS verification
 * code, which is sent only after an image check dialog succeeds, then types the code and a new
 * password twice and submits. Text watchers and focus listeners give inline feedback for each
 * field: bad input turns the box's border red and shows an error label, and typing again restores
 * the gray border. onViewClicked validates in a fixed order and stops at the first failure, so
 * each tap shows at most one new error. Two flags gate code requests: isCanGetValidation follows
 * the phone watcher, and canSend is cleared after a successful send and set again when the
 * 60-second countdown ends.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.FindPwdRequestBean;
import com.soldatra.beiybdoctor.bean.requestbean.PhoneCodeBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.dialog.AccountLockTiShiDialog;
import com.soldatra.beiybdoctor.dialog.ImageAuthenticationDialog;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.AppUtils;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.MD5;
import com.soldatra.beiybdoctor.utils.PasswordUtil;
import com.soldatra.beiybdoctor.utils.ToastUtils;

/**
 * intro: 忘记密码界面
 */
public class FindCodeActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.tv_getcode)
    TextView mTvGetcode;
    @Bind(R.id.et_pwd)
    EditText mEtPwd;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.tv_alter)
    TextView mTvAlter;
    @Bind(R.id.tv_phone_exist)
    TextView tv_phone_exist;
    @Bind(R.id.edt_confirm_password)
    EditText edt_confirm_password;
    @Bind(R.id.tv_pwd_not_same)
    TextView tv_pwd_not_same;
    @Bind(R.id.ll_code)
    LinearLayout ll_code;
    @Bind(R.id.tv_code_error)
    TextView tv_code_error;
    @Bind(R.id.tv_pwd_format_error)
    TextView tv_pwd_format_error;


    /**
     * Created on the first successful send and reused for later ones; cancelled in onDestroy so
     * its callbacks stop updating views once the activity is gone.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Cleared when the server accepts a code request and set again in the timer's onFinish, so no
     * new request can start while the countdown runs.
     */
    private boolean canSend = true;
    private String phone = "";
    private String sign = "";

    /**
     * Tracks whether the current phone text passes AppUtils.isMobile; the phone watcher updates it
     * on every edit, and it is checked together with canSend before the image dialog opens.
     */
    boolean isCanGetValidation = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findcode_layout);
        // Binding must come before initTitleleft and the listener setup, because both read the
        // bound fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        mTvTitle.setText("忘记密码");
        initLisenter();
    }

    /**
     * Attaches the inline-validation listeners. Editing a field clears its error state, while red
     * errors are applied on focus loss (phone, password) or on submit, so nothing is flagged while
     * the user is still typing.
     */
    private void initLisenter(){
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the phone error and resets the border, including errors set by
                // the server responses in sendPhonecode.
                tv_phone_exist.setVisibility(View.INVISIBLE);
                mEtPhone.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
                // Uses the untrimmed text, whereas the focus and click checks trim first.
                if (AppUtils.isMobile(mEtPhone.getText().toString())) {
                    mTvGetcode.setBackgroundResource(R.drawable.green_round_select_20);
                    isCanGetValidation = true;
                }else {
                    mTvGetcode.setBackgroundResource(R.drawable.gred_get_vertified_code_round_);
                    isCanGetValidation = false;
                }
                // An empty field shows the hint at size 14 with normal weight; once anything is
                // typed, the text grows to 18 with fake bold.
                if (editable.length() > 0) {
                    mEtPhone.setTextSize(18);
                    mEtPhone.getPaint().setFakeBoldText(true);
                } else {
                    mEtPhone.getPaint().setFakeBoldText(false);
                    mEtPhone.setTextSize(14);
                }
            }
        });
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The check runs only when focus leaves the field.
                if (!hasFocus) {
                    if (!AppUtils.isMobile(mEtPhone.getText().toString().trim())) {

                        mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_phone_exist.setVisibility(View.VISIBLE);
                        tv_phone_exist.setText("请输入正确的手机号");
                    }
                }
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the label set by submit validation or by server error 1002.
                tv_code_error.setVisibility(View.INVISIBLE);
            }
        });

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears both the label and the red border set by the focus check, by submit
                // validation or by server error 1001.
                tv_pwd_format_error.setVisibility(View.INVISIBLE);
                mEtPwd.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));
            }
        });

        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Applies the same PasswordUtil rule as submit; the message states the rule as
                    // at least 8 characters mixing at least two of digits, letters and symbols.
                    if (!PasswordUtil.isPassword(mEtPwd.getText().toString().trim())) {
                        mEtPwd.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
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
                // Resets the mismatch feedback; whether the two passwords match is checked only on
                // submit.
                tv_pwd_not_same.setVisibility(View.INVISIBLE);
                edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.gray_stroke_round_20));

            }
        });
    }

    @Override
    public void init() {

    }


    /**
     * Single handler for the three debounced click targets; back finishes the activity without
     * asking for confirmation.
     */
    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // The analytics event is logged before validation, so it counts every tap,
                // including rejected ones.
                UMengEvent.umEvent(mContext,UMengEvent.FORGET_PHONE_CODE,UMengEvent.FORGET_PHONE_CODE_LABEL);
                // Empty and malformed numbers get different messages; both mark the phone box red
                // and return before any request is made.
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入手机号");
                    return;
                }
                if (!AppUtils.isMobile(mEtPhone.getText().toString().trim())) {
                    mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                    return;
                }
                // Does nothing while a countdown runs (canSend false) or while the watcher judges
                // the number invalid. The code is sent only after the image dialog reports success
                // through onAuthentication.
                if (isCanGetValidation && canSend){
                    final   ImageAuthenticationDialog dialog = new ImageAuthenticationDialog(this);
                    dialog.show();
                    dialog.setLisenter(new ImageAuthenticationDialog.AuthenticationLisenter() {
                        @Override
                        public void onAuthentication() {
                            // Reads the field again when the callback fires, so an edit made while
                            // the dialog is open changes the number that is sent.
                            sendPhonecode(mEtPhone.getText().toString().trim());
                        }
                    });
                }
            break;
            case R.id.tv_submit:
                // Analytics for the submit tap, also logged before any validation.
                UMengEvent.umEvent(mContext,UMengEvent.FORGET_CODE_SUBMIT,UMengEvent.FORGET_CODE_SUBMIT_LABEL);
                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入手机号");
                    return;
                }
                if (!AppUtils.isMobile(mEtPhone.getText().toString().trim())) {
                    mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_phone_exist.setVisibility(View.VISIBLE);
                    tv_phone_exist.setText("请输入正确的手机号");
                    return;
                }
                // Checks run in order: phone, code present, password format, confirm present,
                // confirm equal. The first failing check sets its error and returns; for example,
                // a valid phone with an empty code shows only 请输入验证码.
                if (TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
                    tv_code_error.setVisibility(View.VISIBLE);
                    tv_code_error.setText("请输入验证码");
                    ll_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    return;
                }

                if (!PasswordUtil.isPassword(mEtPwd.getText().toString().trim())) {
                    mEtPwd.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_pwd_format_error.setVisibility(View.VISIBLE);
                    tv_pwd_format_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
                    return;
                }

                // An empty confirm field shows the same mismatch message as an unequal one.
                if (TextUtils.isEmpty(edt_confirm_password.getText().toString())) {
                    tv_pwd_not_same.setVisibility(View.VISIBLE);
                    edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_pwd_not_same.setText("两次输入密码不一致");
                    return;
                }

                // Both passwords are trimmed before comparing, and the trimmed password is what
                // gets submitted, so "abc12345 " and "abc12345" count as equal.
                if (!mEtPwd.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
                    tv_pwd_not_same.setVisibility(View.VISIBLE);
                    edt_confirm_password.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                    tv_pwd_not_same.setText("两次输入密码不一致");
                    return;
                }

                // Arguments go in the order password, phone, code, matching submitPhonepwd's
                // parameter order.
                submitPhonepwd(mEtPwd.getText().toString().trim(), mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
                break;
        }
    }

    /**
     * Starts or restarts a 60 s countdown with 1 s ticks shown on the get-code button; canSend
     * stays false until onFinish runs.
     */
    private void startCount() {
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvGetcode.setBackground(getResources().getDrawable(R.drawable.gred_get_vertified_code_round_));
                    // Remaining milliseconds are divided by 1000 as a long, so 42700 ms displays
                    // 重新获取（42）.
                    mTvGetcode.setText("重新获取（" + millisUntilFinished / 1000 + "）");
                }

                @Override
                public void onFinish() {
                    LogUtil.msg("倒计时结束");
                    mTvGetcode.setText("重新获取");
                    // The button turns green and canSend is restored, so the next tap can open the
                    // image dialog again if isCanGetValidation still holds.
                    mTvGetcode.setBackground(getResources().getDrawable(R.drawable.green_round_normal_20));
                    canSend = true;
                }
            };
        }
        mCountDownTimer.start();
    }

    /**
     * Requests a code of category "reset" for the given number. canSend and the countdown change
     * only on success.
     */
    private void sendPhonecode(String phone) {
        PhoneCodeBean phoneCodeBean = new PhoneCodeBean();
        phoneCodeBean.phone = phone;
        phoneCodeBean.category = "reset"; // reset 重置密码
        // The signature is a digest from MD5.getSignSha1 with algorithm name "SHA", computed over
        // a string that joins the phone number with a fixed secret.
        phoneCodeBean.signature = MD5.getSignSha1("phone=" + phone + "secret=YOUR_SIGN_SECRET", "SHA");
        Network.getYaoDXFApi().sendPhonecode(phoneCodeBean).compose(RxHelper.handleResult()).
                subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.msg("成功获取验证码");
                        ToastUtils.toastShow(mContext, "验证码获取成功");
                        canSend = false;
                        startCount();

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Only server codes 1004 and 1005 get inline feedback, shown under the
                        // phone box as unregistered-account and disabled-account messages; any
                        // other error changes nothing in this method.
                        if (code == 1004) {
                            mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号未注册");
                        } else if (code == 1005) {
                            mEtPhone.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_phone_exist.setVisibility(View.VISIBLE);
                            tv_phone_exist.setText("该账号被禁用");
                        }

                    }
                });
    }

    /**
     * Sends phone, code and new password in a FindPwdRequestBean; on success it shows a toast and
     * closes the screen.
     */
    private void submitPhonepwd(String pwd, String phone, String code) {
        FindPwdRequestBean bean = new FindPwdRequestBean();
        bean.password = pwd;
        bean.phone = phone;
        bean.code = code;

        Network.getYaoDXFApi().findPasswordRequest(bean).compose(RxHelper.handleResult()).
                subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        LogUtil.msg("成功设置密码");
                        ToastUtils.toastShow(mContext, "密码修改成功");
                        finish();


                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                        // Maps server codes to fields: 1002 to the code box, 1001 to the password
                        // box, 1007 or 1008 to an AccountLockTiShiDialog, and any other code to a
                        // long toast of the server message.
                        if (code == 1002) {
                            tv_code_error.setVisibility(View.VISIBLE);
                            ll_code.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1001){
                            tv_pwd_format_error.setVisibility(View.VISIBLE);
                            mEtPwd.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        } else if (code == 1007 || code == 1008){
                            new AccountLockTiShiDialog(FindCodeActivity.this).show();
                        } else {
                            Toast.makeText(mContext,message,Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks so onTick and onFinish don't run after destroy; the timer
        // is still null if no code was ever sent successfully.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives touches that no view consumed. When the touch lies
        // outside at least one of the three fields, hiheInput(true, this) is called before the
        // default handling.
        if (CustomTools.isTouchedViewOutSideView(mEtPhone,event)
                || CustomTools.isTouchedViewOutSideView(mEtCode,event)
                || CustomTools.isTouchedViewOutSideView(mEtPwd,event)){
            hiheInput(true,this);
        }
        return super.onTouchEvent(event);
    }
}

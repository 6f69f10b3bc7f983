/*
 * Password change screen with a new-password field and a confirmation field. When the first field
 * loses focus, it is checked with PasswordUtil, and a failing value gets a red border and the rule
 * text; any later edit clears that state. Tapping save requires both fields to be non-empty and
 * equal after trimming, and only then calls modify. modify sends the password, stores the token
 * from the server's reply, and closes the screen. A server code of 1001 reuses the same format
 * error. Analytics events are sent when the screen resumes and on every save tap.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.requestbean.ResetPwdRequestBean;
import com.soldatra.beiybdoctor.bean.resultbean.ModifyCodeResultBean;
import com.soldatra.beiybdoctor.model.UMengEvent;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.PasswordUtil;

public class ModifyCodeActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.edt_code_2)
    EditText mEdtCode2;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_alter)
    TextView mTvAlter;
    @Bind(R.id.tv_formar_error)
    TextView tv_formar_error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifycode_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initData();
        // The format check runs only when focus leaves the first field, so an invalid value is
        // flagged on blur, not while typing.
        mEdtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!PasswordUtil.isPassword(mEdtCode.getText().toString())) {
                        mEdtCode.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                        tv_formar_error.setVisibility(View.VISIBLE);
                        tv_formar_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
                    }
                }
            }
        });
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error state. INVISIBLE keeps the label's space, so the
                // layout does not shift when the label reappears.
                mEdtCode.setBackground(getResources().getDrawable(R.drawable.gray_bg_round_20));
                tv_formar_error.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void init() {
    }

    private void initData() {
        mTvTitle.setText("修改密码");
        // Writes the "setcode" preference, with the same string as its value, every time the
        // screen opens.
        LocalDataSettings.setPrefString(mContext, "setcode", "setcode");
    }


    /**
     * Only password goes into the request. passwordAgain is not sent, because the click handler
     * has already checked that the two match.
     */
    private void modify(String password, String passwordAgain) {
        ResetPwdRequestBean bean = new ResetPwdRequestBean();
        bean.password = password;
        Network.getYaoDXFApi()
                .resetPasswordRequest(bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<ModifyCodeResultBean>(mContext, true) {
                    @Override
                    protected void _onNext(ModifyCodeResultBean bean) {
                        // When the reply has a body, the returned token replaces the stored one
                        // via MainApplication and the screen closes. A null body leaves the screen
                        // open with no message.
                        if (bean != null) {
                            MainApplication.getInstance().setToken(mContext, bean.token);
                            LogUtil.dmsg("重置密码成功：");
                            Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                        // Code 1001 is shown as the same format error the focus check uses. Other
                        // codes are only logged here.
                        if(code==1001){
                            mEdtCode.setBackground(getResources().getDrawable(R.drawable.red_stroke_round_20));
                            tv_formar_error.setVisibility(View.VISIBLE);
                            tv_formar_error.setText("密码至少8位，需包含数字、字母、符号至少2种组合");
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_save) {
            // The submit event is logged before validation, so it counts every tap, including taps
            // rejected by the checks below.
            UMengEvent.umEvent(mContext, UMengEvent.SET_CODE_SUBMIT, UMengEvent.SET_CODE_SUBMIT_LABEL);
            // Both fields are trimmed before the check, so a field of only spaces counts as empty.
            if (TextUtils.isEmpty(mEdtCode.getText().toString().trim())) {
                Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(mEdtCode2.getText().toString().trim())) {
                Toast.makeText(mContext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // On a mismatch the alter label appears and nothing is sent. This class never hides
            // that label again, even after a later match.
            if (!mEdtCode.getText().toString().trim().equals(mEdtCode2.getText().toString().trim())) {
                mTvAlter.setVisibility(View.VISIBLE);
            } else {
                modify(mEdtCode.getText().toString().trim(), mEdtCode2.getText().toString().trim());
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including a return from another screen, not only on first open.
        UMengEvent.umEvent(mContext, UMengEvent.SET_CODE, UMengEvent.SET_CODE_LABEL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. The keyboard is hidden when the
        // touch falls outside either password field.
        if (CustomTools.isTouchedViewOutSideView(mEdtCode,event)
                ||CustomTools.isTouchedViewOutSideView(mEdtCode2,event)) {
            hiheInput(true,ModifyCodeActivity.this);
        }
        return super.onTouchEvent(event);
    }
}

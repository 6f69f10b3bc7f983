/*
 * Lets the user enter a withdrawal amount, checks it against the balance in mBalance, and submits
 * it through the network API. onCreate binds the views, sets the title, installs the text watcher,
 * and then writes the balance into the hint. The watcher and withDraw parse the field the same way
 * and compare it with mBalance, so the warning shown while typing agrees with the checks made on
 * confirm. Taps on the back, confirm, "all" and bank-card views all arrive at onViewClicked, which
 * switches on the view id.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.soldatra.beiybdoctor.bean.requestbean.WithdrawalRequsetBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ToastUtils;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_year)
    TextView mTvYear;
    @Bind(R.id.linear_bank_layout)
    LinearLayout mLinearBankLayout;
    @Bind(R.id.edt_withdrawal_value)
    EditText mEdtWithdrawalValue;
    @Bind(R.id.tv_all)
    TextView mTvAll;
    @Bind(R.id.tv_alter)
    TextView mTvAlter;
    @Bind(R.id.tv_affirm)
    TextView mTvAffirm;

    /**
     * Upper limit for a withdrawal, read by the hint, the live warning, the "all" button and
     * withDraw; nothing in this class changes it.
     */
    private double mBalance = 56.05;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);
        // Binding must come before initTitleleft and the init methods, because they all read the
        // bound view fields.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        mEdtWithdrawalValue.setHint("当前余额" + mBalance + "元");
    }

    private void initView() {
        mTvTitle.setText("申请提现");
    }

    private void initListener() {

        mEdtWithdrawalValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows mTvAlter only while the parsed amount exceeds mBalance: with 56.05, typing
                // "60" shows it and "56.05" hides it, and empty text hides it too.
                if (s.length() > 0) {
                    // Unparsable input such as "." is treated as zero
                    double value;
                    try {
                        value = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                    if (value > mBalance) {
                        mTvAlter.setVisibility(View.VISIBLE);
                    } else {
                        mTvAlter.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mTvAlter.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the soft keyboard when a touch lands outside the amount field; the event is still
        // passed to the superclass, so normal handling continues.
        if (CustomTools.isTouchedViewOutSideView(mEdtWithdrawalValue, event)) {
            hiheInput(true, WithdrawActivity.this);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_affirm, R.id.tv_all, R.id.linear_bank_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_affirm:
                withDraw();
                break;
            case R.id.linear_bank_layout:
                startActivity(new Intent(mContext, BankCardActivity.class));
                break;
            case R.id.tv_all:
                // Writes the whole balance as text, e.g. "56.05", then puts the cursor at its end
                // (index 5). The text change runs the watcher, which hides the warning because the
                // value equals the balance.
                mEdtWithdrawalValue.setText("" + mBalance);
                mEdtWithdrawalValue.setSelection(("" + mBalance).length());
                break;
            default:
                break;
        }
    }

    private void withDraw() {
        String trim = mEdtWithdrawalValue.getText().toString().trim();

        // Checks run in order: empty, then not positive, then over balance. Each failure shows a
        // toast and returns before any request is built.
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(mContext, "请输入提现金额", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unparsable input such as "." is treated as zero and rejected below
        double money;
        try {
            money = Double.parseDouble(trim);
        } catch (NumberFormatException e) {
            money = 0;
        }
        // Catches zero, negatives such as "-5", and unparsable text mapped to 0 above.
        if (money <= 0) {
            Toast.makeText(mContext, "提现金额错误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (money > mBalance) {
            Toast.makeText(mContext, "提现金额超出可提现余额", Toast.LENGTH_SHORT).show();
            return;
        }

        // For ordinary numbers this always holds after the checks above; text parsed as NaN fails
        // every comparison, so it reaches here and sends nothing.
        if (money > 0 && money <= mBalance) {
            WithdrawalRequsetBean bean = new WithdrawalRequsetBean();
            bean.amount = money;
            // The amount is sent in a WithdrawalRequsetBean with RxHelper.handleResult applied. On
            // success the code only shows a toast; the activity stays open and mBalance is not
            // updated.
            Network.getYaoDXFApi().submitWithdrawal(bean)
                    .compose(RxHelper.<EmptyBean>handleResult())
                    .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                        @Override
                        protected void _onNext(EmptyBean emptyBean) {
                            ToastUtils.toastShow(mContext,"申请已提交");
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            // Shows the message received with the error code unchanged; the code
                            // itself is not used.
                            ToastUtils.toastShow(mContext,message);
                        }
                    });
        }
    }


}

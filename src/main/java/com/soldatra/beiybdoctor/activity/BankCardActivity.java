/*
 * Shows a bank card form with three text fields (holder name, card number, bank name) and gives
 * the save button its active look only once all three are non-empty. Each field's watcher rechecks
 * all three fields after every edit, and canSave updates the shared flag and the button background
 * together so they never disagree. onCreate must bind the views before the title, listeners and
 * back button are set up, because all of those use the bound fields. Touches on the screen can
 * also hide the soft keyboard.
 */
package com.soldatra.beiybdoctor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;

/**
 * 银行卡信息
 */

public class BankCardActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.et_name)
    EditText mEtName;
    @Bind(R.id.et_bank_number)
    EditText mEtBankNumber;
    @Bind(R.id.et_bank_name)
    EditText mEtBankName;
    @Bind(R.id.tv_save)
    TextView mTvSave;

    /**
     * Reflects whether all three fields were non-empty at the last edit; it starts false, so save
     * stays off until the user has typed in every field.
     */
    private boolean canSave = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_layout);
        // Must run after setContentView and before initView and initListener, since those
        // dereference the fields this fills in.
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        initTitleleft(mIvBack);
    }



    private void initView() {
        mTvTitle.setText("银行卡信息");
    }

    private void initListener() {
        // All three watchers below do the same thing: after any edit they pass the current text of
        // all three fields to canSave, so clearing any one field turns saving off again.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canSave(mEtName.getText().toString(),mEtBankNumber.getText().toString(),mEtBankName.getText().toString());
            }
        });

        mEtBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canSave(mEtName.getText().toString(),mEtBankNumber.getText().toString(),mEtBankName.getText().toString());
            }
        });

        mEtBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canSave(mEtName.getText().toString(),mEtBankNumber.getText().toString(),mEtBankName.getText().toString());
            }
        });
    }

    /**
     * 是否可保存
     */
    private  void canSave(String name,String number,String bankName){
        // Checks length only, so a field holding just spaces counts as filled. For example, name
        // "A", number "" and bank "X" give the gray background and set canSave to false.
        if (name.length() != 0 && number.length() != 0 && bankName.length() != 0) {
            mTvSave.setBackground(getResources().getDrawable(R.drawable.green_round_select_20));
            canSave = true;
        } else {
            mTvSave.setBackground(getResources().getDrawable(R.drawable.gray_talk_round_20));
            canSave = false;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                break;
            case R.id.tv_save:
                // The flag set by canSave gates this branch, so a tap while any field is empty
                // does nothing.
                if (canSave) {
                    //保存操作
                }
                break;
        }
    }

    @Override
    public void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides input whenever CustomTools reports the event for any one of the three fields;
        // either way the event still goes on to the superclass.
        if (CustomTools.isTouchedViewOutSideView(mEtName, event)
                || (CustomTools.isTouchedViewOutSideView(mEtBankName, event))
                || (CustomTools.isTouchedViewOutSideView(mEtBankNumber, event))) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}

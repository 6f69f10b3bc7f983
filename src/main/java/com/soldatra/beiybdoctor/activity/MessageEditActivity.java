/*
 * Lets the user edit one piece of text handed in through the "message" intent extra, with the
 * screen variant chosen by the "type" extra. onCreate binds the views, attaches the
 * character-count watcher, and then applies the type-specific title, icon, limit and initial text,
 * in that order. The text is returned to the caller only from saveMessage, as a "message" extra
 * with RESULT_OK. The back view and the system back key share backAction, which asks for
 * confirmation when the text differs from the original. A touch outside the edit field hides the
 * keyboard.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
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
import com.soldatra.beiybdoctor.dialog.MessageTipsDialog;
import com.soldatra.beiybdoctor.dialog.Un_Save_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.onclicklistener.TextviewColorChangeTouch;
import com.soldatra.beiybdoctor.utils.CustomTools;

public class MessageEditActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_left)
    TextView mTvLeft;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.et_message)
    EditText mEtMessage;
    @Bind(R.id.tv_number)
    TextView mTvNumber;

    /**
     * Set from the "type" extra. The values 1, 2 and 3 each get their own title, icon, limit and
     * sample tip. Any other value, including the default 0, keeps the layout's texts and the 128
     * limit, and tapping the tips label then does nothing.
     */
    private int type = 0;
    /**
     * Limit shown after the slash in the counter label. This class only displays it and never cuts
     * input down to it.
     */
    private int length = 128;
    /**
     * Text as received from the caller. backAction compares the trimmed current text against its
     * trimmed form to decide whether leaving needs confirmation.
     */
    private String message = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_edit_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        // initListener runs before initData, so the watcher is attached when initData sets the
        // text, and length is already updated by then. For example, type 1 with "abc" starts the
        // counter at "3/300".
        initView();
        initListener();
        initData();
    }

    @Override
    public void init() {

    }

    private void initView() {
        // The title bar's right button stays hidden, so saving goes through the tvSave view.
        mTvRight.setVisibility(View.GONE);
        mTvRight.setText("保存");
    }

    private void initListener() {
        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rebuilt on every edit from the current length and the limit. Five
                // characters on the type 2 screen show "5/128", and an empty field shows "0/128".
                if (s.length() > 0) {
                    mTvNumber.setText(s.length() + "/" + length);
                } else {
                    mTvNumber.setText("0/" + length);
                }
            }
        });

        // Gives the right button a pressed-state colour while it is being touched.
        mTvRight.setOnTouchListener(new TextviewColorChangeTouch(mContext, mTvRight, R.color.tv_greed, R.color.tv_greed_press));
    }

    private void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            mTvTips.setVisibility(View.VISIBLE);
            length = 300;
            mTvTitle.setText("擅长");
            mTvLeft.setText("擅长");
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_comment), null, null, null);
        } else if (type == 2) {
            mTvTips.setVisibility(View.VISIBLE);
            length = 128;
            mTvTitle.setText("简介");
            mTvLeft.setText("简介");
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_paper), null, null, null);
        } else if (type == 3) {
            mTvTips.setVisibility(View.VISIBLE);
            length = 128;
            mTvTitle.setText("医生寄语");
            mTvLeft.setText("医生寄语");
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_medal), null, null, null);
        }

        // The cursor goes after the last character, so a 12-character message puts it at index 12.
        // A "message" extra must be present because its length is read here.
        message = getIntent().getStringExtra("message");
        mEtMessage.setText(message);
        mEtMessage.setSelection(message.length());
    }

    private void showMessageTips(String tips, String mess) {
        MessageTipsDialog dialog = new MessageTipsDialog(mContext, tips, mess);
        dialog.show();
    }

    /**
     * Clicks arrive through the binder. The tips label shows a sample text that matches the
     * current type.
     */
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tvSave, R.id.tv_tips})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            backAction();
        } else if (i == R.id.tv_right) {
        } else if (i == R.id.tv_tips) {
            if (type == 1) {
                showMessageTips("擅长-示例", "妇产科常见病及各种疑难杂症，例如子痫前期，妊娠期糖尿病，妇科恶性肿瘤。" +
                        "工作于仪征妇幼保健院，国家重点学科。");
            } else if (type == 2) {
                showMessageTips("简介-示例", "毕业于哈尔滨医科大学，工作过天津妇幼三年，进修于天津医科大学新生儿科，" +
                        "兼职与天津世纪妇儿医院，为妇产科主治医师，发表论文六篇。");
            } else if (type == 3) {
                showMessageTips("医生寄语-示例", "本着热情耐心的态度面对每一位患者，希望给各位不育不孕家庭带来希望。");
            }
        }else if (i==R.id.tvSave){
            saveMessage();
        }
    }

    /**
     * Hides the keyboard, returns the text exactly as typed (untrimmed) under "message" with
     * RESULT_OK, and closes the screen.
     */
    private void saveMessage(){
        hiheInput(true,MessageEditActivity.this);
        Intent intent = new Intent();
        if (mEtMessage.getText().toString()==null){
            intent.putExtra("message","");
        }else {
            intent.putExtra("message", mEtMessage.getText().toString());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    /**
     * If the trimmed text differs from the trimmed original, a dialog asks first. OK closes without
     * setResult, so the caller receives no new text; Cancel keeps the editor open.
     */
    private void backAction() {
        if (!mEtMessage.getText().toString().trim().equals(message.trim())) {
            Un_Save_Dialog dialog = new Un_Save_Dialog(mContext, new DialogClick2() {
                @Override
                public void dialogOk() {
                    hiheInput(true, MessageEditActivity.this);
                    finish();
                }

                @Override
                public void dialogCancel() {

                }
            }, "还未保存，确定要退出吗？");
            dialog.show();
        } else {
            hiheInput(true, MessageEditActivity.this);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only touches that no child view consumed reach here. One that lands outside the edit
        // field hides the keyboard before the default handling runs.
        if (CustomTools.isTouchedViewOutSideView(mEtMessage,event)) {
            hiheInput(true,MessageEditActivity.this);
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Edits one piece of text for a caller. The title, initial text, hint and maximum length come from
 * intent extras. A counter shows the current length against the limit, and saving returns the text
 * as the "content" result extra. Empty text is rejected, and an input filter keeps typed text
 * within the limit. Touching outside the field hides the keyboard.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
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
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.KeyBoardUtils;

public class EditActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    private String type = "";
    private String content = "";
    private String title = "";
    private String hint = "";
    /**
     * This is only a starting value; initData always replaces it with the count extra, which
     * itself defaults to 50.
     */
    private int count = 500;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initView();
        initListener();
        initData();
        initTitleleft(mIvBack);
    }

    private void initView() {
        mTvTitle.setText("修改");
    }

    private void initListener() {
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The guard skips updates above the limit. For example, with count 50, typing the
                // 12th character shows 12/50.
                if (editable.length() <= count) {
                    mTvNumber.setText(editable.length() + "/" + count);
                }
            }
        });
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        // The content extra must be present, because its length is read below for the counter and
        // the cursor.
        content = getIntent().getStringExtra("content");
        count = getIntent().getIntExtra("count", 50);
        title = getIntent().getStringExtra("title");
        if (getIntent().hasExtra("hint")) {
            hint = getIntent().getStringExtra("hint");
            mEtContent.setHint(hint);
        }
        mTvTitle.setText(title);
        mTvNumber.setText(content.length() + "/" + count);
        mEtContent.setText(content);
        mEtContent.setSelection(content.length());//将光标移至文字末尾
        //限制EditText可输入字数
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing. Back sets no result, so the caller receives
                // a cancel and no text.
                KeyBoardUtils.closeKeybord(mEtContent, mContext);
                finish();
                break;
            case R.id.tv_save:
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mEtContent.getText().toString().length() > count) {
                    Toast.makeText(mContext, "输入字数不能超过" + count + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveEdit();
                break;
        }
    }

    private void saveEdit() {
        Intent intent = new Intent();
        intent.putExtra("content", mEtContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity outside mEtContent hides the soft keyboard through
        // hiheInput. The event is still passed to the superclass.
        if (CustomTools.isTouchedViewOutSideView(mEtContent, event)) {
            hiheInput(true, this);
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Lets the user edit one text value passed in through the launching Intent, then hands the edited
 * text back as the activity result. onCreate binds the views, then wires the text watcher before
 * filling in hint, title and content from the extras, so the first setText already drives the
 * clear button's visibility. Save, clear and back all go through onViewClicked. Only a non-empty
 * save calls setResult, so leaving any other way returns the default cancelled result.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.utils.CustomTools;

public class EditNameActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.et_content)
    EditText mEtContent;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * All four default to an empty string; initData overwrites type, content and title with the
     * extras, which are null when an extra is absent.
     */
    private String type = "";
    private String content = "";
    private String title = "";
    private String hint = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name_layout);
        ButterKnife.bind(this);

        initTitle(R.color.title_bg);
        initView();
        // initListener runs before initData so the watcher sees the initial content and shows the
        // clear button when it is non-empty.
        initListener();
        initData();
        initTitleleft(mIvBack);

    }

    private void initView() {

        // Placeholder title; initData runs afterwards and replaces it with the title extra.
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
                // Show the clear button only while there is text
                if (editable != null && editable.length() > 0)
                    mIvClear.setVisibility(View.VISIBLE);
                else mIvClear.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initData() {
        // The hint is applied only when the caller supplied one; otherwise the layout's own hint
        // stays.
        if (getIntent().hasExtra("hint")) {
            hint = getIntent().getStringExtra("hint");
            mEtContent.setHint(hint);
        }
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");

        mTvTitle.setText(title);
        mEtContent.setText(content);
        // Places the cursor after the last character: content "Li" has length 2, so the cursor
        // goes to index 2. This needs the content extra to be present.
        mEtContent.setSelection(content.length());
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                // Emptying the field fires afterTextChanged, which hides the clear button.
                mEtContent.setText("");
                break;
            case R.id.tv_save:
                // TextUtils.isEmpty rejects only a zero-length string, so whitespace such as " "
                // still passes and is saved.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                saveEdit();
                break;
        }
    }

    private void saveEdit() {
        Intent intent = new Intent();
        intent.putExtra("content", mEtContent.getText().toString());
        // The caller reads the edited text from the "content" extra when it gets RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the keyboard when touching outside the input field
        if (CustomTools.isTouchedViewOutSideView(mEtContent, event)) {
            hiheInput(true, this);
        }
        // The event is still passed on, so the base activity's touch handling runs whether or not
        // the input was hidden.
        return super.onTouchEvent(event);
    }
}

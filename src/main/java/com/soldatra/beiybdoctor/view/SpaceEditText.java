/*
 * Every constructor installs one TextWatcher, which rewrites the whole text through
 * CommonUtils.addSpaceByCredit after each edit.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.soldatra.beiybdoctor.utils.CommonUtils;

/**
 * 输入会议号的输入框：输入时每3位自动加一个空格（CommonUtils.addSpaceByCredit），
 * 取值时由调用方去掉空格。
 */
public class SpaceEditText extends AppCompatEditText {

    public SpaceEditText(Context context) {
        super(context);
        init();
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String formatted = CommonUtils.addSpaceByCredit(s.toString());
                // Typing, pasting and deleting all pass through here, and the whole buffer is
                // replaced, not just the edited span.
                if (!formatted.equals(s.toString())) {
                    // 替换后再次回调时文本已一致，不会循环
                    s.replace(0, s.length(), formatted);
                    // The caret is put at the end after each rewrite, so a correction in the
                    // middle of the number sends the caret to the end.
                    setSelection(s.length());
                }
            }
        });
    }
}

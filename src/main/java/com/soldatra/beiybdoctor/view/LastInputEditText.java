/*
 * EditText that keeps the caret at the end of the text when it is created, and again whenever a
 * selection starts at offset 0 or the view cannot take focus or input.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.soldatra.beiybdoctor.R;

import java.util.Objects;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始时光标移到最后
        setSelection(Objects.requireNonNull(getText()).length());
    }

    /**
     * Chains through the two-argument constructor so every path ends in the three-argument one,
     * which moves the caret to the end.
     */
    public LastInputEditText(Context context) {
        this(context, null);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        //选中起点为0或不可编辑时，光标移到最后；否则光标放在选中终点
        if (isEnabled() && hasFocus() && hasFocusable()) {
            int length = getText().length();
            // For "abc", a tap at offset 0 moves the caret to 3, and dragging a selection from 1
            // to 3 collapses it to a caret at 3.
            if (selStart == 0) {
                setSelection(length);
            } else {
                setSelection(selEnd);
            }
        } else {
            setSelection(this.getText().length());
        }
    }
}

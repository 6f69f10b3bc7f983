/*
 * Turns ConfirmPopupView into a confirm dialog with a text field. Content setup makes the
 * inherited et_input visible, applies a non-empty hint and prefilled text, and tints its cursor
 * with the primary color. onClick compares the clicked view with the inherited cancel and confirm
 * views: cancel notifies its listener and always dismisses, while confirm passes the trimmed input
 * to its listener and dismisses only when autoDismiss is on.
 */
package com.soldatra.beiybdoctor.view.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Description: 输入框弹窗
 */
public class InputConfirmPopupView extends ConfirmPopupView implements View.OnClickListener {
    OnInputConfirmListener inputConfirmListener;
    OnCancelListener cancelListener;
    public CharSequence inputContent;


    public InputConfirmPopupView(@NonNull Context context, int bindLayout) {
        super(context, bindLayout);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        et_input.setVisibility(VISIBLE);

        //单独处理输入框
        if (!TextUtils.isEmpty(hint)) et_input.setHint(hint);
        if (!TextUtils.isEmpty(content)){
            et_input.setText(content);
            // Places the cursor after the prefilled text; content "abc" gives selection index 3.
            et_input.setSelection(content.length());
        }

        XPopupUtils.setCursorDrawableColor(et_input, XPopup.getPrimaryColor());
    }

    public EditText getEditText() {
        return et_input;
    }
    public void setListener(OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == tv_confirm) {
            if (inputConfirmListener != null) {
                // Leading and trailing whitespace is trimmed first, so "  hi " is passed as "hi"
                // and input of only spaces becomes an empty string.
                inputConfirmListener.onConfirm(et_input.getText().toString().trim());
            }
            if (popupInfo.autoDismiss) dismiss();
        }
    }
}

/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager system service.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 打开、关闭软键盘
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // The input method shows only for a focused view, so focus is requested first.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the EditText's window token rather than the view itself; flags 0 adds no
        // conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

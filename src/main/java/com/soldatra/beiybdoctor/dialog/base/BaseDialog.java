/*
 * Dialog base class that adds nothing to BaseDailog; its constructor passes the context and theme
 * resource straight up.
 */
package com.soldatra.beiybdoctor.dialog.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.soldatra.beiybdoctor.base.BaseDailog;

/**
 * 对话框的基类，同 base.BaseDailog。
 */
public class BaseDialog extends BaseDailog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}

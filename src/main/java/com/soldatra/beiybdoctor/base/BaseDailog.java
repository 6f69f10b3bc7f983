/*
 * A thin Dialog subclass: both constructors only forward to Dialog, and initTitle is an empty hook
 * that subclasses may fill in.
 */
package com.soldatra.beiybdoctor.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 对话框的基类。需要给状态栏着色的对话框重写 initTitle。
 */
public class BaseDailog extends Dialog {

    public BaseDailog(@NonNull Context context) {
        super(context);
    }

    public BaseDailog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置状态栏的颜色，默认不处理
     *
     * @param context 对话框所在的 Activity
     * @param color   颜色资源id
     */
    public void initTitle(Context context, int color) {
    }
}

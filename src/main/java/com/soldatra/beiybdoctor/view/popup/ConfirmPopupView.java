package com.soldatra.beiybdoctor.view.popup;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Description: 确认和取消的弹窗（XPopup 的 ConfirmPopupView），加上只显示确认按钮的构造方法和不带
 * hint 的 setTitleContent
 */
public class ConfirmPopupView extends com.lxj.xpopup.impl.ConfirmPopupView {

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * @param isHideCancel true 时只显示确认按钮
     */
    public ConfirmPopupView(@NonNull Context context, boolean isHideCancel) {
        super(context);
        this.isHideCancel = isHideCancel;
    }

    /**
     * @param bindLayoutId 弹窗的布局，其中的控件 id 见 XPopup 的 ConfirmPopupView
     */
    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        setTitleContent(title, content, null);
        return this;
    }
}

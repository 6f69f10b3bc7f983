/*
 * A ScrollView whose only addition is one optional MenuClick listener, which is called from
 * onScrollChanged after the base class has handled the scroll.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.soldatra.beiybdoctor.myinterface.MenuClick;

/**
 * 报告滚动位置的 ScrollView：每次滚动都回调 menuClick(方向, 当前的 scrollY)，
 * 方向为 "up"（往回滚）或 "down"（往下滚）；页面据此渐变标题栏。
 */
public class DefineScrollView extends ScrollView {

    /**
     * Null until setMenuclick is called, and while it is null scrolls go unreported.
     */
    private MenuClick menuClick;

    public DefineScrollView(Context context) {
        super(context);
    }

    public DefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuclick(MenuClick menuClick) {
        this.menuClick = menuClick;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (menuClick != null) {
            // The test is t >= oldt, so an unchanged offset reports "down". Going from oldt 120 to
            // t 80 reports ("up", 80).
            menuClick.menuClick(t >= oldt ? "down" : "up", t);
        }
    }
}

/*
 * Stand-in for XPopup 1.8.x (com.lxj.xpopup), which Maven Central does not serve.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A popup whose content sits in the middle of the screen, at most 80% of its width.
 */
public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;
    /**
     * A layout to inflate instead of getImplLayoutId(); 0 for none.
     */
    protected int bindLayoutId;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        centerPopupContainer = new FrameLayout(getContext());
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int layoutId = bindLayoutId != 0 ? bindLayoutId : getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, centerPopupContainer, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = (int) (getMeasuredWidth() * 0.8f);
        if (centerPopupContainer != null && centerPopupContainer.getMeasuredWidth() > maxWidth) {
            centerPopupContainer.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }
}

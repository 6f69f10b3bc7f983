/*
 * Stand-in for XPopup 1.8.x (com.lxj.xpopup), which Maven Central does not serve.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A popup whose content spans the bottom of the screen. While popupInfo.enableDrag is on, the
 * content can be dragged down by its parts that take no touches themselves; let go lower than a
 * third of its height, the popup dismisses.
 */
public class BottomPopupView extends BasePopupView {

    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        bottomPopupContainer = new DragContainer(getContext());
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), bottomPopupContainer, true);
        }
    }

    private class DragContainer extends FrameLayout {
        private float downY;

        DragContainer(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!popupInfo.enableDrag) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationY(Math.max(0, event.getRawY() - downY));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (getTranslationY() > getHeight() / 3f) {
                        dismiss();
                    } else {
                        setTranslationY(0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}

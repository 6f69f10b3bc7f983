/*
 * Changes a TextView's text colour while it is pressed, switching to the pressed colour on
 * ACTION_DOWN and back to the normal colour on release or cancel.
 */
package com.soldatra.beiybdoctor.onclicklistener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 是textView按下时变色
 */
public class TextviewColorChangeTouch implements View.OnTouchListener {

    private android.widget.TextView mTextView;
    private Context context;
    private int color_normal;
    private int color_press;

    /**
     * normal and press are colour resource ids, resolved through the context on every touch.
     */
    public TextviewColorChangeTouch(Context context, TextView tv, int normal, int press) {
        mTextView = tv;
        this.context = context;
        this.color_normal = normal;
        this.color_press = press;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_CANCEL restores the normal colour just like ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTextView.setTextColor(context.getResources().getColor(color_press));
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mTextView.setTextColor(context.getResources().getColor(color_normal));
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}

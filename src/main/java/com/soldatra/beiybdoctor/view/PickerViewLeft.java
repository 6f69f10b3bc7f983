/*
 * Scrolls entries in rows of cellHeight by an offset num that is always 0 or negative, with the
 * band two rows down marking the choice. A touch move scrolls the rows directly and adds to
 * inertia. A Handler tick every 20 ms decays that inertia while the finger is down, spends it on
 * scrolling after release, and then eases num onto a row boundary. When the loop ends, onSelected
 * reads the entry at the band. setNum clamps the offset and redraws.
 */
package com.soldatra.beiybdoctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Same wheel picker as PickerView but with no selection logging and only a left-edge marker bar.
 * When the wheel stops, the chosen entry is passed to the MenuClick set with setCallback.
 * Text is sized with dp instead of sp, so it ignores the user's font scale.
 */
public class PickerViewLeft extends View implements View.OnTouchListener {

    public int selectTop;
    public List<Object> data = new ArrayList<>();
    public int cellHeight;
    int baseline;
    Paint paint;
    private int dy;
    boolean position;
    /**
     * Momentum in pixels: each touch move adds 3 times its delta, and after release each tick
     * scrolls by a tenth of it.
     */
    int inertia;
    /**
     * Pixels left to move to reach the nearest row boundary during the snap phase.
     */
    int vv;
    /**
     * Row i is drawn at num + i * cellHeight; the value stays between the clamp bound and 0.
     */
    public int num;
    boolean touchDown;
    private MenuClick menuClick;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (touchDown) {
                    // While held, momentum only decays and nothing scrolls, so a long hold ends
                    // with little or no fling.
                    inertia *= 0.8;
                    handler.sendEmptyMessageDelayed(0, 20);
                } else {
                    int iac = (int) (inertia * 0.1);
                    inertia -= iac;
                    // Integer truncation means inertia below 40 gives a step of 3 px or less,
                    // which starts the snap.
                    if (Math.abs(iac) <= 3) {
                        if (position == false) {
                            position = true;
                            // Example: cellHeight 100 and num -280 give vv 80; since that is more
                            // than 50, it becomes -20 and the wheel eases down to -300.
                            vv = -(num) % cellHeight;
                            if (vv != 0) {
                                if (vv > cellHeight / 2) {
                                    vv = vv - cellHeight;
                                }
                            }
                        }
                        // Fifth-of-the-gap easing; a gap under 5 px is closed in one step, so vv
                        // reaches exactly 0.
                        int v = vv / 5;
                        if (v == 0) {
                            v = vv;
                        }
                        vv -= v;
                        iac = v;
                    }
                    if (Math.abs(iac) > 0) {
                        setNum(num + iac);
                        handler.sendEmptyMessageDelayed(0, 20);
                    } else {
                        inertia = 0;
                        position = false;
                        // The loop also runs after a tap with no movement: inertia is 0 and an
                        // aligned num gives vv 0, so the callback fires on the first tick after
                        // release.
                        onSelected();
                    }
                }

            }
        }
    };
    private Context context;

    public PickerViewLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public PickerViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public PickerViewLeft(Context context) {
        super(context);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public void init(Context context) {
        cellHeight = DensityUtil.dip2px(context, 50);
        selectTop = cellHeight * 2;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(context, 15));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Half of cell height minus the font's top and bottom extents; fm.top is negative, so the
        // glyphs sit centered in the row.
        baseline = (cellHeight + 0 - fm.bottom - fm.top) / 2;
    }


    public void setCallback(MenuClick menuClick) {
        this.menuClick = menuClick;
    }

    public void setData(List<Object> util) {
        this.data = util;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.clipRect(0, 0, width, height);
        canvas.drawColor(0xfff5f6f7);
        if (data != null && data.size() > 0) {
            paint.setColor(0xffffffff);
            canvas.drawRect(0, selectTop, getWidth(), selectTop + cellHeight, paint);
        } else {
            return;
        }
        paint.setColor(0xff6a6a6a);
        canvas.save();
        canvas.translate(0, num);
        // Rounded index of the top visible row; the row two below it is colored as the selection.
        int temp = (-num + cellHeight / 2) / cellHeight;
        for (int i = 0; i < data.size(); i++) {
            if (i >= temp && i <= temp + 5) {
                if (i == temp + 2) {
                    paint.setColor(0xff58cbdc);
                } else {
                    paint.setColor(0xff9ea9af);
                }
                canvas.drawText(data.get(i).toString(), getWidth() / 2, baseline, paint);
            }
            // Applied to every entry, drawn or not, so row offsets stay equal to index times
            // cellHeight.
            canvas.translate(0, cellHeight);
        }
        canvas.restore();
        paint.setColor(0xff58cbdc);
        canvas.drawRect(0, selectTop, DensityUtil.dip2px(context, 5), selectTop + cellHeight, paint);
    }

    private void setNum(int total) {
        if (total > 0) {
            total = 0;
        } else if (total < Math.min(0, (data.size() - 5) * -cellHeight)) {
            // Example: 8 entries and cellHeight 100 give a bound of -300; with 5 or fewer entries
            // the bound is 0, so the list cannot scroll.
            total = Math.min(0, (data.size() - 5) * -cellHeight);
        }
        num = total;
        invalidate();
    }

    /**
     * 滚轮停下后回调选中的条目
     */
    private void onSelected() {
        // The snap has left num on a multiple of cellHeight, so the division is exact. Example:
        // num -300 with cellHeight 100 gives 3 + 2 = 5.
        int selected = -num / cellHeight + 2;
        // With empty data num stays 0 and selected is 2, so the range check skips the callback.
        if (menuClick != null && selected >= 0 && selected < data.size()) {
            menuClick.menuClick(data.get(selected).toString(), selected);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dy = y;
            touchDown = true;
            inertia = 0;
            position = false;
            // Only one tick loop should run at a time; any pending tick from a fling is dropped
            // before a new loop is started.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dis = y - dy;
            // A faster drag leaves more momentum for the ticks that follow release.
            inertia += dis * 3;
            setNum(num + dis);
            dy = y;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // The loop that started on DOWN carries on; clearing this flag switches it from decay
            // to coasting and snapping.
            touchDown = false;
        }
        // Consuming every event keeps the gesture here, so onTouchEvent and click handling do not
        // run.
        return true;
    }

}

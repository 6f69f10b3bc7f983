/*
 * Vertical wheel picker that draws entries in rows of cellHeight, shifted by a scroll offset num
 * that is always 0 or negative. The row that starts two rows down (selectTop) is the highlight
 * band. A touch move scrolls the rows directly and adds to inertia. A Handler ticks every 20 ms
 * from each touch-down: while the finger is down it only decays inertia; after release it turns
 * inertia into scrolling and then eases num onto a row boundary before stopping. setNum clamps
 * every offset and logs the entry in the band.
 */
package com.soldatra.beiybdoctor.view;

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
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerView extends View implements View.OnTouchListener {

    /**
     * Top y of the highlight band, two rows below the top.
     */
    public int selectTop;
    public List<Object> data = new ArrayList<>();
    public int cellHeight;
    int baseline;
    Paint paint;
    /**
     * Touch Y from the previous event, used to get the per-move delta.
     */
    private int dy;
    /**
     * Set once the snap distance vv has been computed for the current settle, so it is not
     * recomputed on each tick.
     */
    boolean position;
    /**
     * Built up by touch moves at 3 times their pixel delta; after release, 10% of it is spent on
     * each tick.
     */
    int inertia;
    /**
     * Remaining snap distance in pixels toward the nearest row boundary.
     */
    int vv;
    /**
     * Scroll offset in pixels; row i is drawn at num + i * cellHeight.
     */
    public int num;
    boolean touchDown;
    private MenuClick menuClick;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0) {
                if (touchDown) {
                    // The compound assignment truncates to int, so a held finger slowly wipes out
                    // momentum from earlier moves.
                    inertia *= 0.8;
                    handler.sendEmptyMessageDelayed(0, 20);
                } else {
                    // Once the step is 3 px or less (inertia under 40), the handler switches from
                    // coasting to snapping.
                    int iac = (int) (inertia * 0.1);
                    inertia -= iac;
                    if (Math.abs(iac) <= 3) {
                        if (position == false) {
                            position = true;
                            // -num is never negative, so vv is the overshoot past a boundary.
                            // Example: cellHeight 100 and num -230 give vv 30, which moves num
                            // toward -200; num -280 gives 80, which is more than 50, so vv becomes
                            // -20 and num moves toward -300.
                            vv = -(num) % cellHeight;
                            if (vv != 0) {
                                if (vv > cellHeight / 2) {
                                    vv = vv - cellHeight;
                                }
                            }
                        }
                        // Each tick closes a fifth of the gap; when that rounds to 0, the rest is
                        // taken at once, so the snap always ends on the boundary.
                        int v = vv / 5;
                        if (v == 0) {
                            v = vv;
                        }
                        vv -= v;
                        iac = v;
                    }
                    // A zero step ends the loop; at the clamp bounds num is already a multiple of
                    // cellHeight, so the snap ends there too.
                    if (Math.abs(iac) > 0) {
                        setNum(num + iac);
                        handler.sendEmptyMessageDelayed(0, 20);
                    } else {
                        inertia = 0;
                        position = false;
                    }
                }

            }
        }
    };
    private Context context;

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public PickerView(Context context) {
        super(context);
        this.setClickable(true);
        setOnTouchListener(this);
        init(context);
        this.context = context;
    }

    public void init(Context context) {
        cellHeight = DisplayUtil.dip2px(context, 50);
        selectTop = cellHeight * 2;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtil.sp2px(context, 15));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the text vertically in a cell: fm.top is negative. Example: cell 100, top -20
        // and bottom 6 give (100 - 6 + 20) / 2 = 57.
        baseline = (cellHeight - fm.bottom - fm.top) / 2;
    }

    public void setClick(MenuClick menuClick) {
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
            // With null or empty data, only the background is drawn.
            return;
        }
        paint.setColor(0xff6a6a6a);
        canvas.save();
        canvas.translate(0, num);
        // Index of the top visible row, rounded to the nearest row. Example: cellHeight 100 and
        // num -230 give 2, so rows 2 to 7 are drawn and row 4, the nearest to the band, gets the
        // highlight color.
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
            // The canvas moves down for every entry, drawn or not, so each row stays at its index
            // times cellHeight.
            canvas.translate(0, cellHeight);
        }
        canvas.restore();
        paint.setColor(0xff58cbdc);
        // Two 5dp marker bars at the left and right ends of the band.
        canvas.drawRect(0, selectTop, DisplayUtil.dip2px(context, 5), selectTop + cellHeight, paint);
        canvas.drawRect(getWidth() - DisplayUtil.dip2px(context, 5), selectTop, getWidth(), selectTop + cellHeight, paint);
    }

    private void setNum(int total) {
        if (total > 0) {
            total = 0;
        } else if (total < Math.min(0, (data.size() - 5) * -cellHeight)) {
            total = Math.min(0, (data.size() - 5) * -cellHeight);
        }
        num = total;
        /*得到当前被选中的数字在条目中的位置*/
        int temp = -num / cellHeight + 2;
        if (temp >= 0 && temp < data.size()) {
            LogUtil.msg("里面：" + data.get(temp) + "位置：" + temp);
        }
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dy = y;
            touchDown = true;
            inertia = 0;
            position = false;
            // Removing pending ticks before sending one keeps a single tick loop running.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dis = y - dy;
            inertia += dis * 3;
            setNum(num + dis);
            dy = y;
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            touchDown = false;
        }
        // Returning true keeps every event in this listener, so the view's own onTouchEvent is not
        // reached.
        return true;
    }

}

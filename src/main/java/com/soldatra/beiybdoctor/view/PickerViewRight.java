/*
 * Draws a vertical wheel picker of the data items' toString text and scrolls it by touch with
 * inertia and snapping. onTouch shifts the offset num and starts a 20 ms handler tick, which
 * decays inertia, flings after release and then snaps a row into the selection band. setNum clamps
 * every offset change and redraws.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PickerViewRight extends View implements View.OnTouchListener {

	Paint paint;

	private int dy;
	public int num;
	public int cellHeight;

	boolean touchDown;

	int inertia;// 惯性值

	int baseline;

	public int selectTop;

	public List<Object> data = new ArrayList<>();

	private MenuClick menuClick;

	private Context context;

	public PickerViewRight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	public PickerViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	public PickerViewRight(Context context) {
		super(context);
		setClickable(true);
		setOnTouchListener(this);
		this.context = context;
		init(context);
	}

	// 初始化
	public void init(Context context) {

		cellHeight = DensityUtil.dip2px(context, 50);
		selectTop = cellHeight * 2;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtil.dip2px(context, 15));
		paint.setTextAlign(Paint.Align.CENTER);

		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Centres text in a cell: top -14, bottom 4 and cellHeight 100 give (100-4+14)/2 = 55.
		baseline = (cellHeight + 0 - metrics.bottom - metrics.top) / 2;
	}

	public void setClick(MenuClick menuClick) {
		this.menuClick = menuClick;
	}

	public void setData(List<Object> data2) {
		data.clear();
		data.addAll(data2);
		// Re-clamps the current offset against the new size, so the scroll position is kept where
		// it still fits.
		setNum(num);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.clipRect(0, 0, getWidth(), getHeight());
		canvas.drawColor(0xFFF5F6F7);

		if (data != null && data.size() > 0) {
			paint.setColor(0xFFFFFFFF);
			canvas.drawRect(0, selectTop, getWidth(), selectTop + cellHeight,
					paint);
			paint.setColor(0xFF6A6A6A);
			canvas.save();
			canvas.translate(0, num);
			// Top row rounded to the nearest cell: cellHeight 100 and num -260 give (260+50)/100 =
			// 3, so row 5 gets the selection colour.
			int firstVisible = (-num + cellHeight / 2) / cellHeight;
			for (int i = 0; i < data.size(); i++) {
				if (i >= firstVisible && i <= firstVisible + 5) {
					if (i == firstVisible + 2)
						paint.setColor(0xFF50D2C2);
					else
						paint.setColor(0xFF6A6A6A);
					String text = data.get(i).toString();
					canvas.drawText(text, getWidth() / 2, baseline, paint);
				}
				canvas.translate(0, cellHeight);
			}
			canvas.restore();

			paint.setColor(0xFF50D2C2);
			canvas.drawRect(getWidth() - DensityUtil.dip2px(context, 5),
					selectTop, getWidth(), selectTop + cellHeight, paint);
		}
	}

	private void setNum(int i) {
		// The lowest offset shows the last five rows: 8 items and cellHeight 100 give -300. With
		// fewer than five items the bound is positive, and the next check pins num to 0.
		if (i < (data.size() - 5) * -cellHeight)
			i = (data.size() - 5) * -cellHeight;
		if (i > 0)
			i = 0;
		num = i;
		invalidate();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				if (touchDown) {
					// While the finger is down, inertia loses a fifth each tick, so only recent
					// moves count toward the fling.
					inertia *= 0.8;
					handler.sendEmptyMessageDelayed(0, 20);
				} else {
					int v = (int) (inertia * 0.1);
					inertia -= v;

					if (Math.abs(v) <= 3) {

						// 惯性耗尽后对齐到最近的格子
						if (!position) {
							position = true;
							// This is the distance to the row boundary above: cellHeight 100 and
							// num -230 give 30, so num moves to -200. For num -270 it is 70, past
							// half, so it becomes -30 and num goes to -300.
							vv = -num % cellHeight;
							if (vv != 0 && vv > cellHeight / 2) {
								vv -= cellHeight;
							}
						}

						// Snaps by a fifth of the remaining distance, then by the rest once that
						// rounds to 0.
						v = vv / 5;
						if (v == 0) {
							v = vv;
						}
						vv -= v;
					}

					if (Math.abs(v) > 0) {
						setNum(num + v);
						handler.sendEmptyMessageDelayed(0, 20);
					} else {
						inertia = 0;
						position = false;
					}
				}
			}
		}
	};

	boolean position;

	int vv;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dy = y;
			touchDown = true;
			inertia = 0;
			position = false;
			// Starts the tick loop, which keeps running through the drag and the fling after
			// release; a pending tick from a fling is dropped first.
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int oy = y - dy;
			// Each moved pixel adds three to inertia, which is later spent as fling distance.
			inertia += oy * 3;
			setNum(num + oy);
			dy = y;
			invalidate();

		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			touchDown = false;
		}

		return true;
	}
}

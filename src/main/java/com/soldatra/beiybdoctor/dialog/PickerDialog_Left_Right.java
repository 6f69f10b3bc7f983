/*
 * Shows a bottom dialog with two scroll pickers, years on the left and months on the right, and
 * hands the chosen pair to a DateDialogClick. Each picker's list is padded with two empty strings
 * at both ends. A picker's position is its num field, a negative multiple of cellHeight, and the
 * selected entry sits two rows below the top index. onCreate sets the layout, places the window
 * and finds the views, then fills both lists and preselects last year with the current month. The
 * static mLauncher points at this dialog from onCreate until dismiss clears it.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.view.PickerViewLeft;
import com.soldatra.beiybdoctor.view.PickerViewRight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class PickerDialog_Left_Right extends BaseDailog {

	private static final String TAG = "GiftMainMenuDialog";
	public static PickerDialog_Left_Right mLauncher = null;
	private Button sureButton;
	private Button cancelButton;
	private Context context;
	private TextView title;
	private Calendar calendar;
	private int year;
	private List<Object> data_left = new ArrayList<Object>();
	private List<Object> data_right = new ArrayList<Object>();

	private int daysOfMonth;
	private PickerViewLeft mPickerView_left;
	private PickerViewRight mPickerView_right;
	private Window window = null;
	private DateDialogClick dateClick;

	private String titleString;

	public PickerDialog_Left_Right(Context context, String titleString,DateDialogClick dateClick) {
		super(context, R.style.MyDialogStyleBottom);
		this.context = context;
		this.dateClick = dateClick;
		this.titleString = titleString;
		setCanceledOnTouchOutside(true);
	}

	public void windowDeploy() {
		window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();

		lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
		lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度

		window.setAttributes(lp);
	}

	public void setSelect_Left(Object targetValue) {
		int targetIndex = 0;
		for (int i = 0; i < data_left.size(); i++) {
			if (data_left.get(i).equals(targetValue)) {
				// Subtracting 2 turns an entry's list index into the top index that puts it in the
				// selected row; in the year list ["", "", Y-1, Y, "", ""], Y-1 at index 2 gives
				// top index 0. If no entry matches, targetIndex stays 0 and the list scrolls to
				// its start.
				targetIndex = i - 2;
				break;
			}
		}
		setSelectIndex_Left(targetIndex);
	}

	public void setSelectIndex_Left(int targetIndex) {
		// Valid indices run from 0 to size minus 5; anything else leaves the current scroll
		// position alone.
		if (targetIndex >= 0 && targetIndex < data_left.size() - 4) {
			// Scrolling is stored as a negative pixel offset, e.g. top index 2 with cellHeight 100
			// gives num -200, and invalidate redraws the picker at that offset.
			mPickerView_left.num = -targetIndex * mPickerView_left.cellHeight;
			mPickerView_left.invalidate();
		}
	}

	public void setSelect_Right(Object targetValue) {
		int targetIndex = 0;
		for (int i = 0; i < data_right.size(); i++) {
			if (data_right.get(i).equals(targetValue)) {
				targetIndex = i - 2;
				break;
			}
		}
		setSelectIndex_Right(targetIndex);
	}

	public void setSelectIndex_Right(int targetIndex) {
		// For the 16-entry month list the bound is 12, so top indices 0 to 11 reach every month
		// from 1月 to 12月.
		if (targetIndex >= 0 && targetIndex < data_right.size() - 4) {
			mPickerView_right.num = -targetIndex * mPickerView_right.cellHeight;
			mPickerView_right.invalidate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.pickerlayout_left_right);

		mLauncher = this;
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);

		windowDeploy();
		InitView();
		InitData();
	}

	private void InitView() {
		sureButton = (Button) findViewById(R.id.sure);
		cancelButton = (Button) findViewById(R.id.cancel);
		title = (TextView) findViewById(R.id.title);

		mPickerView_left = (PickerViewLeft) findViewById(R.id.pickview_left);
		mPickerView_right = (PickerViewRight) findViewById(R.id.pickview_right);
		title.setText(titleString);
	}

	private void InitData() {
		title.setText(titleString);
		// The two blank entries before and after the twelve months let the first and last month
		// reach the selected row.
		data_right.add("");
		data_right.add("");
		data_right.add("1月");
		data_right.add("2月");
		data_right.add("3月");
		data_right.add("4月");
		data_right.add("5月");
		data_right.add("6月");
		data_right.add("7月");
		data_right.add("8月");
		data_right.add("9月");
		data_right.add("10月");
		data_right.add("11月");
		data_right.add("12月");
		data_right.add("");
		data_right.add("");

		mPickerView_right.setData(data_right);

		Calendar calendar = Calendar.getInstance();
		// This local calendar is pinned to GMT+8, so the year range and default month follow that
		// zone rather than the device zone, and its year shadows the field set in onCreate.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int year=calendar.get(Calendar.YEAR);
		int temp=year-1;
		// Only two years are offered: last year and this year.
		for (int i = year-1; i <= year; i++) {
			data_left.add(i + "年");
		}

		data_left.add("");
		data_left.add("");
		// Inserting at index 0 twice pads the front after the years are added, giving the same
		// two-blank layout as the month list.
		data_left.add(0, "");
		data_left.add(0, "");
		mPickerView_left.setData(data_left);
		// temp is last year, so the dialog opens on last year and on the current month; MONTH is
		// 0-based, hence the +1.
		setSelect_Left(temp + "年");
		setSelect_Right((calendar.get(Calendar.MONTH)+1) + "月");

		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reverses the scroll mapping: num -200 with cellHeight 100 gives 2, plus 2 gives
				// index 4, which is 3月 in the month list; integer division truncates a partial
				// scroll toward zero.
				int left = -mPickerView_left.num
						/ mPickerView_left.cellHeight + 2;
				int right = -mPickerView_right.num
						/ mPickerView_right.cellHeight + 2;
				String day_str = mPickerView_right.data.get(right) + "";
				// A blank padding entry in the selected month row means no month was chosen, so a
				// toast is shown and the dialog stays open.
				if (day_str.length() == 0) {
					Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// okClick runs before dismiss, so the callback is called while the dialog is still
				// showing.
				dateClick.okClick(mPickerView_left.data.get(left)
						.toString(), mPickerView_right.data.get(right)
						.toString());
				dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses first and notifies afterwards, the reverse of the sure handler.
				dismiss();
				dateClick.cancelClick();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();

		// mLauncher is set in onCreate and cleared here, so it is null after this dialog is
		// dismissed.
		mLauncher = null;
	}

}

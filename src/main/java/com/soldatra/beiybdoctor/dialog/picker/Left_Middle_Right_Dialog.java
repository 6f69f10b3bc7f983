/*
 * Bottom sheet with three scrolling picker columns, for a date year, month and day, which returns
 * the three shown values through YMDDialogClick. Callers set the lists with setData and optional
 * defaults with setDefaultValue before showing it. onCreate then fills the columns, links year and
 * month changes to a rebuilt day list when shouldLink is set, and scrolls each column to its
 * default. Each list carries two padding cells at each end, so a column offset num maps to list
 * index -num/cellHeight + 2, and the select methods convert back with index - 2.
 */
package com.soldatra.beiybdoctor.dialog.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.PickerViewLeft;
import com.soldatra.beiybdoctor.view.PickerViewMiddle;
import com.soldatra.beiybdoctor.view.PickerViewRight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Left_Middle_Right_Dialog extends BaseDailog {
    private static final String TAG = "GiftMainMenuDialog";

    private Context context;
    private TextView title;
    private Button sureButton;
    private Button cancelButton;
    private YMDDialogClick dateClick;
    private String titleString;
    private PickerViewLeft mPickerView_left;
    private PickerViewMiddle mPickerViewMiddle;
    private PickerViewRight mPickerView_right;
    private List<Object> data_left = new ArrayList<>();
    private List<Object> data_middle = new ArrayList<>();
    private List<Object> data_right = new ArrayList<>();
    private Calendar calendar = Calendar.getInstance();
    /**
     * Read from the clock at construction, so setDefaultValue can fill blank defaults even before
     * the dialog is shown.
     */
    private int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH) + 1, day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * When true, picking a year or a month rebuilds the right column's days for the picked year
     * and month.
     */
    private boolean shouldLink = true;//是否需要处理中间关联

    private Window window = null;

    /**
     * Empty means no default; all three must be non-empty for initData to scroll the columns.
     */
    private String defaultYear = "", defaultMonth = "", defaultDay = "";

    public Left_Middle_Right_Dialog(Context context, String titleString,
                                    YMDDialogClick dateClick) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.dateClick = dateClick;
        this.titleString = titleString;
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * The flag is read only during onCreate, in initListener and initData, so it must be set
     * before the dialog is first shown.
     */
    public void setShouldLink(boolean should) {
        this.shouldLink = should;
    }

    /**
     * Pins the window to the bottom-left and stretches it to the display width, so the sheet spans
     * the screen.
     */
    public void windowDeploy() {
        window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;// 设置重力
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
    }


    /**
     * Finds the item by equals and turns its list index into a scroll index by taking off the two
     * front padding cells, so an item at list index 7 gives 5. An item that is not found leaves
     * the index at 0, which is the first real entry.
     */
    public void setSelect_Left(Object item) {
        int seletItem = 0;
        for (int j = 0; j < data_left.size(); j++) {
            if (data_left.get(j).equals(item)) {
                seletItem = j - 2;// -2是因为默认前面和后面各空了两个
                break;
            }
        }
        setSelectIndex_Left(seletItem);
    }

    public void setSelectIndex_Left(int index) {
        // Valid range is 0..size-5 because of the four padding cells; for example, a size of 35
        // allows 0..30.
        if (index >= 0 && index < data_left.size() - 4) {

        } else {
            return;
        }
        // The offset is negative: index 3 with cellHeight 40 sets num to -120, which the sure
        // button reads back as 120/40 + 2 = list index 5.
        mPickerView_left.num = -index * mPickerView_left.cellHeight;
        mPickerView_left.invalidate();
    }


    /**
     * Same lookup as the left column, but against the middle list.
     */
    public void setSelect_Middle(Object item) {
        int seletItem = 0;
        for (int j = 0; j < data_middle.size(); j++) {
            if (data_middle.get(j).equals(item)) {
                seletItem = j - 2;// -2是因为默认前面和后面各空了两个
                break;
            }
        }
        setSelectIndex_Middle(seletItem);
    }

    public void setSelectIndex_Middle(int index) {
        // Indexes out of range, such as the -2 or -1 produced by matching a padding cell, are
        // ignored and leave the column where it was.
        if (index >= 0 && index < data_middle.size() - 4) {

        } else {
            return;
        }
        mPickerViewMiddle.num = -index * mPickerViewMiddle.cellHeight;
        mPickerViewMiddle.invalidate();
    }


    public void setSelect_Right(Object item) {
        int seletItem = 0;
        for (int j = 0; j < data_right.size(); j++) {
            if (data_right.get(j).equals(item)) {
                seletItem = j - 2;// -2是因为默认前面和后面各空了两个
                break;
            }
        }
        setSelectIndex_Right(seletItem);
    }

    public void setSelectIndex_Right(int index) {
        // Same 0..size-5 bound as the other columns; anything outside it leaves the day column
        // unmoved.
        if (index >= 0 && index < data_right.size() - 4) {

        } else {
            return;
        }
        mPickerView_right.num = -index * mPickerView_right.cellHeight;
        mPickerView_right.invalidate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.pickerlayout_left_middle_right);
        windowDeploy();
        LogUtil.dmsg("首次进来初始化======");
        initView();
        initListener();
        initData();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        mPickerView_left = (PickerViewLeft) findViewById(R.id.pickview_left);
        mPickerView_right = (PickerViewRight) findViewById(R.id.pickview_right);
        mPickerViewMiddle = (PickerViewMiddle) findViewById(R.id.pickview_middle);
        LogUtil.dmsg("===========初始化");
    }

    private void initListener() {

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer division rounds an offset that is part way into a cell toward the lower
                // index: num -130 with cellHeight 40 gives 3, and adding 2 gives list index 5.
                int currentItem_Left = -mPickerView_left.num / mPickerView_left.cellHeight + 2; // 初始化时前后各空两个格子，所以这他要加2才是准确的位置
                int currentItem_Middle = -mPickerViewMiddle.num / mPickerViewMiddle.cellHeight + 2; // 初始化时前后各空两个格子，所以这他要加2才是准确的位置
                int currentItem_Right = -mPickerView_right.num / mPickerView_right.cellHeight + 2; // 初始化时前后各空两个格子，所以这他要加2才是准确的位置

                String result = "" + mPickerView_right.data.get(currentItem_Right);

                // Only an entry whose text is empty brings up the toast; otherwise okClick
                // receives the text of all three columns.
                if (result.length() == 0) {
                    Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is not dismissed here, so closing it is left to the listener.
                    dateClick.okClick(mPickerView_left.data.get(currentItem_Left).toString(), mPickerViewMiddle.data.get(currentItem_Middle).toString(), mPickerView_right.data.get(currentItem_Right).toString());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only reports the tap; it does not dismiss.
                dateClick.cancelClick();
            }
        });

        if (shouldLink) {
            mPickerViewMiddle.setCallback(new MenuClick() {
                @Override
                public void menuClick(String string, int thisTyep) {
                    // The month text is parsed for this log line, so a month that is not numeric
                    // once 月 is removed throws here, before refillDays runs.
                    LogUtil.dmsg("回调获取：" + string + "===:" + thisTyep + "===转换成:" + Integer.parseInt(string.replace("月", "")));
                    refillDays();
                }
            });
            // Picking a year refills the days too, for the month shown in the middle column.
            mPickerView_left.setCallback(new MenuClick() {
                @Override
                public void menuClick(String string, int thisTyep) {
                    refillDays();
                }
            });
        }
    }

    /**
     * Rebuilds the right column's days for the year and month shown in the other two columns. The
     * right column is refilled only if it already had data; the year and month texts must be
     * numeric once 年 and 月 are removed, or parseInt throws.
     */
    private void refillDays() {
        if (mPickerView_right != null && data_right!=null && data_right.size()>0) {
            // Uses the same offset-to-index mapping as the sure button, reading the year and month
            // the columns show right now.
            String selectedYear = mPickerView_left.data.get(-mPickerView_left.num / mPickerView_left.cellHeight + 2).toString();
            String selectedMonth = mPickerViewMiddle.data.get(-mPickerViewMiddle.num / mPickerViewMiddle.cellHeight + 2).toString();
            data_right = CustomTools.getDay(Integer.parseInt(selectedYear.replace("年", "")), Integer.parseInt(selectedMonth.replace("月", "")));
            // data_right is replaced as well, so later setSelect_Right lookups search the rebuilt
            // list.
            mPickerView_right.setData(data_right);
        }
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        title.setText(titleString);
        // A column whose list is null or empty is left with whatever its picker view starts with.
        if (mPickerView_left != null && data_left!=null && data_left.size()>0) {
            mPickerView_left.setData(data_left);
        }
        if (mPickerViewMiddle != null && data_middle!=null && data_middle.size()>0) {
            mPickerViewMiddle.setData(data_middle);
        }
        // Linked columns start with the days of the default year and month, not of today's.
        if (shouldLink && !TextUtils.isEmpty(defaultYear) && !TextUtils.isEmpty(defaultMonth)) {
            // This replaces any day list given to setData, so with linking on and both defaults
            // set, the days always come from CustomTools.getDay.
            data_right = CustomTools.getDay(Integer.parseInt(defaultYear.replace("年", "")), Integer.parseInt(defaultMonth.replace("月", "")));
        }
        if (mPickerView_right != null && data_right!=null && data_right.size()>0) {
            mPickerView_right.setData(data_right);
        }

        // The current date is read after the columns are filled; setDefaultValue uses these
        // fields, which are first set when the dialog is constructed.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.dmsg("获取当前的时间：" + year + "==:" + month + "===:" + day);


        if (!TextUtils.isEmpty(defaultYear) && !TextUtils.isEmpty(defaultMonth) && !TextUtils.isEmpty(defaultDay)) {

            // Each column moves to the entry that equals its default; a day default with no equal
            // entry leaves that column at its first real entry.
            setSeletData(defaultYear, defaultMonth, defaultDay);

        }

    }


    /**
     * Blank arguments fall back to today's parts held in year, month and day, given the 年, 月 and 日
     * suffixes, with month and day passed through CustomTools.twoLength. initData reads the
     * defaults once, during onCreate, so this must run before the dialog is first shown.
     */
    public void setDefaultValue(String defaultYear, String defaultMonth, String defaultDay) {

        if (TextUtils.isEmpty(defaultYear)) {
            this.defaultYear = year + "年";
        } else {
            this.defaultYear = defaultYear;
        }
        if (TextUtils.isEmpty(defaultMonth)) {
            this.defaultMonth = CustomTools.twoLength(month + "") + "月";
        } else {
            this.defaultMonth = defaultMonth;
        }
        if (TextUtils.isEmpty(defaultDay)) {
            this.defaultDay = CustomTools.twoLength(day + "") + "日";
        } else {
            this.defaultDay = defaultDay;
        }
    }


    /**
     * The lists are kept by reference and are pushed to the picker views only during onCreate, so
     * this must run before the first show.
     */
    public void setData(List<Object> data_left, List<Object> data_middle, List<Object> data_right) {
        LogUtil.dmsg("多少=======");
        this.data_left = data_left;
        this.data_middle = data_middle;
        this.data_right = data_right;
    }

    /**
     * A column moves only when its view exists and its list is non-empty, so a call before
     * onCreate changes nothing.
     */
    public void setSeletData(Object thisLeft, Object thisMiddle, Object thisRight) {
        if (mPickerView_left != null && data_left!=null && data_left.size()>0) {
            setSelect_Left(thisLeft);
        }
        if (mPickerViewMiddle != null && data_middle!=null && data_middle.size()>0) {
            setSelect_Middle(thisMiddle);
        }
        if (mPickerView_right != null && data_right!=null && data_right.size()>0) {
            setSelect_Right(thisRight);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

}

/*
 * Bottom sheet with two scrolling picker columns, which returns the pair of values shown on
 * confirm through DateDialogClick. Callers give the lists with setData and optional preselected
 * values with setDefaultData before showing it. onCreate fills the columns and scrolls both to the
 * defaults, but only when both are given. Each list has two padding cells at each end, so an
 * offset num maps to list index -num/cellHeight + 2. Both buttons close the dialog themselves.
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
import com.soldatra.beiybdoctor.myinterface.DateDialogClick;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.PickerViewLeft;
import com.soldatra.beiybdoctor.view.PickerViewRight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Left_Right_Dialog extends BaseDailog {
    private static final String TAG = "GiftMainMenuDialog";

    private Context context;
    private TextView title;
    private Button sureButton;
    private Button cancelButton;
    private DateDialogClick dateClick;
    private String titleString;
    private PickerViewLeft mPickerView_left;
    private PickerViewRight mPickerView_right;
    private List<Object> data_left = new ArrayList<>();
    private List<Object> data_right = new ArrayList<>();
    private Calendar calendar;
    private int year;
    private int daysOfMonth;

    private Window window = null;

    private String leftDefault = "";
    private String rightDefault = "";

    public Left_Right_Dialog(Context context, String titleString, boolean transparent,
                             DateDialogClick dateClick) {
        // The transparent flag only chooses between two bottom styles; everything else is the
        // same.
        super(context, transparent ? R.style.MyDialogTransparentStyleBottom : R.style.MyDialogStyleBottom);
        this.context = context;
        this.dateClick = dateClick;
        this.titleString = titleString;
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Anchors the window at the bottom-left and widens it to the display width.
     */
    public void windowDeploy() {
        window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;// 设置重力
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
    }


    /**
     * List index minus the two front padding cells: an item at list index 4 selects scroll index
     * 2, and an item with no match falls back to 0, the first real entry.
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
        // Four padding cells means the valid index range is 0..size-5.
        if (index >= 0 && index < data_left.size() - 4) {

        } else {
            return;
        }
        mPickerView_left.num = -index * mPickerView_left.cellHeight;
        mPickerView_left.invalidate();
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
        if (index >= 0 && index < data_right.size() - 4) {

        } else {
            return;
        }
        // Index 2 with cellHeight 50 gives num -100, which the sure button reads back as 100/50 +
        // 2 = list index 4.
        mPickerView_right.num = -index * mPickerView_right.cellHeight;
        mPickerView_right.invalidate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        setContentView(R.layout.pickerlayout_left_right);
        windowDeploy();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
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
        LogUtil.dmsg("===========初始化");
    }

    private void initListener() {

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer division rounds an offset that is part way into a cell toward the lower
                // index.
                int currentItem_Left = -mPickerView_left.num / mPickerView_left.cellHeight + 2; // 初始化时前后各空两个格子，所以这他要加2才是准确的位置
                int currentItem_Right = -mPickerView_right.num / mPickerView_right.cellHeight + 2; // 初始化时前后各空两个格子，所以这他要加2才是准确的位置

                String result = "" + mPickerView_right.data.get(currentItem_Right);

                // An empty right-hand entry shows a toast and keeps the dialog open; otherwise the
                // two values are sent and the dialog closes.
                if (result.length() == 0) {
                    Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                } else {
                    dateClick.okClick(mPickerView_left.data.get(currentItem_Left).toString(), mPickerView_right.data.get(currentItem_Right).toString());
                    Left_Right_Dialog.this.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the sure button, the dismiss here runs before the listener is called.
                Left_Right_Dialog.this.dismiss();
                dateClick.cancelClick();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initData() {
        title.setText(titleString);
        if (mPickerView_left != null && data_left!=null && data_left.size()>0) {
            mPickerView_left.setData(data_left);
        }
        if (mPickerView_right != null && data_right!=null && data_right.size()>0) {
            mPickerView_right.setData(data_right);
        }
        LogUtil.dmsg("不为空，进来设置====:" + leftDefault + "====:" + rightDefault);
        // Defaults apply only when both are set; a single default is ignored.
        if (!TextUtils.isEmpty(leftDefault) && !TextUtils.isEmpty(rightDefault)) {
            LogUtil.dmsg("不为空，进来设置====");
            setSeletData(leftDefault, rightDefault);
        }
    }

    /**
     * Kept by reference and pushed to the views only in onCreate, so this must be called before
     * the first show.
     */
    public void setData(List<Object> data_left, List<Object> data_right) {
        LogUtil.dmsg("多少=======");
        this.data_left = data_left;
        this.data_right = data_right;
    }

    public void setDefaultData(String left, String right) {
        this.leftDefault = left;
        this.rightDefault = right;
    }

    /**
     * Only the lists are checked, and setSelectIndex writes to the picker views, so with non-empty
     * lists this must run after onCreate has found those views.
     */
    public void setSeletData(Object thisLeft, Object thisRight) {
        if (data_left != null && data_left.size() > 0) {
            LogUtil.dmsg("=============");
            setSelect_Left(thisLeft);
        }
        if (data_right != null && data_right.size() > 0) {
            setSelect_Right(thisRight);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

}

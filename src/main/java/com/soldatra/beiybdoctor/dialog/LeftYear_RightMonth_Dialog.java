/*
 * Shows a bottom-anchored dialog with two scrolling pickers: years on the left and months on the
 * right. The caller gives each range and its preselected text through setLeftLength and
 * setRightLength before the dialog is first shown. onCreate then builds the view, wires the
 * buttons and fills both lists in initData. Each list has blank padding rows around the real
 * entries, so scroll offsets and list indexes differ by two rows. The OK button turns the pickers'
 * scroll offsets back into list entries and passes both strings to DateDialogClick.
 */
package com.soldatra.beiybdoctor.dialog;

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
import com.soldatra.beiybdoctor.view.PickerViewLeft;
import com.soldatra.beiybdoctor.view.PickerViewRight;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeftYear_RightMonth_Dialog extends  BaseDailog{


    private Context context;
    private String titleString;
    //确定获取日期
    private DateDialogClick dateClick;

    private Window window=null;

    private Calendar calendar;

    private int leftStart;//开始年，
    private int leftEnd;//结束年
    /**
     * Text of the left row to preselect. It is matched with equals against entries such as
     * "2001年", so it must include the suffix.
     */
    private String leftPositionString;
    /**
     * Holds blank strings at both ends and labelled years in between. It is filled once in
     * initData and handed to the left picker.
     */
    private List<Object> data_left = new ArrayList<>();
    private PickerViewLeft mPickerView_left;

    private int rightStart;//开始月，
    private int rightEnd;//结束月
    /**
     * Same as leftPositionString but matched against month entries such as "3月".
     */
    private String rightPositionString;
    private List<Object> data_right = new ArrayList<>();
    private PickerViewRight mPickerView_right;

    private Button sureButton;
    private Button cancelButton;
    private TextView mTextView;

    /**
     * The callback receives okClick with both selected strings, or cancelClick. Touching outside
     * the dialog closes it without either call.
     */
    public LeftYear_RightMonth_Dialog(Context context, String title, DateDialogClick dateClick) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.dateClick = dateClick;
        this.titleString = title;

        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置Dialog的显示位置和大小*/
    public void windowDeploy() {
        window = getWindow();

        // Anchors the dialog to the bottom-left and stretches it to the full display width. It
        // must run after setContentView, which is why onCreate calls it there.
        WindowManager.LayoutParams params = window
                .getAttributes();

        // 设置显示位置
        params.gravity = Gravity.BOTTOM|Gravity.LEFT;

        // 设置大小

        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
    }

    /**
     * 设置选中的值---左侧
     * @param valueLeft
     */
    public void setSelect_Left(Object valueLeft){
        // If no entry equals the value, the index stays 0, the first real year. A match at list
        // position i becomes scroll index i-2 because two blank rows come first. For example,
        // "2001年" at position 3 gives index 1.
        int currentIoc = 0;
        for (int i = 0; i < data_left.size(); i++) {
            if(data_left.get(i).equals(valueLeft)){
                currentIoc = i-2;
                break;
            }
        }
        setSelectIndex_Left(currentIoc);
    }

    /**
     * 设置选中的坐标位置---左侧
     * @param indexX
     */
    public void setSelectIndex_Left(int indexX){
        // The upper bound of size-5 skips the four padding rows. An index outside the range is
        // ignored and leaves the scroll position unchanged.
        if (indexX >= 0 && indexX < data_left.size() - 4)     //不能超出第一和最后一个
        {
            // The picker stores its scroll as a negative pixel offset, one cellHeight per row.
            // Index 1 gives num = -cellHeight, and invalidate redraws it.
            mPickerView_left.num = -indexX * mPickerView_left.cellHeight;
            mPickerView_left.invalidate();
        }
    }

    /**
     * 设置选中的值---右侧
     * @param valueRight
     */
    public void setSelect_Right(Object valueRight){
        // Same lookup as the left side: a match at position i scrolls to i-2, and no match falls
        // back to index 0.
        int currentIoc = 0;
        for (int i = 0; i < data_right.size(); i++) {
            if(data_right.get(i).equals(valueRight)){
                currentIoc = i-2;
                break;
            }
        }
        setSelectIndex_Right(currentIoc);
    }

    /**
     * 设置选中的坐标位置---右侧
     * @param indexX
     */
    public void setSelectIndex_Right(int indexX){
        if (indexX >= 0 && indexX <= data_right.size() - 4)     //不能超出第一和最后一个
        {
            // Sets the same negative-offset scroll as the left picker.
            mPickerView_right.num = -indexX * mPickerView_right.cellHeight;
            mPickerView_right.invalidate();
        }
    }

    /**
     * 左侧要现实的显示内容的值
     */
    public void setLeftLength(int leftstart,int leftEnd,String leftStringPosition){
        // Only stored here. initData reads these values in onCreate, so they have to be set before
        // the first show.
        this.leftStart = leftstart;
        this.leftEnd = leftEnd;
        this.leftPositionString = leftStringPosition;
    }

    /**
     * 右侧要显示的内容的值
     */
    public void setRightLength(int start,int end,String rightStringPosition){
        this.rightStart = start;
        this.rightEnd = end;
        this.rightPositionString = rightStringPosition;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pickerlayout_left_right);

        // Runs after setContentView so the window attributes apply to the inflated layout.
        windowDeploy();

        initView();
        initListener();
        // Runs last because it needs the picker views found in initView.
        initData();
    }

    private void initView() {
        calendar = Calendar.getInstance();
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        mTextView = (TextView) findViewById(R.id.title);
        mPickerView_left = (PickerViewLeft) findViewById(R.id.pickview_left);
        mPickerView_right = (PickerViewRight) findViewById(R.id.pickview_right);
    }

    private void initListener() {
        sureButton.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                //返回选中的值到调用页
                int currentLeft = -mPickerView_left.num/mPickerView_left.cellHeight + 2;
                // This reverses setSelectIndex. num = -cellHeight gives 1 + 2 = 3, which is list
                // position 3, the row shown at the centre.
                int currentRight = -mPickerView_right.num/mPickerView_right.cellHeight + 2;
                // A blank padding row on the month side shows a toast and leaves the dialog open.
                // The year side is not checked.
                if((mPickerView_right.data.get(currentRight)+"").length()==0){
                    Toast.makeText(context, "请选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The callback runs before dismiss, so it still sees the dialog as showing.
                dateClick.okClick(mPickerView_left.data.get(currentLeft).toString(),mPickerView_right.data.get(currentRight).toString());
                dismiss();
            }
        });
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies the caller.
                dismiss();
                dateClick.cancelClick();
            }
        });
    }

    //初始化数据并设置默认选中
    private void initData() {
        if(!TextUtils.isEmpty(titleString)){
            mTextView.setText(titleString);
        }
        // Adds two blank rows on each side of the year range. For example, 2000 to 2002 gives "",
        // "", "2000年", "2001年", "2002年", "", "".
        for (int i = leftStart - 2; i <= leftEnd + 2; i++) {
            if(i>=leftStart&&i<=leftEnd){
                data_left.add(i+"年");
            }else{
                data_left.add("");
            }
        }
        if (data_left != null && data_left.size() > 0)
        {
            mPickerView_left.setData(data_left);
        }
        // The upper limit is exclusive here, so months get two blank rows before the range and one
        // after. For example, 1 to 12 gives 15 entries.
        for (int i = rightStart - 2; i < rightEnd + 2; i++) {
            if(i>=rightStart&&i<=rightEnd){
                data_right.add(i+"月");
            }else{
                data_right.add("");
            }
        }
        if (data_right != null && data_right.size() > 0)
        {
            mPickerView_right.setData(data_right);
        }

        //设置显示的值
        setSelect_Left(leftPositionString);
        // Runs after both setData calls, so the scroll offsets apply to the filled lists.
        setSelect_Right(rightPositionString);
    }
}

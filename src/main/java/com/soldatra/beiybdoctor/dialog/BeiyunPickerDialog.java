/*
 * Bottom-anchored, full-width dialog that shows a wheel of four doctor titles and reports the
 * chosen one through a DialogClick3 callback. onCreate sets the layout and sizes the window, then
 * InitView pads the titles with two blank entries at each end and posts a delayed message, and
 * InitData wires the buttons. The handler then gives the list to the PickerView and scrolls to the
 * default value. PickerView.num and cellHeight carry the wheel position, and the list index is
 * -num / cellHeight + 2, which skips the leading blanks.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.DialogClick3;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class BeiyunPickerDialog extends Dialog {
    private final static String TAG = "GiftMainMenuDialog";

    private TextView title;
    private Button sureButton;
    private Button cancelButton;
    private Window window = null;
    private Context context;
    private PickerView pickerView;
    private List<Object> data = new ArrayList<>();
    private String defaultValue;// 默认已选中值

    private DialogClick3 mDialogClick3;
    private String titleString;

    /**
     * defaultValue is preselected shortly after the dialog is shown, and only when it exactly
     * equals one of the titles.
     */
    public BeiyunPickerDialog(Context context, DialogClick3 mDialogClick3, String title, String defaultValue) {
        super(context, R.style.MyDialogStyleBottom);// 布局出现的动画
        this.context = context;
        this.mDialogClick3 = mDialogClick3;
        this.titleString = title;
        this.defaultValue = defaultValue;
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置窗口显示
     */
    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        // Together with the full display width set below, this pins the dialog to the bottom edge
        // across the whole screen.
        wl.gravity = Gravity.BOTTOM|Gravity.LEFT;
        // 获取屏幕分辨率
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        wl.width = d.getWidth(); // 设置dialog的宽度为当前手机屏幕的宽度
        window.setAttributes(wl);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.pickerlayout);
        windowDeploy();
        // InitView must come before InitData, because InitData sets listeners on the buttons that
        // InitView looks up.
        InitView();
        InitData();
    }

    public void setSelect(Object item) {
        int s = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(item)) {
                // The two leading blanks shift the offset, so 主治医师 at list index 3 gives 1. An
                // unmatched item leaves 0, the first title. An empty default matches the blank at
                // index 0 and gives -2, which setSelectIndex ignores.
                s = i - 2;
                break;
            }
        }
        setSelectIndex(s);
    }

    public void setSelectIndex(int id) {
        // With the eight entries from InitView, only ids 0 to 3 move the wheel. Anything else
        // leaves the current scroll unchanged.
        if (id < 0 || id >= data.size() - (2 * 2)) {
            return;
        } else {
            // num holds the negative scroll offset. If cellHeight were 50, id 2 would set num to
            // -100, and the confirm handler turns that back into list index 100 / 50 + 2 = 4.
            pickerView.num = -id * pickerView.cellHeight;
            pickerView.invalidate();
        }
    }

    /**
     * Runs about 10 ms after InitView posts message 0, on the thread that built the dialog, so the
     * data and the default selection are applied after onCreate has finished.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Log.d("AG", "你好哇");
            pickerView.setData(data);
            setSelect(defaultValue);
        }

        ;
    };

    private void InitView() {
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        pickerView = (PickerView) findViewById(R.id.pickview);
        title.setText(titleString);
        data.add("");
        data.add("");

        data.add("医师");
        data.add("主治医师");
        data.add("副主任医师");
        data.add("主任医师");

        data.add("");
        data.add("");
        handler.sendEmptyMessageDelayed(0, 10);
    }
    private void InitData() {
        title.setText(titleString);
        sureButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                //获得选择
                int s = (-pickerView.num / pickerView.cellHeight) + 2;
                LogUtil.msg("你好："+pickerView.data.get(s)+"位置："+(s-2));
                mDialogClick3.title((String)pickerView.data.get(s));
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                mDialogClick3.cancelClick();
                dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }
}

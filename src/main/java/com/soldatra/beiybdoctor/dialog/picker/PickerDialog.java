/*
 * Bottom-anchored single-column picker dialog. setData and setDefaultValue store values that
 * onCreate hands to the PickerView through a delayed Handler message, which also scrolls to the
 * default. The wheel offset num links selection and result: setSelectIndex writes it and the sure
 * button reads it back as a list position. Sure reports the chosen text through
 * DialogClick3.title, cancel calls cancelClick, and both dismiss.
 */
package com.soldatra.beiybdoctor.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 单列滚轮选择框。setData 传入的列表前后已各带两个空白占位项（调用方自己加），
 * 点确定时把选中的文字通过 DialogClick3.title 回传。
 */
public class PickerDialog extends Dialog {

    private Context context;
    private DialogClick3 mDialogClick3;
    private Window window = null;
    private String titleString; //控件的标题

    private PickerView pickerView;

    private Button sureButton; // 确定按钮
    private Button cancelButton;// 取消按钮
    private TextView title;// 标题

    private String defaultValue;//默认值

    /**
     * Defaults to an empty list, so a dialog shown without setData gives the wheel nothing and
     * setSelect finds no match.
     */
    private List<Object> data = new ArrayList<>();

    public PickerDialog(Context context, DialogClick3 click, String titleText) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.mDialogClick3 = click;
        this.titleString = titleText;

        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置数据（含前后的空白占位项），要在 show 之前调用
     */
    public void setData(List<Object> list) {
        data = list;
    }

    /**
     * 设置默认选中的值，要在 show 之前调用
     */
    public void setDefaultValue(String value) {
        defaultValue = value;
    }

    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.BOTTOM | Gravity.LEFT; // 对话框靠下显示
        // Width is the full display width in pixels, so the bottom panel spans the screen.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(wl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pickerlayout);

        windowDeploy(); // 放置窗口
        InitView(); // 初始化界面
        InitData();
    }

    /**
     * Bound to the thread that builds the dialog. It reads data and defaultValue only when the
     * message arrives, so the values set before show are the ones used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pickerView.setData(data);
            setSelect(defaultValue);
        }
    };

    /**
     * 滚到第一个等于 value 的项；找不到时停在第一个真实项
     */
    public void setSelect(Object value) {
        // Stays 0 when nothing matches, including when value is null, so the first real item is
        // chosen.
        int itemIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(value)) {
                // 前面有两个空白占位项
                itemIndex = i - 2;
                break;
            }
        }

        setSelectIndex(itemIndex);
    }

    public void setSelectIndex(int index) {
        // Real items run from 0 to size minus 5, since four entries are padding; in the
        // seven-entry example that is 0 to 2. An index outside that range leaves the wheel where
        // it is.
        if (index < 0 || index > data.size() - 5)
            return;
        // The offset is negative when scrolled down: index 2 with cellHeight 60 gives num -120.
        pickerView.num = -index * pickerView.cellHeight;

        pickerView.invalidate();
    }

    // 初始化界面控件
    private void InitView() {
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        pickerView = (PickerView) findViewById(R.id.pickview);

        title.setText(titleString);
        // 对话框建好后再把数据交给滚轮
        handler.sendEmptyMessageDelayed(0, 10);
    }

    private void InitData() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 滚动距离换算成列表下标，+2 跳过前面的空白占位项
                int pos = (-pickerView.num / pickerView.cellHeight) + 2;
                LogUtil.msg("选中：" + pickerView.data.get(pos) + "位置：" + (pos - 2));

                // The item is cast to String, so the list must hold strings; any other type throws
                // ClassCastException here.
                mDialogClick3.title((String) pickerView.data.get(pos));

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogClick3.cancelClick();
                dismiss();
            }
        });
    }
}

/*
 * Shows a dialog anchored to the bottom of the screen with a PickerView wheel, and reports the
 * chosen string through DialogClick3. The caller must fill the list with setDataList before the
 * dialog is shown, because onCreate only schedules a message and the handler copies the data into
 * the wheel about 10 ms later, then selects the default value. The wheel's scroll offset, num, is
 * the only shared state: setSelectIndex writes it and the confirm button reads it back as an
 * index. Both buttons call back first and then dismiss.
 */
package com.soldatra.beiybdoctor.dialog.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
 * 点选列表控件
 *
 */
public class SectionPickerDialog extends Dialog {

    private static final String TAG = "GiftMainMenuDialog";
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
     * Each call to setDataList adds two blank placeholders before the real items and two after
     * them, so the wheel can centre the first and last item; a second call appends a second padded
     * block.
     */
    private List<Object> data = new ArrayList<>();

    /**
     * Only stores its arguments; the views are looked up later, in onCreate.
     */
    public SectionPickerDialog(Context context, DialogClick3 click, String titleText, String value) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;

        this.mDialogClick3 = click;
        this.titleString = titleText;
        this.defaultValue = value;

        setCanceledOnTouchOutside(true);
    }

    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.gravity = Gravity.BOTTOM | Gravity.LEFT; // 对话框靠下显示
        // Stretches the dialog to the full width of the display, with no side margins.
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
     * Runs once, from the message posted in InitView, and hands the current data list to the
     * wheel, so items added after this point never reach it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("AG", "你好哇");
            pickerView.setData(data);

            setSelect(defaultValue);
        }
    };

    public void setSelect(Object value) {
        int itemIndex = 0;
        for (int i = 0; i < data.size(); i++) {
            // A null value never matches, so itemIndex stays 0 and the first real item is
            // selected.
            if (data.get(i).equals(value)) {
                // 前面有两个空白占位项
                itemIndex = i - 2;
                break;
            }
        }

        setSelectIndex(itemIndex);
    }

    /**
     * Only indexes from 0 to size - 5 are applied; anything else is ignored. For example, with 3
     * real items (7 entries) the valid range is 0..2.
     */
    public void setSelectIndex(int index) {


        if (index < 0 || index >= data.size() - 4)
            return;
        // The offset is negative and measured in pixels: with a cellHeight of 50, index 2 gives
        // num = -100.
        pickerView.num = -index * pickerView.cellHeight;

        pickerView.invalidate();
    }

    public void setDataList(List<String> dataList) {
        data.add("");
        data.add("");
        data.addAll(dataList);
        data.add("");
        data.add("");

    }

    // 初始化界面控件
    private void InitView() {
        sureButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancel);
        title = (TextView) findViewById(R.id.title);
        pickerView = (PickerView) findViewById(R.id.pickview);

        title.setText(titleString);
        handler.sendEmptyMessageDelayed(0, 10);
    }

    private void InitData() {

        title.setText(titleString);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses setSelectIndex and adds back the two leading placeholders: num = -100
                // with a cellHeight of 50 gives 2 + 2 = 4, the third real item. A partly scrolled
                // offset is truncated down.
                int pos = (-pickerView.num / pickerView.cellHeight) + 2;
                LogUtil.msg("你好：" + pickerView.data.get(pos) + "位置：" + (pos-2));

                // The cast holds because setDataList only adds Strings.
                mDialogClick3.title(((String) pickerView.data.get(pos)));

                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback runs before dismiss, and nothing else is reported.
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

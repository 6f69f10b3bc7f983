/*
 * Builds its view in onCreate from versatile_dialog and routes the OK and cancel buttons to
 * dialogOk and dialogCancel of the DialogClick2 given to the constructor.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

/**
 * 确认取消咨询的对话框。两个按钮只回调，不自己关闭：调用方在删除成功后或点取消时 dismiss。
 */
public class VersatileDialog extends BaseDailog {

    private DialogClick2 dialogClick;

    public VersatileDialog(Context context, DialogClick2 dc) {
        super(context);
        // Kept for the dialog's lifetime and called on every tap.
        this.dialogClick = dc;
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景透明
        // Has to run before onCreate calls setContentView, because Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.versatile_dialog);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.dialogOk();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.dialogCancel();
            }
        });
    }
}

/*
 * Shows a two-button confirmation in a transparent, untitled dialog. The constructor stores the
 * DialogClick2 and sets the layout, and onCreate sets it again before finding the cancel and
 * confirm views. Each button dismisses the dialog first and then calls dialogCancel or dialogOk if
 * a callback is present.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class NotificationDialog extends BaseDailog {

    Context context;
    View view;
    Window mWindow;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    public DialogClick2 mDialogClick;

    /**
     * A null dialogClick is allowed: the buttons then only dismiss the dialog.
     */
    public NotificationDialog(Context context, DialogClick2 dialogClick) {
        super(context);
        this.context = context;
        this.mDialogClick = dialogClick;

        mWindow = getWindow();

        mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
        // Requested before the window's content is set, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
        mWindow.setContentView(R.layout.notification_dialog_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog_layout);

        initView();
        initListener();
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void initListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means code run in dialogCancel sees the dialog
                // already closing.
                dismiss();
                if(mDialogClick!=null){
                    mDialogClick.dialogCancel();
                }
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mDialogClick!=null){
                    mDialogClick.dialogOk();
                }
            }
        });
    }
}

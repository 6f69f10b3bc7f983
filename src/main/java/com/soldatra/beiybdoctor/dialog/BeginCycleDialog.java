/*
 * Confirmation dialog with a title and cancel/affirm buttons that passes each choice to a
 * DialogClick2 callback. ButterKnife injects the views in onCreate after the layout is set, and
 * then the stored title, if any, replaces the layout's text. Neither button dismisses the dialog
 * here.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class BeginCycleDialog extends BaseDailog {

    private Context mContext;

    private String titleString;

    private DialogClick2 mDialogClick2;

    /**
     * Delegates to the theme constructor with a fixed style and then keeps the callback. This is
     * the only constructor that sets mDialogClick2, which onClick needs.
     */
    public BeginCycleDialog(Context context,DialogClick2 dialogClick2) {
        this(context, R.style.PayDetailsDialogStyle);
        mContext = context;
        mDialogClick2 = dialogClick2;
    }
    /**
     * Call this before the dialog is first shown, because the title is read only in onCreate. A
     * null or empty title keeps the layout's text.
     */
    public void setTitle(String title){
        this.titleString = title;
    }

    public BeginCycleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_begin_cycle);
        // Runs after setContentView so that the bound views already exist; binding earlier would
        // fail on the required lookups.
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(titleString)) {
            tv_title.setText(titleString);
        }
    }


    /**
     * 设置状态栏的颜色
     */
    @Override
    public void initTitle(Context context, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//运行在4.4以上版本
            //状态栏透明
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The cast means context must be an Activity; any other Context type throws
        // ClassCastException here.
        SystemBarTintManager mTintManager = new SystemBarTintManager((Activity) context);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setTintColor(context.getResources().getColor(color));
    }

    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_affirm)
    TextView mTvAffirm;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Both button ids arrive here. Any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_affirm, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_affirm:
                mDialogClick2.dialogOk();
                break;
            case R.id.tv_cancel:
                mDialogClick2.dialogCancel();
                break;
        }
    }

}

/*
 * Confirmation dialog with a title and cancel and confirm buttons that reports the user's choice
 * to a DialogClick2 callback. setTitle only stores the title text, and onCreate applies it once
 * ButterKnife has bound the views, so the title must be set before the dialog is first shown. The
 * generated view binder forwards button clicks to onClick.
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

public class EndCycleDialog extends BaseDailog {
    private Context mContext;
    private DialogClick2 mDialogClick2;
    private String titleString;

    public void setTitle(String title) {
        titleString = title;
    }

    /**
     * Only this constructor stores the callback. A dialog built with the theme constructor alone
     * has none, and onClick calls the callback without a null check.
     */
    public EndCycleDialog(Context context, DialogClick2 callBack) {
        this(context, R.style.PayDetailsDialogStyle);
        this.mContext = context;
        mDialogClick2 = callBack;
    }

    public EndCycleDialog(Context context, int theme) {
        super(context, theme);
    }
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_affirm)
    TextView mTvAffirm;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_cycle);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(titleString)) {
            tv_title.setText(titleString);
        }
    }

    @Override
    public void initTitle(Context context, int colorId) {
        // Translucent status bar flags exist from API 19. The tint manager then paints the status
        // bar with the given color resource, and the cast requires context to be an Activity.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager((Activity) context);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setTintColor(context.getResources().getColor(colorId));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_affirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                mDialogClick2.dialogCancel();
                break;

            case R.id.tv_affirm:
                mDialogClick2.dialogOk();
                break;
        }
    }
}

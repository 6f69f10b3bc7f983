/*
 * Share sheet with a close control and two share targets, which reports the choice through
 * DialogClick2. The haoyou button calls dialogCancel and the quan button calls dialogOk. Each of
 * the three buttons then dismisses the dialog, and the listener is optional. Touching outside or
 * pressing back also closes it, without any listener call. In onCreate the window is stretched to
 * the full width, with its height taken from the layout content.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class WXShareDialog extends BaseDailog {
    private Window mWindow;

    private Context context;
    private DialogClick2 mDialogClick2;

    public WXShareDialog(Context context, DialogClick2 mDialogClick2) {
        super(context);
        this.context = context;
        this.mDialogClick2 = mDialogClick2;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Outside touches and the back key both close the sheet, and neither reaches the listener.
        this.setCanceledOnTouchOutside(true);
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.dialog_share_layout);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_layout);
        initWindow();
        // Close only dismisses, the same as back or an outside touch, so the caller learns of no
        // choice.
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.haoyou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes whether or not a listener was given.
                if (mDialogClick2 != null) {
                    mDialogClick2.dialogCancel();
                }
                dismiss();
            }
        });
        findViewById(R.id.quan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogClick2 != null) {
                    mDialogClick2.dialogOk();
                }
                dismiss();
            }
        });
    }

    private void initWindow() {
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//在window上设置大小就OK
    }

}

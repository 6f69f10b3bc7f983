/*
 * Shows a title, an optional name line and two buttons whose labels can be overridden, in a
 * transparent, untitled dialog. The constructors store the strings and prepare the window.
 * onCreate binds the strings, hides or shows the name line, and wires the buttons. The OK button
 * calls dialogOk and the cancel button calls dialogCancel, and each then dismisses. Both button
 * handlers call dialogClick without a null check, so a callback must be in place before either
 * button is tapped.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class Ok_Cancel_Dialog extends BaseDailog {

    Context context;
    View view;
    Window mWindow;

    private TextView tv_title;
    private TextView tv_name;
    private Button btn_ok;
    private Button btn_cancel;

    private String nameString;
    private String titleString;
    private String leftString;
    private String rightString;

    public DialogClick2 dialogClick;

    /**
     * left sets the cancel button's label and right sets the OK button's label. Null or empty
     * keeps the layout's default label.
     */
    public Ok_Cancel_Dialog(Context context, DialogClick2 dc, String title, String name, String left, String right){
        super(context);
        this.context = context;
        this.dialogClick = dc;
        this.titleString = title;
        this.nameString = name;
        this.leftString = left;
        this.rightString = right;

        mWindow = getWindow();

        mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
        mWindow.setContentView(R.layout.ok_cancel_dialog);
    }

    /**
     * This form stores no strings and no callback. setDialogClick has to be called before a button
     * is tapped.
     */
    public Ok_Cancel_Dialog(Context context, String title){
            super(context);
            this.context = context;

            mWindow = getWindow();

            mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
            requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
            mWindow.setContentView(R.layout.ok_cancel_dialog);
        }

    public void setDialogClick(DialogClick2 dc) {
        this.dialogClick = dc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ok_cancel_dialog);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleString);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(nameString);
        // With a name, the name line is shown and the title turns blue. Without one, the name line
        // is removed from the layout with GONE.
        if(TextUtils.isEmpty(nameString)){
            tv_name.setVisibility(View.GONE);
        }else{
            tv_name.setVisibility(View.VISIBLE);
            tv_title.setTextColor(context.getResources().getColor(R.color.blue));
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        // Only a non-empty string replaces the label from the layout.
        if(!TextUtils.isEmpty(rightString)){
            btn_ok.setText(rightString);
        }

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        if(!TextUtils.isEmpty(leftString)){
            btn_cancel.setText(leftString);
        }

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it can still act on the open dialog.
                dialogClick.dialogOk();
                dismiss();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.dialogCancel();
                dismiss();
            }
        });
    }


}

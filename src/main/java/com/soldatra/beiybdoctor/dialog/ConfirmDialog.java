/*
 * Single-button confirmation dialog with a title, an optional second line and an OK button;
 * tapping OK calls DialogClick2.dialogOk and then dismisses. The constructor prepares an untitled
 * window with a transparent background. onCreate sets the layout, fills in the texts and wires the
 * button.
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.Color;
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

public class ConfirmDialog extends BaseDailog {
    View view;
    Context context;
    public DialogClick2 dialogClick;
    Window mWindow;
    private Button btn_ok;
    private TextView tv_title, tv_name;
    private String nameString, titleString, rightString;

    /**
     * name controls both the second line and the title color. right replaces the button text when
     * it is not empty.
     */
    public ConfirmDialog(Context context, DialogClick2 dialogClick, String title, String name, String right) {
        super(context);
        this.context = context;
        this.dialogClick = dialogClick;
        this.titleString = title;
        this.nameString = name;
        this.rightString = right;
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.confirm_dialog);
    }

    /**
     * Leaves dialogClick unset, so setDialogClick must be called before OK is tapped.
     */
    public ConfirmDialog(Context context, String title) {
        super(context);
        this.context = context;
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.confirm_dialog);
    }

    public void setDialogClick(DialogClick2 dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleString);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(nameString);
        // When a name is given, the second line is shown and the title turns blue. With no name,
        // the line is removed from the layout and the title keeps its layout color.
        if (TextUtils.isEmpty(nameString)) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_title.setTextColor(context.getResources().getColor(R.color.blue));
        }
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // An empty or null value keeps the layout's button label.
        if (!TextUtils.isEmpty(rightString)) {
            btn_ok.setText(rightString);
        }
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.dialogOk();
                dismiss();
            }
        });
    }


}

/*
 * Shows a title and optional detail text in a transparent, untitled dialog that back or an outside
 * touch can close. Each constructor prepares the window and sets the layout. onCreate sets the
 * layout again and then binds the stored strings to the two text views. The DialogClick2 field is
 * public and can be replaced through setDialogClick.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class MessageTipsDialog extends Dialog{

    Context context;
    View view;
    Window mWindow;

    private TextView tv_title;
    private TextView tv_detail;

    private String detailString;
    private String titleString;
    public DialogClick2 dialogClick;

    /**
     * This form takes a callback and title only, so detailString stays null and the detail view
     * gets null text.
     */
    public MessageTipsDialog(Context context, DialogClick2 dc, String title){
        super(context);
        this.context = context;
        this.dialogClick = dc;
        this.titleString = title;

        mWindow = getWindow();

        mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The no-title feature is requested before mWindow.setContentView, the order the window
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
        mWindow.setContentView(R.layout.dialog_message_tips_layout);
    }

    /**
     * This form takes title and detail text. dialogClick stays null unless setDialogClick is
     * called.
     */
    public MessageTipsDialog(Context context, String title, String detail){
        super(context);
        this.context = context;

        this.titleString = title;
        this.detailString = detail;

        mWindow = getWindow();

        mWindow.setBackgroundDrawable(new ColorDrawable(0));//背景透明
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏TITLE
        mWindow.setContentView(R.layout.dialog_message_tips_layout);
    }

    public void setDialogClick(DialogClick2 dc) {
        this.dialogClick = dc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_tips_layout);

        // The text views are looked up after the second setContentView, so they come from the
        // layout that is finally shown.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(titleString);

        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setText(detailString);
    }


}

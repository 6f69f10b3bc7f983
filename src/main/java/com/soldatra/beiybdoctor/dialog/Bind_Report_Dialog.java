/*
 * Untitled dialog with a transparent background, showing a title and OK/Cancel buttons; each
 * button calls the matching DialogClick2 method and then dismisses. Both constructors prepare the
 * window and allow cancelling by back press or outside touch. onCreate sets the layout again,
 * looks up the views and wires the buttons.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class Bind_Report_Dialog extends Dialog {
    View view;
    Context context;
    public DialogClick2 dialogClick;
    Window mWindow;
    private Button btn_ok,btn_cancel;
    private TextView tv_title;
    private String nameString,titleString;

    public Bind_Report_Dialog(Context context, DialogClick2 dialogClick, String titleString){
        super(context);
        this.context = context;
        this.dialogClick = dialogClick;
        this.titleString = titleString;
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // setContentView here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.bind_report_dialog_layout);
    }


    /**
     * This constructor leaves dialogClick unset, so setDialogClick must be called before either
     * button is tapped.
     */
    public Bind_Report_Dialog(Context context,String titleString){
        super(context);
        this.context = context;
        this.titleString = titleString;
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.bind_report_dialog_layout);
    }




    public void setDialogClick(DialogClick2 dialogClick){
        this.dialogClick=dialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout the constructor already placed on the window, so the lookups below
        // find their views in it.
        setContentView(R.layout.bind_report_dialog_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A null title leaves the text empty.
        tv_title.setText(titleString);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss runs second, so the dialog closes after
                // every OK tap unless the callback throws.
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

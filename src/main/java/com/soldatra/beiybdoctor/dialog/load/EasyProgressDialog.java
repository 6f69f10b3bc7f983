/*
 * Loading dialog with the NetDialog style whose message can be set before or after it is created.
 * The text is stored first and pushed to the view once onCreate has found it.
 */
package com.soldatra.beiybdoctor.dialog.load;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

/**
 * 加载中的对话框：转圈和一行提示文字（没有文字时只转圈）。
 */
public class EasyProgressDialog extends Dialog {

    private String mMessage;
    private TextView mMessageView;

    public EasyProgressDialog(Context context, String msg) {
        super(context, R.style.NetDialog);
        this.mMessage = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_progress_dialog);
        mMessageView = (TextView) findViewById(R.id.easy_progress_dialog_message);
        showMessage();
    }

    public void setMessage(String msg) {
        this.mMessage = msg;
        // Before onCreate the view is still null, so the text is only kept here and onCreate shows
        // it later.
        if (mMessageView != null) {
            showMessage();
        }
    }

    private void showMessage() {
        mMessageView.setText(mMessage);
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one hides the
        // view.
        mMessageView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }
}

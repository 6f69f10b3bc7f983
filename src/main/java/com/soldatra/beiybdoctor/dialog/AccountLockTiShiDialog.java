/*
 * Shows a notice with a title from the constructor and an input field. Tapping OK passes non-empty
 * field text to onSelectLisenter and then dismisses every time. setContext writes into tv_content,
 * which is assigned only inside onCreate, so it has to be called after the dialog has been shown.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class AccountLockTiShiDialog extends Dialog {
    /**
     * Assigned in onCreate; stays null until the dialog is created.
     */
    TextView tv_content;
    private LayoutInflater inflater;
    private String mMes;
    private Context context;

    public onSelectLisenter lisenter;

    public void setLisenter(onSelectLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface onSelectLisenter {
        void onSelect(String msg);
    }

    /**
     * Default theme; the message becomes the tv_info title text.
     */
    public AccountLockTiShiDialog(Context context, String msg) {
        super(context);
        this.context = context;
        this.mMes = msg;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * DialogStyleFull_tishi theme with no message, so tv_info keeps the layout's text.
     */
    public AccountLockTiShiDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Requires onCreate to have run, because tv_content is looked up there. A null content is
     * ignored and leaves the current text in place.
     */
    public void setContext(String content) {
        if (content != null) {
            tv_content.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_ti_shiaccount_lock, null);
        Window window = getWindow();
        window.setContentView(view);
        TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
        TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        final EditText edt_ka_hao = (EditText) view.findViewById(R.id.edt_ka_hao);
        // The constructor message goes to the tv_info title, not to the input field.
        if (mMes != null && !mMes.equals("")) {
            txtinfo.setText(mMes);
        }
        txtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field or a missing listener skips the callback, but dismiss still runs,
                // so OK always closes the dialog.
                if (lisenter != null && !TextUtils.isEmpty(edt_ka_hao.getText().toString())) {
                    lisenter.onSelect(edt_ka_hao.getText().toString());
                }
                dismiss();
            }
        });
    }
}

/*
 * Shows a notice dialog from the dialog_account_tishi_time layout and fills its edt_ka_hao field
 * with the constructor message when that message is non-empty. The only interaction is the OK
 * text, which dismisses the dialog. The listener stored by setLisenter plays no part in that tap.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class AccountDialogTishiTime extends Dialog {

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
     * Default dialog theme; the message is later copied into the field if it is non-empty.
     */
    public AccountDialogTishiTime(Context context, String msg) {
        super(context);
        this.context = context;
        this.mMes = msg;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses DialogStyleFull_tishi and leaves mMes null, so the field keeps the layout's text.
     */
    public AccountDialogTishiTime(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater
                .inflate(R.layout.dialog_account_tishi_time, null);
        Window window = getWindow();
        window.setContentView(view);
        TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
        TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
        final EditText edt_ka_hao = (EditText) view.findViewById(R.id.edt_ka_hao);
        // An empty string is treated like null, and the layout text is kept.
        if (mMes != null && !mMes.equals("")) {
            edt_ka_hao.setText(mMes);
        }

        // OK only closes the dialog; the field content is never passed on.
        txtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a notice from the dialog_ti_shiaccount layout with a title taken from the constructor and
 * an input field. OK forwards the field text to onSelectLisenter only when a listener is set and
 * the text is non-empty, and it dismisses in every case.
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

public class AccountTiShiDialog extends Dialog {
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
     * Default dialog theme; a non-empty message replaces the tv_info text.
     */
    public AccountTiShiDialog(Context context, String msg) {
        super(context);
        this.context = context;
        this.mMes = msg;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Uses DialogStyleFull_tishi and sets no message, so tv_info keeps the layout's text.
     */
    public AccountTiShiDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater
                .inflate(R.layout.dialog_ti_shiaccount, null);
        Window window = getWindow();
        window.setContentView(view);
        TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
        TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
        final EditText edt_ka_hao = (EditText) view.findViewById(R.id.edt_ka_hao);
        // A null or empty message keeps the layout's title.
        if (mMes != null && !mMes.equals("")) {
            txtinfo.setText(mMes);
        }
        txtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed, without trimming. For example, "  " is non-empty and
                // is delivered. Dismiss follows regardless of whether the callback ran.
                if (lisenter != null && !TextUtils.isEmpty(edt_ka_hao.getText().toString())) {
                    lisenter.onSelect(edt_ka_hao.getText().toString());
                }
                dismiss();
            }
        });
    }
}

/*
 * Prompt dialog that inflates its own layout with a cancel button and an OK button. Cancel only
 * dismisses the dialog. OK dismisses first and then notifies the optional Lisenter, which can be
 * set through the public field or setLisenter at any time before the click.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class HuiZhenDialog extends AlertDialog {
    private Context context;
    private LayoutInflater inflater;
    private String mMes;


    public HuiZhenDialog(Context context) {
        super(context);
        this.context = context;
        // The inflater is fetched once here and used in onCreate to build the content view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    /**
     * Read at click time, so a null listener makes OK behave like cancel.
     */
    public Lisenter mLisenter;

    public void setLisenter(Lisenter mLisenter) {
        this.mLisenter = mLisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_hui_zhen_tishi, null);
        setContentView(v);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuiZhenDialog.this.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiZhenDialog.this.dismiss();
                if (mLisenter != null) {
                    mLisenter.onOkClick();
                }
            }
        });
        // Touching outside the dialog cancels it, with no listener call.
        setCanceledOnTouchOutside(true);
    }


    public interface Lisenter {
        void onOkClick();
    }
}

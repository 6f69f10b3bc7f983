/*
 * Shows a confirmation dialog with a total, a bill time and a tick box that has to be checked
 * before the OK text does anything. The constructors store the text and the inflater. onCreate
 * builds the view and wires three listeners: the tick toggle, cancel and OK. The isSelected flag
 * is shared between the tick and OK listeners and gates the Lisenter callback, which therefore has
 * to be set through setLisenter before OK is tapped. Cancel only dismisses.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class AccountCommitDialog  extends Dialog {
    private LayoutInflater inflater;
    private String mMes;
    private Context context;
    String time;
    Lisenter lisenter;
    /**
     * Starts unticked, which matches the icon and OK text colour that onCreate sets first. Only
     * the tick listener changes it, and only the OK listener reads it.
     */
    boolean isSelected=false;
    public interface Lisenter{
        void onOkClick();
    }
    /**
     * Uses the default dialog theme, unlike the one-argument constructor. tatal fills tv_tatal,
     * and time is shown after a fixed label; each is applied only when non-null.
     */
    public AccountCommitDialog(Context context,String tatal,String time) {
        super(context);
        this.context=context;
        this.mMes = tatal;
        this.time =time;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Leaves mMes and time null, so onCreate keeps whatever text the layout gives tv_tatal and
     * tv_time.
     */
    public AccountCommitDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setLisenter(Lisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater
                .inflate(R.layout.dialog_account_commit, null);
        TextView tv_time=(TextView)view.findViewById(R.id.tv_time);
        TextView tv_tatal=(TextView)view.findViewById(R.id.tv_tatal);
        final TextView tv_ok=(TextView)view.findViewById(R.id.tv_ok);
        final ImageView iv_is_selected=(ImageView)view.findViewById(R.id.iv_is_selected);
        // The initial look must agree with isSelected being false: the unticked icon, and the OK
        // text in its inactive colour.
        iv_is_selected.setBackgroundResource(R.drawable.icon_weiqueding);
        tv_ok.setTextColor(Color.parseColor("#9EA9AF"));
        iv_is_selected.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Flips the flag first, then repaints both views from it, so the icon and the OK
                // colour never drift apart from the state.
                isSelected = !isSelected;
                if(isSelected){
                    iv_is_selected.setBackgroundResource(R.drawable.icon_click);
                    tv_ok.setTextColor(Color.parseColor("#58C8DC"));
                }else{
                    iv_is_selected.setBackgroundResource(R.drawable.icon_weiqueding);
                    tv_ok.setTextColor(Color.parseColor("#9EA9AF"));
                }
            }
        });
        if(mMes!=null){
            tv_tatal.setText(mMes);
        }
        if(time!=null){
            tv_time.setText("账单时间："+time);
        }
        final Window window = getWindow();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while unticked does nothing and leaves the dialog open. When ticked, the
                // dialog is not dismissed here either, so closing it is up to the listener.
                if(isSelected) {
                    if (lisenter != null) {
                        lisenter.onOkClick();
                    }
                }
            }
        });

        window.setContentView(view);
        // 点击外边不消失
        setCanceledOnTouchOutside(false);
    }
}

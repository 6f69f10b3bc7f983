/*
 * Shows a full-screen notice that back and outside touches cannot close. Its text and click
 * handler are set through setters before the first show. onCreate inflates the layout by hand,
 * replaces the default tip and bottom texts only when non-empty strings were given, and routes a
 * tap on the bottom text to the CallBack. The dialog does not dismiss itself, so closing it is
 * left to the callback.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.CallBack;

/**
 * 新用户提示弹出框
 */
public class NewUserDialog extends Dialog {

    private Context context;
    private LayoutInflater inflater;//转化成view对象
    private TextView tvTips;
    private String title;
    private String bottom;

    private CallBack mCallBack;

    /**
     * 回调函数
     * @param mCallBack
     */
    public void setCallback(CallBack mCallBack){
        this.mCallBack = mCallBack;
    }

    /**
     * 设置提示的内容
     * @param title
     */
    public void setTips(String title){
        this.title = title;
    }

    /**
     * 设置底部文字
     * @param bottom
     */
    public void setBottom(String bottom){
        this.bottom = bottom;
    }

    public NewUserDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        // With both flags false, back and outside touches are ignored, and only code can close the
        // dialog.
        this.setCancelable(false);// true为点击返回键和对话框外部可以关闭对话
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent means the layout's root layout parameters are not applied. The view is
        // then set directly as the window content.
        View view = inflater.inflate(R.layout.dialog_new_user_layout,null);
        getWindow().setContentView(view);

        tvTips = (TextView) view.findViewById(R.id.tvTips);
        // Null or empty keeps the tip text from the layout file. The same rule holds for the
        // bottom text below.
        if(!TextUtils.isEmpty(title)){
            tvTips.setText(title);
        }

        TextView tvEnterHome = (TextView) view.findViewById(R.id.tvEnterHome);
        if(!TextUtils.isEmpty(bottom)){
            tvEnterHome.setText(bottom);
        }

        //设置点击事件
        tvEnterHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap does nothing and the dialog stays open.
                if(mCallBack!=null){
                    mCallBack.callBack();
                }
            }
        });
    }
}

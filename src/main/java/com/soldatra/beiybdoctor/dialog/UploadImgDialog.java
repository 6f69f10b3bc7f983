/*
 * Shows a loading layout in a full-style dialog while an image uploads. UploadImgMananger creates,
 * shows and hides it.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.soldatra.beiybdoctor.R;

/**
 * 上传图片加载Dialog
 */
public class UploadImgDialog extends Dialog {

    /**
     * 布局填充器
     */
    private LayoutInflater inflater;

    public UploadImgDialog(Context context) {
        super(context, R.style.DialogStyleFull_tishi);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_load_img, null);
        getWindow().setContentView(view);
        // Outside taps do not close it, so it stays up until code hides it, for example through
        // UploadImgMananger.hideDialog.
        setCanceledOnTouchOutside(false);
    }

}

/*
 * Shows an inflated layout with one progress bar, and the caller pushes values into it through
 * setProgress. A touch outside closes it. The two-argument constructor also stores the message it
 * is given.
 */
package com.soldatra.beiybdoctor.dialog.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.soldatra.beiybdoctor.R;

public class DownLoadDialog extends AlertDialog {

    private LayoutInflater inflater;
    private Context context;
    private String mMes;
    ProgressBar progressBar;

    public DownLoadDialog(Context context, String mes) {
        super(context, R.style.NetDialog);
        this.context = context;
        this.mMes = mes;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public DownLoadDialog(Context context) {
        super(context, R.style.NetDialog);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated here and not in the constructor, so progressBar stays null until
        // the dialog is first shown.
        View view = inflater.inflate(R.layout.dialog_down_load, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_main_download);


        setContentView(view);

        setCanceledOnTouchOutside(true);
    }

    /**
     * The value goes straight to ProgressBar, which clamps it to its own range. Because
     * progressBar is only found in onCreate, this must be called after the dialog has been shown.
     */
    public void setProgress(int mm) {
        progressBar.setProgress(mm);
    }


}

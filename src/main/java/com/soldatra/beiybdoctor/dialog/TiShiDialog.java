/*
 * Shows one message with a single OK button that dismisses the dialog. Touching outside the dialog
 * also dismisses it.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

/**
 * 提示框
 */
public class TiShiDialog extends AlertDialog {

	private Context context;

	/** 布局填充器*/
	private LayoutInflater inflater;

	/** 提示文字*/
	private String mMes;

	/**
	 * The message given here replaces the text in the tv_info view when onCreate runs.
	 */
	public TiShiDialog(Context context, String mes) {
		super(context,R.style.NetDialog);
		this.context = context;
		this.mMes = mes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public TiShiDialog(Context context) {
		super(context,R.style.NetDialog);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_tishi, null);
		setContentView(view);

		TextView okView = view.findViewById(R.id.tv_ok);
		TextView textView = view.findViewById(R.id.tv_info);
		// A null or empty message, which is what the one-argument constructor leaves, keeps
		// whatever text the dialog_tishi layout defines.
		if(mMes != null && !mMes.equals("")){
			textView.setText(mMes);
		}
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TiShiDialog.this.dismiss();
			}
		});
		this.setCanceledOnTouchOutside(true);

	}

}

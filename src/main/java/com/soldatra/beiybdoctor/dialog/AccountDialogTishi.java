/*
 * Shows a notice dialog from the dialog_account_tishi layout, in which the OK text only dismisses
 * the dialog. A non-empty message passed to the constructor is written into the edt_ka_hao field.
 * The listener stored by setLisenter is not involved in the OK tap, which closes the dialog
 * without reading the field.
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

public class AccountDialogTishi extends Dialog {
	private LayoutInflater inflater;
	private String mMes;
	private Context context;

	public onSelectLisenter lisenter;

	public interface onSelectLisenter {
		void onSelect(String msg);
	}

	public void setLisenter(onSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	/**
	 * Uses the default dialog theme. The one-argument constructor instead uses
	 * DialogStyleFull_tishi and leaves the message null.
	 */
	public AccountDialogTishi(Context context, String msg) {
		super(context);
		this.context = context;
		this.mMes = msg;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AccountDialogTishi(Context context) {
		super(context, R.style.DialogStyleFull_tishi);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = inflater
				.inflate(R.layout.dialog_account_tishi, null);
		Window window = getWindow();
		window.setContentView(view);
		TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
		TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
		final EditText edt_ka_hao=(EditText)view.findViewById(R.id.edt_ka_hao);
		// A null or empty message leaves the field with whatever text the layout defines.
		if (mMes != null && !mMes.equals("")) {
			edt_ka_hao.setText(mMes);
		}

		txtbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing is the only effect; the field's content is not read.
				dismiss();
			}
		});
	}
}

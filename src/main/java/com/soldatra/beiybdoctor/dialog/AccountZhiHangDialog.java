/*
 * Prompts for a single line of text in the dialog_account_zhihang layout. The field is pre-filled
 * from the constructor, the cursor is placed at its end, and the soft keyboard opens 500 ms after
 * onCreate. OK hands the field text, or an empty string when the field is blank, to
 * onSelectLisenter and then dismisses. Cancel just dismisses. No validation is applied to the
 * text.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;

public class AccountZhiHangDialog extends Dialog {
	private LayoutInflater inflater;
	private String mMes;
	private Context context;

	public void setLisenter(onSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public onSelectLisenter lisenter;

	public interface onSelectLisenter {
		void onSelect(String msg);
	}

	/**
	 * Both constructors use DialogStyleFull_tishi; this one also supplies the text that pre-fills
	 * the field.
	 */
	public AccountZhiHangDialog(Context context, String msg) {
		super(context,R.style.DialogStyleFull_tishi);
		this.context = context;
		this.mMes = msg;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AccountZhiHangDialog(Context context) {
		super(context, R.style.DialogStyleFull_tishi);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = inflater
				.inflate(R.layout.dialog_account_zhihang, null);
		Window window = getWindow();
		window.setContentView(view);
		TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
		TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
		final EditText edt_ka_hao=(EditText)view.findViewById(R.id.edt_ka_hao);
		if (mMes != null && !mMes.equals("")) {
			edt_ka_hao.setText(mMes);
		}
		// Delays focus and the keyboard request by 500 ms so the dialog window has time to appear.
		// The Handler runs showKeyboard on the thread that ran onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard(edt_ka_hao);
			}
		}, 500);

		// Moves the cursor past any pre-filled text so typing appends to it.
		if(!TextUtils.isEmpty(edt_ka_hao.getText().toString())){
			edt_ka_hao.setSelection(edt_ka_hao.getText().length());
		}
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
		          dismiss();
			}
		});
		txtbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // With no listener, OK neither reports nor dismisses. A blank field is sent as an
                // empty string; any other text is sent unchanged and untrimmed.
                if(lisenter!=null) {
					if(edt_ka_hao.getText().toString()==null||edt_ka_hao.getText().toString().equals("")){
						lisenter.onSelect("");
					}else{
						lisenter.onSelect(edt_ka_hao.getText().toString());
					}

                    dismiss();
                }
			}
		});
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Focuses the field and requests the soft keyboard for it. A null view is ignored.
	 */
	public void showKeyboard(EditText view){
		if (view != null) {
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			InputMethodManager inputManager =
					(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, 0);
		}
	}

}

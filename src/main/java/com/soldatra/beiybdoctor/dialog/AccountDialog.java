/*
 * Prompts for a card number and passes accepted input to onSelectLisenter; after setIDCard(true)
 * it prompts for an ID card number instead. onCreate pre-fills the field from the constructor
 * text, moves the cursor to its end, and opens the soft keyboard after a 500 ms delay. The OK
 * handler validates the text and dismisses only when it delivers a value. setMyTitle and setIDCard
 * are read inside onCreate, so they take effect only if called before the dialog is first shown.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.utils.IDCardUtil;

import java.text.ParseException;

public class AccountDialog extends Dialog {
	private LayoutInflater inflater;
	private String mMes;
	private Context context;
	public onSelectLisenter lisenter;

	private String mTitle;
	/**
	 * False keeps the layout's input type and the card-length check. True switches the field to
	 * plain text and uses ID validation.
	 */
	private boolean isIDCard = false;

	public interface onSelectLisenter {
		void onSelect(String msg);
	}

	public AccountDialog(Context context) {
		super(context, R.style.DialogStyleFull_tishi);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AccountDialog(Context context, String msg) {
		super(context, R.style.DialogStyleFull_tishi);
		this.context = context;
		this.mMes = msg;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void setMyTitle(String myTitle){
		this.mTitle = myTitle;
	}

	public void setLisenter(onSelectLisenter lisenter) {
		this.lisenter = lisenter;
	}

	public void setIDCard(boolean isIDCard){
		this.isIDCard = isIDCard;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = inflater
				.inflate(R.layout.dialog_account, null);
		Window window = getWindow();
		window.setContentView(view);
		TextView txtbtn = (TextView) view.findViewById(R.id.tv_ok);
		TextView txtinfo = (TextView) view.findViewById(R.id.tv_info);
		final EditText edt_ka_hao=(EditText)view.findViewById(R.id.edt_ka_hao);

		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		if(!TextUtils.isEmpty(mTitle)){
			txtinfo.setText(mTitle);
		}

		// Replaces whatever input type the layout sets with plain text.
		if(isIDCard){
			edt_ka_hao.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		if (mMes != null && !mMes.equals("")) {
			edt_ka_hao.setText(mMes);
		}
		// Places the cursor after any pre-filled text; for example, a 16-character value puts it
		// at index 16.
		if(!TextUtils.isEmpty(edt_ka_hao.getText().toString())) {
			edt_ka_hao.setSelection(edt_ka_hao.getText().length());
		}
		// Gives the window 500 ms to appear before focus and the keyboard are requested. The
		// Handler posts back to the thread running onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyboard(edt_ka_hao);
			}
		}, 500);

		txtbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener set, an OK tap does nothing, not even dismiss. An empty field
				// is reported as an empty string and closes the dialog without validation.
				if (lisenter != null) {
					if(edt_ka_hao.getText().toString()==null|| edt_ka_hao.getText().toString().equals("")){
						lisenter.onSelect("");
						dismiss();
					}else{
						// ID mode requires the trimmed text to pass IDCardUtil.IDCardValidate. On
						// failure a toast is shown and the dialog stays open. A ParseException is
						// only printed, which also leaves the dialog open.
						if(isIDCard){
							String c = edt_ka_hao.getText().toString().trim();
							try {
								if(IDCardUtil.IDCardValidate(c)){
									lisenter.onSelect(c);
									dismiss();
								}else{
									Toast.makeText(context, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}else{
							// Card mode checks only the untrimmed length, which must be 16, 17 or
							// 19. For example, 18 characters shows a toast and keeps the dialog
							// open. The characters themselves are not checked.
							if (edt_ka_hao.getText().toString().length()!=19&&edt_ka_hao.getText().toString().length()!=17&&edt_ka_hao.getText().toString().length()!=16) {
								Toast.makeText(getContext(),"请输入正确的卡号",Toast.LENGTH_LONG).show();
							}else{
								lisenter.onSelect(edt_ka_hao.getText().toString());
								dismiss();
							}
						}
					}

				}

			}
		});
		setCanceledOnTouchOutside(false);
	}
	/**
	 * Gives the field focus, then asks the input method manager to show the soft keyboard for it.
	 * A null view is ignored.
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

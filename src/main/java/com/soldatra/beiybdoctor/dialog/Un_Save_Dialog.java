/*
 * Asks a yes/no question under the given title and passes the answer to DialogClick2 before
 * dismissing. Back presses and outside taps are disabled, so the two buttons are the only way to
 * close it. The listener comes from the three-argument constructor or from setDialogClick.
 */
package com.soldatra.beiybdoctor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class Un_Save_Dialog extends Dialog {

	private Button btn_ok;
	private Button btn_cancel;
	private TextView tv_title;
	
	public DialogClick2 dialogClick;
	
	View view;
	
	Context context;
	
	Window mWindow;
	
	private String nameString;
	private String titleString;
	
	public Un_Save_Dialog(Context context,DialogClick2 dialogClick,String titleString) {
		super(context);
		this.context=context;
		this.dialogClick=dialogClick;
		this.titleString=titleString;
		// The window setup runs in the constructor, before onCreate. requestWindowFeature is
		// called before the content view is set.
		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.dialog_un_save_layout);

	}
	public Un_Save_Dialog(Context context,String titleString) {
		super(context);
		this.context=context;
		this.titleString=titleString;
		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.dialog_un_save_layout);

	}
	public void setDialogClick(DialogClick2 dialogClick){
		this.dialogClick=dialogClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_un_save_layout);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The title is applied once, in onCreate, from the string given to the constructor.
		tv_title.setText(titleString);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// dialogClick is called without a null check. After the two-argument constructor,
				// setDialogClick must be called before either button is pressed.
				dialogClick.dialogOk();
				dismiss();
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogClick.dialogCancel();
				dismiss();
			}
		});

	}

}

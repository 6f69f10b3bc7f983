/*
 * Shows a non-cancellable two-button dialog with a caller-supplied title and forwards the taps to
 * a DialogClick2. OK calls dialogOk and cancel calls dialogCancel, each followed by dismiss. Both
 * constructors configure the window (transparent background, no title, no cancel by back key or
 * outside touch) and set the layout. onCreate sets the layout again and binds the title and
 * buttons. The DialogClick2 must be given through the constructor or setDialogClick before either
 * button is tapped.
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

/**
 * 帐户冲突dialog
 *
 */

public class Acount_Conflict_Dialog extends Dialog{

	private Button btn_ok,btn_cancel;

	private String nameString;

	public DialogClick2 dialogClick;

	private String titleString;

	Window mWindow;

	Context context;

	private TextView tv_title;

	 View view;

	/**
	 * Leaves dialogClick unset, so setDialogClick has to supply it before a button is tapped.
	 */
	public Acount_Conflict_Dialog(Context context,String titleString) {
		super(context);

		this.context = context;

		this.titleString = titleString;

		mWindow = this.getWindow();
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		// Comes before the window's setContentView, because the platform accepts feature requests
		// only before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.dialog_acount_conflict_layout);

	}

	public Acount_Conflict_Dialog(Context context, DialogClick2 dialogClick,
								  String titleString) {
		super(context);

		this.context = context;

		this.dialogClick = dialogClick;

		this.titleString = titleString;

		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.dialog_acount_conflict_layout);

	}

	public void setDialogClick(DialogClick2 dialogClick) {

		this.dialogClick = dialogClick;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		// Sets the layout again so the findViewById calls below resolve views in the content
		// actually shown.
		setContentView(R.layout.dialog_acount_conflict_layout);

		tv_title = (TextView) findViewById(R.id.tv_title);

		// A null title shows as empty text.
		tv_title.setText(titleString);

		btn_ok = (Button) findViewById(R.id.btn_ok);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);


		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The callback runs before dismiss, so the receiver sees the dialog still showing.
				dialogClick.dialogOk();

				dismiss();
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same order as OK: notify first, then close.
				dialogClick.dialogCancel();

				dismiss();
			}
		});



	}


}

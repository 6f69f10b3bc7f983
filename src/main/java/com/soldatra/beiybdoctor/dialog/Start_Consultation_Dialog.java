/*
 * Offers two call choices, one for a named doctor and one for a service station, and reports the
 * choice through DialogClick2. The doctor row fires dialogOk and the station row fires
 * dialogCancel, and each then dismisses the dialog. Names given through setDoctorHospitalName are
 * inserted into the labels when onCreate runs. Empty names fall back to the plain labels "呼叫医生"
 * and "呼叫服务站".
 */
package com.soldatra.beiybdoctor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseDailog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;

public class Start_Consultation_Dialog extends BaseDailog {

	public DialogClick2 mDialogClick2;

	View view;

	Context context;

	Window mWindow;

	private TextView mTvDoctorName;
	private TextView mTvHospitalName;
	private String mDoctorName;
	private String mHospitalName;

	public Start_Consultation_Dialog(Context context, DialogClick2 mDialogClick2) {
		super(context);
		this.context = context;
		this.mDialogClick2 = mDialogClick2;
		// The window gets a transparent background and no title bar. requestWindowFeature has to
		// come before content is set, and onCreate later replaces this content with
		// start_consultation_dialog.
		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.ok_cancel_dialog);

	}

	public Start_Consultation_Dialog( Context context) {
		super(context);
		this.context = context;
		mWindow = this.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.ok_cancel_dialog);

	}

	/**
	 * Only stores the names. They are read in onCreate, so call this before the dialog is first
	 * shown.
	 */
	public void setDoctorHospitalName(String doctorName, String hospitalName){
		this.mDoctorName = doctorName;
		this.mHospitalName = hospitalName;
	}

	public void setDialogClick(DialogClick2 dialogClick){
		this.mDialogClick2 = dialogClick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_consultation_dialog);
		mTvDoctorName = findViewById(R.id.tv_doctor_name);
		mTvHospitalName = findViewById(R.id.tv_hospital_name);
		if (!TextUtils.isEmpty(mDoctorName)) {
			mTvDoctorName.setText("呼叫 “" + mDoctorName + "” 医生");
		} else {
			mTvDoctorName.setText("呼叫医生");
		}
		if (!TextUtils.isEmpty(mHospitalName)) {
			mTvHospitalName.setText("呼叫 “" + mHospitalName + "” 服务站");
		} else {
			mTvHospitalName.setText("呼叫服务站");
		}
		findViewById(R.id.relative_doctor_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The listener is null after the one-argument constructor unless setDialogClick
				// was called. In that case the tap only dismisses the dialog.
				if (mDialogClick2 != null) {
					mDialogClick2.dialogOk();
				}
				dismiss();
			}
		});

		findViewById(R.id.relative_center_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mDialogClick2 != null) {
					mDialogClick2.dialogCancel();
				}
				dismiss();
			}
		});

	}

}

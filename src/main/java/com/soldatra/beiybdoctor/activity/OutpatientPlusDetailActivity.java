/*
 * Shows the details of one appointment passed in through the launching Intent, and lets the user
 * cancel it while its status is "ready". actionStart packs the appointment into the Intent and
 * starts this screen for a result. onCreate binds the views, sets up the title bar, then fills
 * every field from that extra. Tapping cancel toggles a confirmation dialog whose OK sends a
 * cancel request. On success the same appointment is returned with RESULT_OK and the screen
 * closes.
 */
package com.soldatra.beiybdoctor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.OutpatientPlusResultBean;
import com.soldatra.beiybdoctor.dialog.Ok_Cancel_Dialog;
import com.soldatra.beiybdoctor.myinterface.DialogClick2;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.ToastUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class OutpatientPlusDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_doctor_name)
    TextView mTvDoctorName;
    @Bind(R.id.tv_hospital_name)
    TextView mTvHospitalName;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_cost)
    TextView mTvFee;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_name)
    TextView mTvPatientName;
    @Bind(R.id.tv_phone)
    TextView mTvPhone;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Set once in initData from the launching Intent; cancelAppointment reads its id and hands the
     * same object back to the caller.
     */
    private OutpatientPlusResultBean.AppointmentsBean mAppointmentsBean;


    /**
     * Key used both for the incoming appointment extra and for the result extra, so the caller
     * reads the returned appointment under the same key.
     */
    public static String EXTRA_OUTPATIENT_PLUS_DETAIL = "OutpatientPlusDetail";
    /**
     * Built on the first cancel tap and reused on every later one.
     */
    private Ok_Cancel_Dialog mOk_cancel_dialog;


    /**
     * Uses request code 1, so the calling activity's onActivityResult sees 1 with RESULT_OK after
     * a successful cancellation; the bean travels as a Serializable extra, matching the
     * getSerializableExtra read in initData.
     */
    public static void actionStart(Activity activity, OutpatientPlusResultBean.AppointmentsBean appointmentsBean) {
        Intent intent = new Intent(activity, OutpatientPlusDetailActivity.class);
        intent.putExtra(EXTRA_OUTPATIENT_PLUS_DETAIL, appointmentsBean);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outpatient_plus_detail);
        // Binding must come before initView and initData, since both write to the bound TextViews.
        ButterKnife.bind(this);

        initView();

        initData();


    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        mAppointmentsBean = (OutpatientPlusResultBean.AppointmentsBean) getIntent().getSerializableExtra(EXTRA_OUTPATIENT_PLUS_DETAIL);

        // With no appointment extra, return early and leave every field as the layout defines it.
        if (mAppointmentsBean == null) {
            return;
        }

        // Dividing by 100.0 keeps the fraction, so a fee of 1550 becomes 15.5.
        Double fee = mAppointmentsBean.fee / 100.0;

        mTvDoctorName.setText(mAppointmentsBean.doctor.real_name);
        mTvHospitalName.setText(mAppointmentsBean.doctor.hospital_name);
        mTvDate.setText(mAppointmentsBean.schedule_date);
        mTvTime.setText(mAppointmentsBean.schedule_time);

        // Uses the default locale's grouping and decimal symbols, so a fee of 123450 becomes
        // 1234.5 and shows as "1,234.5" in an English locale.
        mTvFee.setText(NumberFormat.getInstance().format(fee));

        mTvAddress.setText(mAppointmentsBean.address);
        mTvPatientName.setText(mAppointmentsBean.patient.name);
        mTvPhone.setText(mAppointmentsBean.patient.phone);

        // The cancel button is visible only when status is exactly "ready"; any other status hides
        // it.
        if (mAppointmentsBean.status.equals("ready")) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTitle.setText("加号详情");
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // The OK callback triggers cancelAppointment; the cancel callback does nothing and
                // just lets the dialog close.
                if (mOk_cancel_dialog == null) {
                    mOk_cancel_dialog = new Ok_Cancel_Dialog(mContext, new DialogClick2() {
                        @Override
                        public void dialogOk() {
                            cancelAppointment();
                        }

                        @Override
                        public void dialogCancel() {

                        }
                    }, "确定取消吗？", "", "取消", "确定");


                }
                // A second tap while the dialog is up closes it instead of showing it again.
                if (mOk_cancel_dialog.isShowing()) {
                    mOk_cancel_dialog.dismiss();
                } else {
                    mOk_cancel_dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void cancelAppointment() {
        Map<String, String> map = new HashMap<>();
        // The request body carries only status "cancel"; the appointment id is turned into a
        // string by concatenation and sent separately.
        map.put("status", "cancel");
        Network.getYaoDXFApi()
                .cancelAppoints(mAppointmentsBean.id + "", map)
                .compose(RxHelper.<EmptyBean>handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, true) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                        // On success, return the same appointment under the extra key with
                        // RESULT_OK, then close this screen.
                        ToastUtils.toastShow(mContext, "取消成功");
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_OUTPATIENT_PLUS_DETAIL, mAppointmentsBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure, show the returned message and keep the screen open so cancel
                        // can be tried again.
                        ToastUtils.toastShow(mContext, message);
                    }
                });
    }
}

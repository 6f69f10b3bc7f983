/*
 * Lets the user pick a receiving doctor and a referral date, then returns both to the caller
 * without any network request. The hospital id and name arrive as the extras to_hospital_id and
 * to_hospital_name and are forwarded to SortDoctorActivity. That activity's result, under request
 * code 1006, fills mDoctorId and the doctor label. The date comes from a three-column picker
 * dialog preset to today and is converted to milliseconds. Saving requires a doctor; the date
 * stays 0 if none is chosen.
 */
package com.soldatra.beiybdoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.base.BaseActivity;
import com.soldatra.beiybdoctor.dialog.picker.Left_Middle_Right_Dialog;
import com.soldatra.beiybdoctor.model.RequestCode;
import com.soldatra.beiybdoctor.myinterface.YMDDialogClick;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.Calendar;

/**
 * 转诊 选择接诊医生
 */

public class TransferSelectDoctorActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    TextView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.tv_transfer_doctor)
    TextView mTvTransferDoctor;
    @Bind(R.id.linear_transfer_doctor_layout)
    LinearLayout mLinearTransferDoctorLayout;
    @Bind(R.id.tv_transfer_date)
    TextView mTvTransferDate;
    @Bind(R.id.linear_transfer_date_layout)
    LinearLayout mLinearTransferDateLayout;
    private Calendar mCalendar;
    /**
     * Today's year, month and day as picker labels with 年, 月 and 日 suffixes. They are used only to
     * preset the dialog.
     */
    private String currentYear = "";
    private String currentMonth = "";
    private String currentDay = "";
    private String mDoctorId;
    private String mHospitalName;
    private String mHospitalId;
    /**
     * Chosen referral date in milliseconds from TimeUtil. It stays 0L until a date is picked and
     * is returned unchanged.
     */
    private Long mTransferMillions = 0L;
    /**
     * Kept in a field because the dialog's own callbacks dismiss it through this reference.
     */
    private Left_Middle_Right_Dialog mLeft_middle_right__dialog;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_doctor_layout);
        ButterKnife.bind(this);
        initTitle(R.color.title_bg);
        initTitleleft(mIvBack);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mTvTitle.setText("选择接诊医生");
    }

    private void initListener() {

    }

    private void initData() {
        mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        currentYear = year + "年";
        // Calendar.MONTH counts from zero, so 1 is added to get 1 to 12 before the text goes
        // through CustomTools.twoLength.
        int month = mCalendar.get(Calendar.MONTH)+1 ;
        currentMonth = CustomTools.twoLength(month+"") + "月";
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        currentDay = CustomTools.twoLength(day+"") + "日";
        // If the caller sent no such extras these are null, and null is forwarded to
        // SortDoctorActivity.
        mHospitalId = getIntent().getStringExtra("to_hospital_id");
        mHospitalName = getIntent().getStringExtra("to_hospital_name");
    }

    @Override
    public void init() {

    }

    @OnClick({R.id.iv_back, R.id.linear_transfer_doctor_layout, R.id.linear_transfer_date_layout,R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_transfer_doctor_layout: //选择接诊医生
                Intent selectDoctor = new Intent(mContext,SortDoctorActivity.class);
                selectDoctor.putExtra("id",mHospitalId);
                selectDoctor.putExtra("title",mHospitalName);
                // Request code 1006 must match the check in onActivityResult, or the chosen doctor
                // is ignored.
                selectDoctor.putExtra("justChoose",true);
                startActivityForResult(selectDoctor,RequestCode.TRANSFER_DOCTOR_REQUEST);
                break;
            case R.id.linear_transfer_date_layout:  //选择转诊日期
                selectTransferDate();
                break;
            case R.id.tv_save:  //记录数据且返回，不做网络请求
                saveAction();
                break;
        }
    }

    /**
     * 记录选定的数据且返回上一个页面
     */
    private void saveAction() {
        // Only the doctor is checked; an unpicked date is returned as 0.
        if (TextUtils.isEmpty(mDoctorId)){
            Toast.makeText(mContext,"请选择接诊医生",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("doctor_id", mDoctorId);
        // Sent as a long extra, since mTransferMillions is a Long.
        intent.putExtra("transfer_date", mTransferMillions);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 选择转诊日期
     */
    private void selectTransferDate() {
        mLeft_middle_right__dialog = new Left_Middle_Right_Dialog(mContext, "请选择转诊日期", new YMDDialogClick() {
            @Override
            public void okClick(String year, String month, String day) {
                LogUtil.dmsg("选中的："+year+"===="+":"+month+"===="+":"+day );
                // The picker values are joined as display text, for example YYYY年MM月DD日.
                String times = year + month + day;
                mTvTransferDate.setText(times);
                mTvTransferDate.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));

                // Replacing the suffixes turns YYYY年MM月DD日 into YYYY-MM-DD, the form the
                // yyyy-MM-dd pattern expects.
                String replaceTimeNormal = times.replace("年", "-").replace("月", "-").replace("日", "");
                LogUtil.dmsg("时间戳："+TimeUtil.getMillisFormTime(replaceTimeNormal,"yyyy-MM-dd"));
                mTransferMillions = TimeUtil.getMillisFormTime(replaceTimeNormal,"yyyy-MM-dd");

                mLeft_middle_right__dialog.dismiss();
            }

            @Override
            public void cancelClick() {
                mLeft_middle_right__dialog.dismiss();
            }
        });
        // The day list is built for the current year and month; the dialog refills it when the
        // user picks another year or month.
        mLeft_middle_right__dialog.setData(CustomTools.getYearAhead_100(), CustomTools.getMonth(),
                CustomTools.getDay(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1));
        mLeft_middle_right__dialog.setDefaultValue(currentYear, currentMonth, currentDay);
        mLeft_middle_right__dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled pick keeps the earlier
        // doctor.
        if (resultCode == RESULT_OK && requestCode == RequestCode.TRANSFER_DOCTOR_REQUEST){  //选择接诊医生
            if (data != null){
                // The id extra is parsed as an int and turned back into a string. A non-numeric or
                // missing value makes parseInt throw.
                int id = Integer.parseInt(data.getStringExtra("id"));
                String name = data.getStringExtra("name");  //医生名称
                mDoctorId = String.valueOf(id);
                LogUtil.dmsg("医生的id："+id+"===获取医生的名称："+name);
                mTvTransferDoctor.setText(name);
                mTvTransferDoctor.setTextColor(ContextCompat.getColor(mContext, R.color.tv_one));
            }
        }
    }
}

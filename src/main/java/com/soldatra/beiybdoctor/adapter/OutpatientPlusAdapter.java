/*
 * Binds appointment beans into BaseQuickAdapter rows, showing patient name, the doctor's hospital,
 * schedule date and time, and a status label from getStatusName.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.OutpatientPlusResultBean;

/**
 * Description:门诊+预约
 */
public class OutpatientPlusAdapter extends BaseQuickAdapter<OutpatientPlusResultBean.AppointmentsBean, BaseViewHolder> {
    public OutpatientPlusAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OutpatientPlusResultBean.AppointmentsBean item) {
        // Reads the nested patient and doctor objects directly, so both must be present in every
        // item.
        helper.setText(R.id.tv_patient_name, item.patient.name)
                .setText(R.id.tv_hospital_name, item.doctor.hospital_name)
                .setText(R.id.tv_date, item.schedule_date)
                .setText(R.id.tv_time, item.schedule_time)
                .setText(R.id.tv_status_name, getStatusName(item.status));
    }

    /**
     * Maps status codes to labels; "cancel" and "fail" share one label, and any other code shows
     * an empty string.
     */
    private String getStatusName(String status) {
        String statusName = "";
        switch (status) {
            case "not_paid":
                statusName = "待支付";
                break;
            case "ready":
                statusName = "待就诊";
                break;
            case "done":
                statusName = "已结束";
                break;
            case "cancel":
            case "fail":
                statusName = "已取消";
                break;
        }
        return statusName;
    }
}

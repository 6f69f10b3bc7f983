/*
 * Binds each hospital entry to a row showing its address and name, with BaseQuickAdapter inflating
 * the given layout and calling convert for each item.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.HospitalListResultBean;

public class SelectHospitalAdapter extends BaseQuickAdapter<HospitalListResultBean.ObjectsBean, BaseViewHolder> {

    public SelectHospitalAdapter() {
        super(R.layout.item_select_hospital_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HospitalListResultBean.ObjectsBean item) {
        // ll_edit and tv_edit_schedule are registered as child clicks, so taps on them go to the
        // adapter's item-child click listener.
        helper.setText(R.id.tv_address,item.address).setText(R.id.tv_hospital_name,item.name).addOnClickListener(R.id.ll_edit).addOnClickListener(R.id.tv_edit_schedule);
    }
}

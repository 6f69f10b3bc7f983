/*
 * Binds doctor beans to rows through BaseQuickAdapter. It highlights the doctor whose real_name
 * equals the name given to setDoctorName, using colour #58C8DC and a visible selection icon; all
 * other rows get #545454 and a hidden icon.
 */
package com.soldatra.beiybdoctor.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.UnionDoctorListBean;

import java.util.List;

/**
 * 医生列表
 */

public class HuiZhengDoctorAdapter extends BaseQuickAdapter<UnionDoctorListBean.ObjectsBean, BaseViewHolder> {

    /**
     * Empty by default, which means no row is highlighted. It must stay non-null, because convert
     * calls equals on it.
     */
    String doctorName="";
    public HuiZhengDoctorAdapter(int layoutResId, @Nullable List<UnionDoctorListBean.ObjectsBean> data) {
        super(layoutResId, data);
    }
    /**
     * Takes effect only for rows bound afterwards; already bound rows keep their colours until
     * they are bound again.
     */
    public void setDoctorName(String doctorName){
        this.doctorName=doctorName;
    }
    @Override
    protected void convert(BaseViewHolder helper, UnionDoctorListBean.ObjectsBean item) {
        if(item!=null){
            TextView tv_name=helper.getView(R.id.tv_name);
            ImageView iv_is_selected=helper.getView(R.id.iv_is_selected);
            TextView tv_title=helper.getView(R.id.tv_title);
            tv_name.setText(item.real_name);
            tv_title.setText(item.title);
            // Both branches set the colours and the icon visibility because recycled rows may
            // still carry the highlighted state. INVISIBLE keeps the icon's space, so names line
            // up.
            if(!doctorName.equals("") && doctorName.equals(item.real_name)){
                tv_name.setTextColor(Color.parseColor("#58C8DC"));
                tv_title.setTextColor(Color.parseColor("#58C8DC"));
                iv_is_selected.setVisibility(View.VISIBLE);
            }else{
                tv_name.setTextColor(Color.parseColor("#545454"));
                tv_title.setTextColor(Color.parseColor("#545454"));
                iv_is_selected.setVisibility(View.INVISIBLE);
            }
        }

    }
}

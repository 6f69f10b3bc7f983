/*
 * Lists provinces by name and marks the one chosen through setSelectPosetion with a highlight
 * colour and a visible tick, while every other row gets a grey colour and a hidden tick.
 * setSelectPosetion only stores the choice and does not refresh the list itself.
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
import com.soldatra.beiybdoctor.bean.resultbean.ProvinceResultBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<ProvinceResultBean.Province, BaseViewHolder> {

    /**
     * The selected province is matched to rows by name rather than by object, so a different
     * object with an equal name still counts as selected.
     */
    ProvinceResultBean.Province selectBean;
    public void setSelectPosetion(ProvinceResultBean.Province bean) {
        this.selectBean = bean;
    }

    public AddressAdapter(int layoutResId, @Nullable List<ProvinceResultBean.Province> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceResultBean.Province item) {
        // Rows with no item or no name are left unbound.
        if (item == null || item.getName() == null) {
            return;
        }
        TextView tv = (TextView) helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName());
        ImageView ivSelect = (ImageView) helper.getView(R.id.iv_is_selected);
        // While nothing is selected, the colour and the tick are not set here at all.
        if (selectBean!=null) {
            if (item.getName().equals(selectBean.getName())) {
                tv.setTextColor(Color.parseColor("#58C8DC"));
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(Color.parseColor("#545454"));
                ivSelect.setVisibility(View.INVISIBLE);
            }
        }

    }
}

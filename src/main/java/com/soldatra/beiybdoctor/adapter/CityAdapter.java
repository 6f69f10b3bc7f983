/*
 * Binds city names into rows. The city whose name equals the stored selection's gets an accent
 * colour and a visible check icon, while the others get grey text with the icon hidden.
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
import com.soldatra.beiybdoctor.bean.resultbean.CityResultBean;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityResultBean.City, BaseViewHolder> {
    CityResultBean.City selectBean;

    /**
     * Only stores the selection; rows show it after the caller refreshes the adapter.
     */
    public void setSelectPosetion(CityResultBean.City selectBean) {
        this.selectBean = selectBean;
    }

    public CityAdapter( int layoutResId, @Nullable List<CityResultBean.City> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CityResultBean.City item) {
        // Rows with a null item or name are skipped, so they keep whatever the recycled view last
        // showed.
        if (item == null || item.getName() == null) {
            return;
        }
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_is_selected = helper.getView(R.id.iv_is_selected);
        helper.setText(R.id.tv_name, item.getName());

        // With no selection set, neither colour nor icon is touched, so the row keeps its layout
        // defaults or recycled state.
        if(selectBean!=null){
            // Matching is by name, so every city sharing the selection's name is highlighted.
            // INVISIBLE rather than GONE keeps the icon's space so names stay aligned.
            if(item.getName().equals(selectBean.getName())){
                tv_name.setTextColor(Color.parseColor("#58C8DC"));
                iv_is_selected.setVisibility(View.VISIBLE);
            }else {
                tv_name.setTextColor(Color.parseColor("#545454"));
                iv_is_selected.setVisibility(View.INVISIBLE);
            }
        }

    }
}

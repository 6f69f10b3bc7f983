/*
 * Renders title strings into tv_name through BaseQuickAdapter and colors the title equal to the
 * selected value differently from the rest.
 */
package com.soldatra.beiybdoctor.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;

import java.util.List;

public class DoctorTitleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    String selectBean;  //选中的项

    /**
     * Only stores the value, so the adapter must be refreshed for the colors to change. Matching
     * uses string equality, so duplicate titles are all highlighted.
     */
    public void setSelectPosetion(String selectBean) {
        this.selectBean = selectBean;
    }


    public DoctorTitleAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item != null) {
            TextView tv_name = helper.getView(R.id.tv_name);
            helper.setText(R.id.tv_name, item);
            // While no selection is set, the text color is not touched and stays whatever the
            // layout or an earlier bind left.
            if (selectBean != null) {
                if (selectBean.equals(item)) {
                    tv_name.setTextColor(Color.parseColor("#58C8DC"));
                } else {
                    tv_name.setTextColor(Color.parseColor("#545454"));
                }
            }
        }
    }
}

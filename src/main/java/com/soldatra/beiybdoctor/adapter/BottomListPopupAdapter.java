/*
 * Shows each string of the list as the text of tv_text in one row.
 */
package com.soldatra.beiybdoctor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;

public class BottomListPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BottomListPopupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}

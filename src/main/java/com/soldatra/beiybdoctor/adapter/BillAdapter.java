package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.BillBean;

import java.util.List;

/**
 * Shows one month of a bill per row with its total, a withdrawal status, and an expandable nested
 * list of that month's items built with BillItemAdapter. Whether the nested list is open comes
 * from item.isShow(), and clicks on rl_title are passed out through the adapter's child click
 * listener.
 */
public class BillAdapter  extends BaseQuickAdapter<BillBean, BaseViewHolder> {
    public BillAdapter(int layoutResId, @Nullable List<BillBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean item) {
        RecyclerView rlItem= (RecyclerView) helper.getView(R.id.rv_bill_item);
        // An open bill with no items still shows the up arrow but hides the empty list.
        if (item.isShow()){
            helper.setImageResource(R.id.iv_icon_ismore,R.drawable.icon_up);

            if (item.getItems().size()>0){
                rlItem.setVisibility(View.VISIBLE);
            }else {
                rlItem.setVisibility(View.GONE);
            }

        }else {
            helper.setImageResource(R.id.iv_icon_ismore,R.drawable.icon_down);
            rlItem.setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_item_title,item.getMonth()+"月");
        // The total is divided by 100, so 12345 shows as "123.45元".
        helper.setText(R.id.tv_momney,Double.valueOf(item.getTotal())/100+"元");

        // Statuses 0 and 1 both read "(未提现)", 2 reads "(申请中)" and 3 reads "(已提现)"; other values
        // set no text.
        if (item.getStatus() == 0){
            helper.setText(R.id.tv_status,"(未提现)");
        }else  if (item.getStatus() == 1){
            helper.setText(R.id.tv_status,"(未提现)");

        }else  if (item.getStatus() == 2){
            helper.setText(R.id.tv_status,"(申请中)");

        }
        else  if (item.getStatus() == 3){
            helper.setText(R.id.tv_status,"(已提现)");

        }


        helper.addOnClickListener(R.id.rl_title);

        // The nested list gets a new layout manager and adapter on every bind, so a recycled row
        // always shows the current month's items.
        rlItem.setLayoutManager(new LinearLayoutManager(rlItem.getContext()));
        rlItem.setAdapter(new BillItemAdapter(R.layout.item_bill_item, item.getItems()));
    }
}

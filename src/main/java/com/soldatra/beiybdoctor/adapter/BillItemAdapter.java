/*
 * Fills one bill entry row with its creation time as year.month.day, its source, and its amount
 * divided by 100 with "元", so 250 shows as "2.5元". stampToDate formats a millisecond timestamp
 * string as a full date and time.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.BillItemBean;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillItemAdapter extends BaseQuickAdapter<BillItemBean, BaseViewHolder> {
    public BillItemAdapter(int layoutResId, @Nullable List<BillItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemBean item) {

        helper.setText(R.id.tv_time, TimeUtil.getTimeFormMillis(item.getCreated_at(),"yyyy.MM.dd"));
        helper.setText(R.id.tv_source,item.getSource());
        helper.setText(R.id.tv_amount,Double.valueOf(item.getAmount())/100+"元");
    }

    //时间戳转换成时间
    public String stampToDate(String s){
         String res;
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         //将时间戳转换为时间
         Long lt = new Long(s);
         Date date = new Date(lt);
         //将时间调整为yyyy-MM-dd HH:mm:ss时间样式
         res = simpleDateFormat.format(date);
         return res;
    }
}

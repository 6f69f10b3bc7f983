/*
 * Draws schedule-plan day cells: a day that has schedules is green, any other day is gray. Taps on
 * the date are passed on through BaseQuickAdapter's child-click listener.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.SchedulePlanResultBean;

public class SchedulePlanAdapter extends BaseQuickAdapter<SchedulePlanResultBean, BaseViewHolder> {


    public SchedulePlanAdapter() {
        super(R.layout.item_schedule_plan_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SchedulePlanResultBean item) {
        int color;
        int bg;
        // schedules must not be null here, or size() throws.
        if (item.schedules.size() > 0) {
            color = mContext.getResources().getColor(R.color.tv_greed);
            bg = R.drawable.green_stroke_bold_round_select_4;
        } else {
            color = mContext.getResources().getColor(R.color.tv_one);
            bg = R.drawable.gray_stroke_bold_round_select_4;
        }
        // substring(5) drops the first five characters of day; a null day gives empty text, and a
        // day shorter than five characters throws.
        helper.setText(R.id.tv_calendar_date, item.day != null ? item.day.substring(5) : "")
                .setTextColor(R.id.tv_calendar_date, color)
                .setBackgroundRes(R.id.tv_calendar_date, bg)
                .addOnClickListener(R.id.tv_calendar_date);
    }

}

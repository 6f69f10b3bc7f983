/*
 * Maps meeting beans to list rows through BaseQuickAdapter, which calls convert for each bound
 * item with a holder for the layout passed to the constructor. convert turns the start and end
 * strings into date, year and time-range texts, and getStateDesc turns the state code into a
 * label.
 */
package com.soldatra.beiybdoctor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.utils.DateUtils;

public class HistoryMeetingAdapter extends BaseQuickAdapter<GetMeetingListResBean.MeetingsBean, BaseViewHolder> {

    public HistoryMeetingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMeetingListResBean.MeetingsBean item) {
        String date ="";
        String time = "";
        String year = "";

        // With no started_at, all three texts stay empty, and ended_at is ignored even when it is
        // present.
        if(!TextUtils.isEmpty(item.getStarted_at())){
            long timeLong = DateUtils.getMillisFormTime(item.getStarted_at(), "yyyy-MM-dd'T'HH:mm:ss");
            date = DateUtils.getTimeFormMillis(timeLong, "MM月dd日")+" "+DateUtils.getWeekStr(timeLong);
            year = DateUtils.getTimeFormMillis(timeLong, "yyyy");
            time = DateUtils.getTimeFormMillis(timeLong, "HH:mm");
            // The end time is appended only when present; for example, a start of 09:30 and an end
            // of 11:00 give "09:30 — 11:00".
            if(!TextUtils.isEmpty(item.getEnded_at())){
                long timeLong1 = DateUtils.getMillisFormTime(item.getEnded_at(), "yyyy-MM-dd'T'HH:mm:ss");
                time += " — "+DateUtils.getTimeFormMillis(timeLong1, "HH:mm");
            }
        }

        helper.setText(R.id.tv_description, item.getName())
                .setText(R.id.tv_state, getStateDesc(item.getState()))
                .setText(R.id.tv_date, date)
                .setText(R.id.tv_year, year)
                .setText(R.id.tv_time, time);

    }

    /**
     * 根据状态码决定显示内容
     */
    public String getStateDesc(String state){
        // Codes other than the three listed yield an empty label. state must not be null, because
        // a switch on a null String throws NullPointerException.
        String tip = "";
        switch (state){
            case "ready":
                tip = "待开始";
                break;
            case "ongoing":
                tip = "直播中";
                break;
            case "end":
                tip = "已结束";
                break;
        }
        return tip;
    }

}

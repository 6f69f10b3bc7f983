/*
 * Fills one row of a video list and chooses what the time line says from the current clock. Before
 * live_at it shows a first-broadcast time with a visible remind button, while now is inside the
 * broadcast window it shows "直播中", and after the window it shows the duration. The cover is loaded
 * with Glide, the title is parsed as HTML, and taps on tv_remind are reported through the
 * adapter's child click listener. stringForTime turns the duration into an hours/minutes/seconds
 * string for the finished case.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.VideoListResultBean;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class AcademicVideoAdapter extends BaseQuickAdapter<VideoListResultBean.Video, BaseViewHolder> {

    public AcademicVideoAdapter(int layoutResId, @Nullable List<VideoListResultBean.Video> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListResultBean.Video item) {

        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);

        TextView tvRemind = helper.getView(R.id.tv_remind);

        long now = System.currentTimeMillis();
        long startTime = item.created_at;

        TextView tvTime = helper.getView(R.id.tv_time);

        long duration = item.getDuration();
        // The duration is multiplied by 1000 so it is in the same milliseconds as live_at and now;
        // the broadcast window runs from live_at to live_at + max.
        long max = duration * 1000L;

        // 未直播
        if (item.getLive_at() > now) {
            tvRemind.setVisibility(View.VISIBLE);
            String live = TimeUtil.getTimeFormMillis(item.getLive_at(), "yyyy-MM-dd HH:mm");
            // The formatted string has fixed positions: month at 5–6, day at 8–9, and hour and
            // minute in the last five characters. A leading zero is dropped, so "03" becomes "3".
            String month = live.substring(5, 7);
            if (month.startsWith("0")) {
                month = month.replace("0", "");
            }
            String day = live.substring(8, 10);
            if (day.startsWith("0")) {
                day = day.replace("0", "");
            }
            String hour = live.substring(live.length() - 5, live.length() - 3);
            String min = live.substring(live.length() - 2);
            tvTime.setText("首播时间:" + month + "月" + day + "日" + hour + ":" + min);
        }
        // 在直播中
        else if (now > item.getLive_at() && now < item.getLive_at() + max) {
            tvRemind.setVisibility(View.INVISIBLE);
            tvTime.setText("直播中");
        }
        // 已直播
        else if (now > item.getLive_at() + max) {
            tvRemind.setVisibility(View.INVISIBLE);
            // When the hours are zero, substring(3) cuts off the two-digit hours and "时". For example,
            // a duration of 125 gives max 125000, which formats as "00时02分05秒" and shows as "02分05秒".
            String durationText = stringForTime(max);
            tvTime.setText("时长: " + (durationText.startsWith("00时") ? durationText.substring(3) : durationText));
        }

        ImageView ivLogo = helper.getView(R.id.iv_logo);
        Glide.with(tvTitle.getContext())
                .load(item.getCover())
                .into(ivLogo);

        String content = item.name;
        tvTitle.setText(content);
        tvTitle.setText(Html.fromHtml(content));

        TextView tvHospital = (TextView) helper.getView(R.id.tv_hospital_name);
        tvHospital.setText(item.getSpeaker_name());
        helper.addOnClickListener(R.id.tv_remind);
    }

    private static String stringForTime(long timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.US);
        // Adding 0.5 before the int cast rounds to the nearest second, so 1499 ms gives 1 and 1500
        // ms gives 2.
        int totalSeconds = (int) ((timeMs / 1000.0) + 0.5);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d时%02d分%02d秒", hours, minutes, seconds).toString();
    }


}

/*
 * Fills one row of a live-session list from a LiveResultBean.ObjectsBean: an HTML-styled title,
 * the creation time formatted as year-month-day hour:minute, and a hospital line that adds the
 * speaker's real name when there is a speaker.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.List;

public class AcademicLiveAdapter extends BaseQuickAdapter<LiveResultBean.ObjectsBean, BaseViewHolder> {

    public AcademicLiveAdapter(int layoutResId, @Nullable List<LiveResultBean.ObjectsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveResultBean.ObjectsBean item) {

        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        // The name is parsed as HTML with an ellipsis and a coloured "[ART视界]" tag appended, so
        // any markup in item.name is rendered rather than shown as text.
        tvTitle.setText(Html.fromHtml(item.name + "…<font color='#ff0000'></font><font color='#58C8DC'>[ART视界]</font>"));
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        String timeFormMillis = TimeUtil.getTimeFormMillis(item.created_at, "yyyy-MM-dd HH:mm");
        tvTime.setText(timeFormMillis);
        TextView tvHospital = (TextView) helper.getView(R.id.tv_hospital_name);
        // Without a speaker the row shows only the hospital name; otherwise it shows "hospital |
        // speaker".
        if (item.speaker != null) {
            tvHospital.setText(item.hospital_name + " | " + item.speaker.real_name);
        }else {
            tvHospital.setText(item.hospital_name);
        }
    }
}

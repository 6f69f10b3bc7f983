package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ConsultationsChatDetailActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationsListKenBean;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 会诊咨询消息适配器
 */

public class ConsultationsListKenAdapter extends RecyclerView.Adapter<ConsultationsListKenAdapter.MyViewHolder> {

    /**
     * RecyclerView adapter for consultation inquiry threads. Each row shows the patient, the
     * thread name, a status, the last reply time and an unread marker.
     */
    private Context mContext;
    private List<ConsultationsListKenBean> dataList = new ArrayList<>();

    public ConsultationsListKenAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_consultations_list_ken_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (dataList.size() > 0) {
            final ConsultationsListKenBean objectsBean = dataList.get(position);
            // The header text and its line appear only above the first row.
            if (position == 0) {
                holder.tv_head.setVisibility(View.VISIBLE);
                holder.line_head.setVisibility(View.VISIBLE);
            } else {
                holder.tv_head.setVisibility(View.GONE);
                holder.line_head.setVisibility(View.GONE);
            }
            // Empty defaults are used when there is no patient, so the loader gets an empty path
            // and the default avatar resource is passed in.
            String headIcon = "";
            String name = "";
            if (objectsBean.getPatient() != null) {
                headIcon = objectsBean.getPatient().getAvatar();
                name = objectsBean.getPatient().getFull_name();
            }
            ImageLoaderHelper.getInstance(mContext).displayImage(headIcon, holder.iv_patient, R.drawable.icon_hzmrtx, 100);
            if (TextUtils.isEmpty(name)) {
                holder.tv_name.setVisibility(View.GONE);
            } else {
                holder.tv_name.setVisibility(View.VISIBLE);
                // Names are shortened by getEllipsisText with a limit of 10.
                holder.tv_name.setText(com.soldatra.beiybdoctor.utils.TextUtils.getEllipsisText(name, 10));
            }

            // The archive indicator shows only when a patient exists and is marked as having an
            // online archive.
            if (objectsBean.getPatient() != null && objectsBean.getPatient().isIs_online_archive()) {
                holder.tv_message.setVisibility(View.VISIBLE);
            } else {
                holder.tv_message.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the badge's space, so row layout does not move when the count
            // reaches zero.
            if (objectsBean.getUnread_count() == 0) {
                holder.tvUnread.setVisibility(View.INVISIBLE);
            } else {
                holder.tvUnread.setVisibility(View.VISIBLE);
            }
            String text = objectsBean.getName();
            holder.tv_last_message.setText(com.soldatra.beiybdoctor.utils.TextUtils.getEllipsisText(text, 10));
            String colorText = "";
            String statusText = "";
            // Status 1 is shown as awaiting reply in red, 2 as in consultation, and any other
            // value as ended in dark grey.
            if (objectsBean.getStatus() == 1) {
                colorText = "#F05E4B";
                statusText = "待回复";
            } else if (objectsBean.getStatus() == 2) {
                colorText = "#58C8DC";
                statusText = "咨询中";
            } else {
                colorText = "#333333";
                statusText = "已结束";
            }
            holder.tv_status.setTextColor(Color.parseColor(colorText));
            holder.tv_status.setText(statusText);
            // last_reply_at is parsed with Long.valueOf, so a null or non-numeric value throws
            // during bind.
            holder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(objectsBean.getLast_reply_at())));
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model's unread count is cleared as well as the badge, so a later rebind
                    // keeps the badge hidden. position is the value captured at bind time.
                    dataList.get(position).setUnread_count(0);
                    holder.tvUnread.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(mContext, ConsultationsChatDetailActivity.class);
                    // The thread id is sent as a String extra under "id".
                    intent.putExtra("id", objectsBean.getId() + "");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // setData can store any list reference, including null, so the size is guarded here.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * The old list is cleared, then the caller's list becomes the backing list itself. Later edits
     * to that list show up here, and addData appends into it.
     */
    public void setData(List<ConsultationsListKenBean> data) {
        this.dataList.clear();
        this.dataList = data;
        notifyDataSetChanged();
    }

    /**
     * Does nothing if the current list is null.
     */
    public void addData(List<ConsultationsListKenBean> data) {
        if (dataList != null) {
            this.dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_patient;
        private TextView tv_head;
        private TextView line_head;
        private TextView tvUnread;
        private TextView tv_name;
        private ImageView tv_message;
        private TextView tv_last_message;
        private TextView tv_status;
        private TextView tv_time;
        private LinearLayout linear_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_patient = (ImageView) itemView.findViewById(R.id.iv_patient);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            line_head = (TextView) itemView.findViewById(R.id.line_head);
            tvUnread = (TextView) itemView.findViewById(R.id.tvUnread);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_message = (ImageView) itemView.findViewById(R.id.tv_message);
            tv_last_message = (TextView) itemView.findViewById(R.id.tv_last_message);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            linear_item_layout = (LinearLayout) itemView.findViewById(R.id.linear_item_layout);
        }
    }
}

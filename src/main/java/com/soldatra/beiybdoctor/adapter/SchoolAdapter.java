/*
 * Lists notices about live rooms in a RecyclerView. Each item shows its title and creation time.
 * When parse_content carries a name, it also shows the room name, speaker and start time. Only the
 * first row shows the header. A tap passes the bean's relation_id as a String to
 * DialogCallbackPrams2, with empty strings for the other two arguments.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医学校那里列表的 adapter
 */
public class SchoolAdapter extends RecyclerView.Adapter<SchoolAdapter.MyViewHolder> {
    private Context mContext;
    private List<TransferListDetailResultBean.ObjectsBean> dataList = new ArrayList<>();
    /**
     * Gets row taps; while it is null, a tap only logs the relation id.
     */
    private DialogCallbackPrams2 mDialogCallbackPrams2;

    public SchoolAdapter(Context context) {
        this.mContext = context;
    }

    public void setCallback(DialogCallbackPrams2 callback) {
        this.mDialogCallbackPrams2 = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_school_layout, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This check guards reading an empty list; getItemCount returns 0 for an empty or null
        // list.
        if (dataList.size() > 0) {
            final TransferListDetailResultBean.ObjectsBean bean = dataList.get(position);
            // The header is hidden on every other row, so a recycled holder that once sat at
            // position 0 does not keep showing it.
            if (position == 0) {
                holder.tv_head.setVisibility(View.VISIBLE);
            } else {
                holder.tv_head.setVisibility(View.GONE);
            }
            holder.tv_title.setText(bean.title);
            // When parse_content or its name is null, these three fields are cleared so a
            // recycled holder shows no stale text.
            if (null != bean.parse_content && null != bean.parse_content.name) {
                holder.tv_title_name.setText("直播间名称：" + bean.parse_content.name);
                holder.tv_name.setText("主讲人：" + bean.parse_content.speaker_name);
                holder.tv_create_date.setText("开始时间：" + TimeUtil.getTimeFormMillis(bean.parse_content.start_time, "MM-dd HH:mm"));
            } else {
                holder.tv_title_name.setText("");
                holder.tv_name.setText("");
                holder.tv_create_date.setText("");
            }
            // Only the hour and minute of created_at are shown.
            holder.tv_time.setText(TimeUtil.getTimeFormMillis(bean.created_at, "HH:mm"));
            // The listener is set again on each bind and captures this bean, so a recycled holder
            // reports its current item.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("TAG", "直播间id==:" + bean.relation_id);
                    if (null != mDialogCallbackPrams2) {
                        // relation_id is turned into a String by concatenation.
                        mDialogCallbackPrams2.callBack("" + bean.relation_id, "", "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // dataList can be null after setData(null); it then counts as empty.
        if (dataList == null || dataList.size() <= 0) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * The old list is replaced by the caller's list itself, not a copy, and is not cleared. Later
     * changes by the caller show up here, and a null argument leaves dataList null, which makes
     * addData do nothing.
     */
    public void setData(List<TransferListDetailResultBean.ObjectsBean> beans) {
        dataList = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list setData stored, which is the caller's own list, so the caller's
     * list grows too; a null beans argument makes addAll throw.
     */
    public void addData(List<TransferListDetailResultBean.ObjectsBean> beans) {
        if (null != dataList) {
            dataList.addAll(beans);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds each child view once when the holder is made; onBindViewHolder only sets their values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_head;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_title_name;
        private TextView tv_name;
        private TextView tv_create_date;
        private LinearLayout linear_item_layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title_name = (TextView) itemView.findViewById(R.id.tv_title_name);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_create_date = (TextView) itemView.findViewById(R.id.tv_create_date);
            linear_item_layout = (LinearLayout) itemView.findViewById(R.id.linear_item_layout);
        }
    }

}

/*
 * Shows a list of consultation notification rows and opens a detail screen when a row is tapped.
 * The adapter keeps its own list, which the setter, add, remove and clear methods change, and each
 * of these calls notifyDataSetChanged so the list view redraws. For each row, getView picks one of
 * four fixed title strings and uses it to decide which fields of the item's parse_content go into
 * up to four text lines. Rows are recycled through a ViewHolder stored in the view's tag, so every
 * bind must set all visibility and text state again.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ConsultationDetailActivity;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListDetailResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationMessageAdapter extends BaseAdapter {

    /**
     * Backing list owned by the adapter; setmLists and addItems copy the caller's element
     * references into it, so later changes to the caller's list do not reach the adapter.
     */
    private List<TransferListDetailResultBean.ObjectsBean> testItems = new ArrayList<TransferListDetailResultBean.ObjectsBean>();
    private DialogCallbackPrams2 mCallBack;
    private Context context;


    public ConsultationMessageAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(DialogCallbackPrams2 callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Replaces all rows with the given list. The argument must not be null, because
     * ArrayList.addAll throws NullPointerException on null.
     */
    public void setmLists(List<TransferListDetailResultBean.ObjectsBean> mLists) {
        this.testItems.clear();
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addItems(List<TransferListDetailResultBean.ObjectsBean> mLists) {
        this.testItems.addAll(mLists);
        this.notifyDataSetChanged();
    }

    public void addOneItems(TransferListDetailResultBean.ObjectsBean mList) {
        this.testItems.add(mList);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the row at the given index. An index outside 0..size-1 throws
     * IndexOutOfBoundsException from ArrayList.remove.
     */
    public void remove(int pos) {
        testItems.remove(pos);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list returns 0, so the list view draws no rows.
        if (testItems != null && testItems.size() > 0) {
            return testItems.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    /**
     * Reuses a recycled row when convertView is given; otherwise it inflates the layout and caches
     * the child views in a ViewHolder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent, which is left to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultation_message_layout, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_topLine = (TextView) convertView.findViewById(R.id.tv_topLine);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            holder.tv_four = (TextView) convertView.findViewById(R.id.tv_four);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final TransferListDetailResultBean.ObjectsBean objectsBean = testItems.get(position);
            // The top divider shows only on the first row. The else branch is needed because a
            // recycled row may still have it visible from an earlier position.
            if (position == 0) {
                holder.tv_topLine.setVisibility(View.VISIBLE);
            } else {
                holder.tv_topLine.setVisibility(View.GONE);
            }
            // created_at is converted with Long.valueOf and then formatted by
            // TimeUtil.getCustomTime.
            holder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(objectsBean.created_at)));
            holder.tv_title.setText(objectsBean.title);
            // The title chooses the layout. In this first case tv_four is hidden and three lines
            // show the patient name, consult type and status, with status mapped by
            // HomeTools.getConsultationStatus.
            if (!TextUtils.isEmpty(objectsBean.title) && objectsBean.title.equals("新会诊单提醒")) {
                holder.tv_four.setVisibility(View.GONE);
                holder.tv_one.setText("会诊用户：" + objectsBean.parse_content.patient_name);
                holder.tv_two.setText("会诊类型：" + objectsBean.parse_content.consult_type);
                holder.tv_three.setText("订单状态：" + HomeTools.getConsultationStatus(objectsBean.parse_content.status));
            } else if (!TextUtils.isEmpty(objectsBean.title) && objectsBean.title.equals("会诊安排提醒")) {
                holder.tv_four.setVisibility(View.VISIBLE);
                holder.tv_one.setText("会诊用户：" + objectsBean.parse_content.patient_name);
                holder.tv_two.setText("会诊医生：" + objectsBean.parse_content.consult_doctor);
                holder.tv_three.setText("陪诊医生：" + objectsBean.parse_content.accompany_doctor);
                holder.tv_four.setText("会诊时间：" + objectsBean.parse_content.consult_at);
            } else if (!TextUtils.isEmpty(objectsBean.title) && objectsBean.title.equals("会诊修改提醒")) {
                holder.tv_four.setVisibility(View.VISIBLE);
                holder.tv_one.setText("会诊用户：" + objectsBean.parse_content.patient_name);
                holder.tv_two.setText("修改类型：" + objectsBean.parse_content.update_type);
                holder.tv_three.setText("修改前：" + objectsBean.parse_content.update_before);
                holder.tv_four.setText("修改后：" + objectsBean.parse_content.update_after);
            } else if (!TextUtils.isEmpty(objectsBean.title) && objectsBean.title.equals("会诊确认提醒")) {
                holder.tv_four.setVisibility(View.VISIBLE);
                // Only this branch guards each field against null. Java string concatenation would
                // otherwise add the text "null", so a null patient_name would show the label
                // followed by "null" instead of the label alone.
                if(objectsBean.parse_content.patient_name!=null) {
                    holder.tv_one.setText("会诊用户：" + objectsBean.parse_content.patient_name);
                }else{
                    holder.tv_one.setText("会诊用户：");
                }
                if(objectsBean.parse_content.consult_doctor!=null) {
                    holder.tv_two.setText("会诊医生：" + objectsBean.parse_content.consult_doctor);
                }else{
                    holder.tv_two.setText("会诊医生：");
                }
                if(objectsBean.parse_content.accompany_doctor!=null) {
                    holder.tv_three.setText("陪诊医生：" + objectsBean.parse_content.accompany_doctor);
                }else{
                    holder.tv_three.setText("陪诊医生：");
                }
                if(objectsBean.parse_content.consult_at!=null) {
                    holder.tv_four.setText("会诊时间：" + objectsBean.parse_content.consult_at);
                }else{
                    holder.tv_four.setText("会诊时间：");
                }
            } else {
                holder.tv_four.setVisibility(View.GONE);
                holder.tv_one.setText("");
                holder.tv_two.setText("");
                holder.tv_three.setText("");
            }
            // A new listener is set on every bind so a recycled row opens the detail for its
            // current item. The target_id + "" step turns the id into a String extra named "id".
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConsultationDetailActivity.class);
                    intent.putExtra("id", objectsBean.parse_content.target_id + "");
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        private TextView tv_title;
        private TextView tv_topLine;
        private TextView tv_time;
        private TextView tv_one;
        private TextView tv_two;
        private TextView tv_three;
        private TextView tv_four;
        private LinearLayout linear_item_layout;
    }

}

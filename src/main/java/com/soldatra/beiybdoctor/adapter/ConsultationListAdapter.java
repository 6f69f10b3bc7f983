/*
 * Shows a list of consultation orders, one row per order, and opens the order's detail screen when
 * a row is tapped. Rows are filled from ObjectsBean items through setmLists or the add and remove
 * methods, each of which redraws the list. getView first writes the common lines (number, time,
 * type, doctors, hospitals), then changes them according to status. For a "readying" order, the
 * doctor lines are reused to show the patient's phone, wife and husband, and the time, state and
 * center-hospital lines are hidden. For every other status, the mapped order state is shown and
 * the phone line is hidden. Only the first row shows the top header layout.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ConsultationDetailActivity;
import com.soldatra.beiybdoctor.bean.resultbean.ConsultationListBean;
import com.soldatra.beiybdoctor.constants.ConsultationType;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :会诊的Adapter
 */

public class ConsultationListAdapter extends BaseAdapter {

    private Context context;
    private DialogCallbackPrams2 mCallBack;
    /**
     * The adapter's own copy of the orders; callers' lists are copied in, so the caller keeps
     * ownership of its list.
     */
    private List<ConsultationListBean.ObjectsBean> testItems = new ArrayList<>();

    public ConsultationListAdapter(Context context) {
        this.context = context;
    }


    public void setCallBack(DialogCallbackPrams2 mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Replaces every row with the given orders; a null list throws from ArrayList.addAll after the
     * existing rows have been cleared.
     */
    public void setmLists(List<ConsultationListBean.ObjectsBean> mList) {
        testItems.clear();
        testItems.addAll(mList);
        notifyDataSetChanged();
    }


    public void addItems(List<ConsultationListBean.ObjectsBean> items) {
        testItems.addAll(items);
        notifyDataSetChanged();
    }


    public void addOneItems(ConsultationListBean.ObjectsBean item) {
        testItems.add(item);
        notifyDataSetChanged();
    }


    public void remove(int numberIndex) {
        testItems.remove(numberIndex);
        notifyDataSetChanged();
    }


    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // testItems is never null, so this is the list size, and 0 for an empty list.
        if (testItems != null && testItems.size() > 0) {
            return testItems.size();

        }
        return 0;

    }


    @Override
    public Object getItem(int position) {
        return testItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches child views only for a new row; recycled rows reuse the holder kept
        // in the view's tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_hz_layout, parent, false);
            viewHolder.linear_item_layout = (LinearLayout) view.findViewById(R.id.linear_item_layout);
            viewHolder.tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
            viewHolder.tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
            viewHolder.tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
            viewHolder.tv_order_phone = (TextView) view.findViewById(R.id.tv_order_phone);
            viewHolder.tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            viewHolder.tv_order_level = (TextView) view.findViewById(R.id.tv_order_level);
            viewHolder.tv_order_hz_doctor = (TextView) view.findViewById(R.id.tv_order_hz_doctor);
            viewHolder.tv_order_pz_doctor = (TextView) view.findViewById(R.id.tv_order_pz_doctor);
            viewHolder.tv_order_center_hospital = (TextView) view.findViewById(R.id.tv_order_center_hospital);
            viewHolder.tv_order_union_center_hospital = (TextView) view.findViewById(R.id.tv_order_union_center_hospital);

            viewHolder.linear_top_layout = (LinearLayout) view.findViewById(R.id.linear_top_layout);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (testItems.size() > 0) {
            final ConsultationListBean.ObjectsBean bean = testItems.get(position);

            viewHolder.tv_order_number.setText("会诊单号：" + bean.number);


            // consulted_at is a boxed value: null or 0 both mean no consultation time, and the row
            // shows "--" instead of a formatted "yyyy-MM-dd HH:mm" string.
            if (bean.consulted_at != null && bean.consulted_at != 0L) {
                viewHolder.tv_order_time.setText("会诊时间：" + TimeUtil.getTimeFormMillis(bean.consulted_at, "yyyy-MM-dd HH:mm"));
            } else {
                viewHolder.tv_order_time.setText("会诊时间：--");
            }

            // An order with no goods, or a goods entry with no name, shows the fixed
            // free-consultation type label.
            if (bean.goods != null && bean.goods.name != null) {
                viewHolder.tv_order_level.setText("会诊类型：" + bean.goods.name);
            } else {
                viewHolder.tv_order_level.setText("会诊类型：免费会诊");
            }

            // Each optional person or hospital falls back to "--", so every line is rewritten on
            // each bind and recycled rows never show stale names.
            if (bean.consult_doctor != null && bean.consult_doctor.real_name != null) {
                viewHolder.tv_order_hz_doctor.setText("会诊医生：" + bean.consult_doctor.real_name);
            } else {
                viewHolder.tv_order_hz_doctor.setText("会诊医生：" + "--");
            }

            if (bean.accompany_doctor != null && bean.accompany_doctor.real_name != null) {
                viewHolder.tv_order_pz_doctor.setText("陪诊医生：" + bean.accompany_doctor.real_name);
            } else {
                viewHolder.tv_order_pz_doctor.setText("陪诊医生：" + "--");
            }

            if (bean.center_hospital != null && bean.center_hospital.name != null) {
                viewHolder.tv_order_center_hospital.setText("中心医院：" + bean.center_hospital.name);
            } else {
                viewHolder.tv_order_center_hospital.setText("中心医院：" + "--");
            }
            if (bean.sub_center_hospital != null && bean.sub_center_hospital.name != null) {
                viewHolder.tv_order_union_center_hospital.setText("分中心医院：" + bean.sub_center_hospital.name);
            } else {
                viewHolder.tv_order_union_center_hospital.setText("分中心医院：" + "--");
            }
            // Only position 0 shows the header block; the else branch is needed because a recycled
            // first-row view can come back at another position.
            if (position == 0) {
                viewHolder.linear_top_layout.setVisibility(View.VISIBLE);
            }else{
                viewHolder.linear_top_layout.setVisibility(View.GONE);
            }

            // Requires status and patient to be non-null. This block runs after the doctor lines
            // are set, so for readying orders it overwrites those two lines with patient names.
            if (bean.status.equals("readying")) {

                viewHolder.tv_order_time.setVisibility(View.GONE);
                viewHolder.tv_order_state.setVisibility(View.GONE);
                //显示病人信息
                viewHolder.tv_order_phone.setVisibility(View.VISIBLE);
                if (bean.patient.phone == null) {
                    viewHolder.tv_order_phone.setText("手机：");
                }else{
                    viewHolder.tv_order_phone.setText("手机：" + bean.patient.phone);
                }

                // The consult and accompany doctor views are reused to show the wife's and
                // husband's names, keeping only the label when a name is null.
                if (bean.patient.wife_name == null) {
                    viewHolder.tv_order_hz_doctor.setText("妻子：");
                }else{
                    viewHolder.tv_order_hz_doctor.setText("妻子：" + bean.patient.wife_name);
                }
                if (bean.patient.husband_name == null) {
                    viewHolder.tv_order_pz_doctor.setText("丈夫：");
                }else{
                    viewHolder.tv_order_pz_doctor.setText("丈夫：" + bean.patient.husband_name);
                }
                viewHolder.tv_order_center_hospital.setVisibility(View.GONE);


            } else {
                viewHolder.tv_order_time.setVisibility(View.VISIBLE);
                viewHolder.tv_order_state.setVisibility(View.VISIBLE);
                // ConsultationType maps the raw status string to the text shown after the
                // order-state label.
                viewHolder.tv_order_state.setText("订单状态：" + ConsultationType.getConsultationStatus(bean.status));
                //显示医生信息
                if (bean.patient.phone == null) {
                    viewHolder.tv_order_phone.setText("手机：");
                }else{
                    viewHolder.tv_order_phone.setText("手机：" + bean.patient.phone);
                }
                // The phone text is still set for non-readying rows but the line is hidden, so it
                // only appears when the view is bound again as a readying order.
                viewHolder.tv_order_phone.setVisibility(View.GONE);
                // The center hospital line shows with the doctors; a readying row hides it.
                viewHolder.tv_order_center_hospital.setVisibility(View.VISIBLE);


            }

            // Every bind replaces the listener, so the captured bean always matches the order now
            // shown in the row.
            viewHolder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, ConsultationDetailActivity.class);
                    // Both extras are sent as strings, so the detail screen has to read them with
                    // getStringExtra.
                    intent.putExtra("id", bean.id + "");
                    intent.putExtra("status", bean.status + "");

                    context.startActivity(intent);

                }
            });
        }
        return view;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private LinearLayout linear_top_layout;
        private TextView tv_order_state;
        private TextView tv_order_number;
        private TextView tv_order_status;
        private TextView tv_order_phone;
        private TextView tv_order_time;
        private TextView tv_order_level;
        private TextView tv_order_hz_doctor;
        private TextView tv_order_pz_doctor;
        private TextView tv_order_center_hospital;
        private TextView tv_order_union_center_hospital;

    }
}

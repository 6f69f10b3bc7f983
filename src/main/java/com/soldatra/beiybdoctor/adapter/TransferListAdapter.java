/*
 * Lists patient transfer records. Each row shows time, source and destination hospital, the
 * couple's names or a phone number, and a status label, and a tap hands the record's id, status
 * and patient id to a DialogCallbackPrams2 callback. Incoming records are copied into the
 * adapter's own list, and each change to that list ends in notifyDataSetChanged. The status label
 * combines the adapter-wide mStatus from setStatus with the record's own status, so rows bound
 * before setStatus is called pass null for it.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.TransferListResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferListAdapter extends BaseAdapter {
    private Context context;
    private List<TransferListResultBean.ObjectsBean> testItems = new ArrayList<>();
    private String mStatus;
    private DialogCallbackPrams2 mCallBack;

    public TransferListAdapter(Context context) {
        this.context = context;
    }

    /**
     * No redraw is triggered here, so rows already on screen keep their label until the next
     * notifyDataSetChanged or rebind.
     */
    public void setStatus(String status) {
        mStatus = status;
    }

    public void setCallBack(DialogCallbackPrams2 mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Clearing first makes this a full replacement, whereas addItems appends instead.
     */
    public void setmLists(List<TransferListResultBean.ObjectsBean> listResultBeans) {
        testItems.clear();
        testItems.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addItems(List<TransferListResultBean.ObjectsBean> listResultBeans) {
        testItems.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addOneItems(TransferListResultBean.ObjectsBean resultBean) {
        testItems.add(resultBean);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1; otherwise ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != testItems && testItems.size() > 0) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and recycled through the tagged ViewHolder. Each bind therefore
        // sets every text and visibility below, since a reused row would otherwise keep the
        // previous record's values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_from_hospital = (TextView) convertView.findViewById(R.id.tv_from_hospital);
            holder.tv_to_hospital = (TextView) convertView.findViewById(R.id.tv_to_hospital);
            holder.tv_wife = (TextView) convertView.findViewById(R.id.tv_wife);
            holder.tv_husband = (TextView) convertView.findViewById(R.id.tv_husband);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final TransferListResultBean.ObjectsBean objectsBean = testItems.get(position);
            holder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(objectsBean.created_at)));
            holder.tv_from_hospital.setText(objectsBean.from_hospital_name);
            holder.tv_to_hospital.setText(objectsBean.to_hospital_name);
            // With both names empty, tv_wife is reused to show the phone number and tv_husband is
            // hidden. Otherwise both labels show, and an empty name leaves just the label: a wife
            // name of X with no husband name gives "妻子姓名：X" and "丈夫姓名：".
            if (CustomTools.stringEmpty(objectsBean.wife_name) && CustomTools.stringEmpty(objectsBean.husband_name)) {
                holder.tv_wife.setText("手机号：" + CustomTools.getEmptyString(objectsBean.phone));
                holder.tv_wife.setVisibility(View.VISIBLE);
                holder.tv_husband.setVisibility(View.GONE);
            } else {
                holder.tv_wife.setVisibility(View.VISIBLE);
                holder.tv_husband.setVisibility(View.VISIBLE);
                if (CustomTools.stringEmpty(objectsBean.wife_name)) {
                    holder.tv_wife.setText("妻子姓名：");
                } else {
                    holder.tv_wife.setText("妻子姓名：" + objectsBean.wife_name);
                }
                if (CustomTools.stringEmpty(objectsBean.husband_name)) {
                    holder.tv_husband.setText("丈夫姓名：");
                } else {
                    holder.tv_husband.setText("丈夫姓名：" + objectsBean.husband_name);
                }
            }
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        // The record id and patient id are sent as text, and the status goes
                        // through unchanged as the second argument.
                        mCallBack.callBack(objectsBean.id + "", objectsBean.status, objectsBean.patient_id + "");
                    }
                }
            });
            // The record status is first mapped by CustomTools.getTransferType, and the result is
            // applied to tv_status together with mStatus.
            CustomTools.setTransferStatus(context, holder.tv_status, mStatus, CustomTools.getTransferType(objectsBean.status));
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tv_status, tv_time, tv_from_hospital, tv_to_hospital, tv_wife, tv_husband;
    }

}

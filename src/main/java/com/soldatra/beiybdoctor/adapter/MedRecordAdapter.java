/*
 * Lists medication records from MedRecordResultBean items, each row showing the drug's full name,
 * a dosage text and the time of use. Callers fill the list through setmLists, addItems,
 * addOneItems, remove and clear, which redraw the view, or read the list back through
 * getMedRecordList. getView caches each row's three TextViews in a ViewHolder on the row's tag.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.MedRecordResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MedRecordAdapter extends BaseAdapter {

    private Context context;
    private List<MedRecordResultBean> dataList = new ArrayList<>();

    private DialogCallbackPrams2 mCallBack;

    public MedRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it appear in the rows
     * only after notifyDataSetChanged is called.
     */
    public List<MedRecordResultBean> getMedRecordList(){
        if(dataList!=null){
            return dataList;
        }
        return null;
    }

    /**
     * 数据回调
     *
     * @param callBack
     */
    public void setCallBack(DialogCallbackPrams2 callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Copies the elements in, replacing the old ones; a null argument makes addAll throw.
     */
    public void setmLists(List<MedRecordResultBean> mLists) {
        dataList.clear();
        dataList.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(List<MedRecordResultBean> mLists) {
        dataList.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(MedRecordResultBean bean) {
        dataList.add(bean);
        notifyDataSetChanged();
    }

    /**
     * A position outside 0..size-1 makes ArrayList.remove throw.
     */
    public void remove(int index) {
        dataList.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null || dataList.size() <= 0) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is inflated only when there is no row to recycle; otherwise the cached holder
        // is read from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_med_record_layout, parent, false);
            viewHolder.tv_med_name = (TextView) convertView.findViewById(R.id.tv_med_name);
            viewHolder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
            viewHolder.tv_jiliang = (TextView) convertView.findViewById(R.id.tv_jiliang);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each record needs non-null drag and notify objects, because their fields are read
        // without checks.
        if (dataList != null && dataList.size() > 0) {
            final MedRecordResultBean bean = dataList.get(position);
            viewHolder.tv_med_name.setText(bean.drag.full_name);
            viewHolder.tv_jiliang.setText(bean.notify.jiliang);
            // use_at goes through Long.valueOf and is shown as month and day with Chinese labels,
            // then 24-hour time, with no year.
            viewHolder.tv_create_date.setText(TimeUtil.getTimeFormMillis(Long.valueOf(bean.use_at), "MM月dd日 HH:mm"));


        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_med_name, tv_jiliang, tv_create_date;
    }
}

package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientMessageResult;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 病案共管的消息列表 adapter：每条消息显示发送医生的头像、医院和姓名、时间和内容。
 */
public class GongguanListAdapter extends BaseAdapter {

    private Context context;
    // 消息列表的数据源
    private List<PatientMessageResult> testItems = new ArrayList<>();

    public GongguanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's subList views are not kept.
     */
    public void setmLists(List<PatientMessageResult> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    /**
     * 将历史消息按原顺序插入到列表头部
     */
    public void addHistory(List<PatientMessageResult> recordBeanList) {
        for (int i = 0; i < recordBeanList.size(); i++) {
            testItems.add(i, recordBeanList.get(i));
        }
        notifyDataSetChanged();
    }

    public void addOneItems(PatientMessageResult item) {
        testItems.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (testItems == null || testItems.size() <= 0) {
            return 0;
        } else {
            return testItems.size();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gongguan_list_layout, parent, false);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            PatientMessageResult item = testItems.get(position);
            holder.tv_time.setText(item.ctime);
            holder.tv_content.setText(item.content);
            // Both branches set the name and avatar, because a recycled row may still show
            // another doctor.
            if (item.doctor != null) {
                holder.tv_name.setText(item.doctor.hospital + "(" + item.doctor.name + "医生)");
                ImageLoaderHelper.getInstance(context).displayImage(item.doctor.avatar, holder.iv_avatar, R.drawable.icon_doctor, 100);
            } else {
                holder.tv_name.setText("");
                holder.iv_avatar.setImageResource(R.drawable.icon_doctor);
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_time;
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_content;
    }

}

package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientsInforBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医生弹框的列表 adapter：每行一个名字，id 为 1 的行打勾；点一行把名字和位置交给 MenuClick。
 */
public class ChooseDoctorAdapter extends BaseAdapter {
    private Context context;
    private List<PatientsInforBean.PatientsBean> testItems = new ArrayList<>();
    private MenuClick mMenuClick;

    public ChooseDoctorAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(MenuClick mMenuClick) {
        this.mMenuClick = mMenuClick;
    }

    /**
     * Copies the entries, so the dialog refreshes the rows by handing its list in again.
     */
    public void setmLists(List<PatientsInforBean.PatientsBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_doctor_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final PatientsInforBean.PatientsBean bean = testItems.get(position);
            holder.tv_name.setText(bean.hbName);
            // The dialog marks the chosen row with id 1 and every other row with 0.
            if (bean.id == 1) {
                holder.ivSelect.setImageResource(R.drawable.icon_select_position);
            } else {
                holder.ivSelect.setImageResource(R.drawable.icon_select_position_false);
            }
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuClick != null) {
                        mMenuClick.menuClick(bean.hbName, position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tv_name;
        private ImageView ivSelect;
    }

}

/*
 * Shows a list of positions (job titles) in a ListView, where the chosen one is marked. Each row
 * shows the name, with a selected or unselected icon and background picked from the bean's
 * isSelect flag. A row tap only passes its position to the PositionCallBack. The adapter never
 * changes isSelect itself, so a row's look changes only after the bean is updated and the list is
 * refreshed.
 */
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
import com.soldatra.beiybdoctor.bean.resultbean.PositionResultBean;
import com.soldatra.beiybdoctor.myinterface.PositionCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Row views are reused through a ViewHolder kept in each view's tag.
 */
public class PositionAdapter extends BaseAdapter {
    private Context context;
    //职位列表的数据源
    private List<PositionResultBean> testItems = new ArrayList<>();
    private PositionCallBack mPositionCallBack;

    public PositionAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(PositionCallBack callBack) {
        this.mPositionCallBack = callBack;
    }

    /**
     * Copies the elements instead of keeping the caller's list; a null argument makes addAll
     * throw.
     */
    public void setmLists(List<PositionResultBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(List<PositionResultBean> mLists) {
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(PositionResultBean dataBean) {
        // Puts the new item at the top, while addItems adds its items at the end.
        testItems.add(0, dataBean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must be in range, or ArrayList throws IndexOutOfBoundsException.
        testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {

        this.testItems.clear();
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
        // The position is the id, so ids shift when addOneItems inserts at the top.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_position_layout, parent, false);

            holder.tvPosition = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount is 0 for an empty list, so this check only guards reading an empty list.
        if (testItems.size() > 0) {
            PositionResultBean resultBean = testItems.get(position);
            // Both branches set the icon and the background, so a recycled row does not keep the
            // previous row's selected look.
            if (resultBean.isSelect()) {
                holder.ivSelect.setImageResource(R.drawable.icon_select_position);
                holder.linear_item_layout.setBackground(context.getResources().getDrawable(R.drawable.gray_bg_select_positon));
            } else {
                holder.ivSelect.setImageResource(R.drawable.icon_select_position_false);
                holder.linear_item_layout.setBackground(context.getResources().getDrawable(R.drawable.gray_bg_round_20));

            }
            holder.tvPosition.setText(resultBean.getName());
            // The listener is set again on every bind, so it always reports the row's current
            // position.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mPositionCallBack) {
                        mPositionCallBack.callBack(position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tvPosition;
        private ImageView ivSelect;
    }


}

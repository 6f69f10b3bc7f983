/*
 * Shows union names one per row and reports a tapped row to the UnionCallback given through
 * setCallback. setmLists copies the items into the adapter's own list and redraws. getView fills
 * each row and attaches a new click listener bound to the item that row now shows.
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
import com.soldatra.beiybdoctor.bean.resultbean.UnionListResultBean;
import com.soldatra.beiybdoctor.myinterface.UnionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室联盟列表的 adapter：每行一个联盟名称，点一行把它的 id 和名称交给 UnionCallback。
 */
public class SectionUnionAdapter extends BaseAdapter {
    private Context context;
    private List<UnionListResultBean.ObjectsBean> testItems = new ArrayList<>();
    /**
     * May stay null; a click made while no callback is set does nothing.
     */
    private UnionCallback mUnionCallback;

    public SectionUnionAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(UnionCallback mUnionCallback) {
        this.mUnionCallback = mUnionCallback;
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending to them.
     */
    public void setmLists(List<UnionListResultBean.ObjectsBean> mLists) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_section_union_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final UnionListResultBean.ObjectsBean bean = testItems.get(position);
            holder.tv_name.setText(bean.name);
            // A new listener is set on every bind and replaces the one from the row's earlier
            // item. A recycled row therefore reports the union it currently shows.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUnionCallback != null) {
                        // The id is turned into a String by appending "", so id 12 reaches the
                        // callback as "12".
                        mUnionCallback.unioncallback(bean.id + "", bean.name);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tv_name;
    }

}

/*
 * Shows a mixed list of group headings and selectable report names; each item's isHead flag picks
 * which of the row's TextViews is visible. setmLists copies the items in and redraws. getView
 * switches the row between heading look and name look, then binds a click listener on the name
 * view that passes the item to the DialogCallbackPrams2 given through setCallBack.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBeanRelease;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择检查报告名称的列表 adapter：isHead 的行显示分组名，其余行显示可点的项目名；点项目名把它的
 * id 和名称交给 DialogCallbackPrams2。
 */
public class SelectReportNameAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter and never reassigned; only its contents change, so later edits to the
     * caller's list are not seen.
     */
    private List<ReportNameResultBeanRelease> testItems = new ArrayList<>();
    /**
     * Optional; clicks are ignored while it is null.
     */
    private DialogCallbackPrams2 mCallBack;

    public SelectReportNameAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(DialogCallbackPrams2 mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Copies the given list into the adapter's own list.
     */
    public void setmLists(List<ReportNameResultBeanRelease> listResultBeans) {
        testItems.clear();
        testItems.addAll(listResultBeans);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_name_release_layout, parent, false);
            holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // Looked up once per inflated row, but every bind hides it.
            holder.viewHeadLine = convertView.findViewById(R.id.viewHeadLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With no rows getCount is 0, so no row is bound; the check guards get(position).
        if (testItems.size() > 0) {
            final ReportNameResultBeanRelease item = testItems.get(position);
            // Both branches set all three views, because a recycled row may hold the other kind.
            holder.viewHeadLine.setVisibility(View.GONE);
            if (item.isHead) {
                holder.tv_head.setVisibility(View.VISIBLE);
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_head.setText(item.name);
            } else {
                holder.tv_head.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(item.name);
            }
            // Heading rows hide tv_name, so only item rows can call back; the third argument is
            // always empty.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        // Example: an item with id 7 and name X reaches the callback as ("7", "X",
                        // "").
                        mCallBack.callBack(item.id + "", item.name, "");
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private View viewHeadLine;
        private TextView tv_head;
        private TextView tv_name;
    }

}

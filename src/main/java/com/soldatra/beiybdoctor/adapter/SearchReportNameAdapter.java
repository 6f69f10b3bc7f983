/*
 * Fills a list view from a flat list where each entry is either a heading or a selectable report
 * name, and passes a chosen name to a DialogCallbackPrams2 callback. Every method that changes the
 * backing list ends in notifyDataSetChanged so the view redraws. getView then reads the entry at
 * the row's position, shows only the view for that entry's kind, and wires the click.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.ReportNameResultBeanRelease;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchReportNameAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list owned by the adapter; the elements of each list passed in are copied into it,
     * so later changes to the caller's list do not reach the view.
     */
    private List<ReportNameResultBeanRelease> testItems = new ArrayList<>();
    private DialogCallbackPrams2 mCallBack;

    public SearchReportNameAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(DialogCallbackPrams2 mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setmLists(List<ReportNameResultBeanRelease> listResultBeans) {
        // Clearing first makes this a full replacement, whereas addItems keeps the existing rows
        // and appends.
        testItems.clear();
        testItems.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addItems(List<ReportNameResultBeanRelease> listResultBeans) {
        testItems.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addOneItems(ReportNameResultBeanRelease resultBean) {
        testItems.add(resultBean);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size-1, otherwise ArrayList.remove throws IndexOutOfBoundsException.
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
        // Rows are inflated once and then recycled, with the ViewHolder kept as the tag to avoid
        // repeated findViewById calls. Every visibility and text below is therefore set on each
        // bind, since a recycled row still carries the previous entry's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_report_name_release_layout, parent, false);
            holder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.viewHeadLine = convertView.findViewById(R.id.viewHeadLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogUtil.dmsg("ddddddSsaddd---------ddddddddddd：" + testItems.size());
        if (testItems.size() > 0) {
            final ReportNameResultBeanRelease item = testItems.get(position);
            LogUtil.dmsg("ddddddddddddddddd：" + item.isHead);
            // A heading shows only tv_head and a name shows only tv_name; viewHeadLine is hidden
            // in both cases.
            if (item.isHead) {
                holder.tv_head.setVisibility(View.VISIBLE);
                holder.viewHeadLine.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.GONE);
                LogUtil.dmsg("显示子项目111111111111");
                holder.tv_head.setText(item.name);
            } else {
                LogUtil.dmsg("显示子项目222222222222");
                holder.tv_head.setVisibility(View.GONE);
                holder.viewHeadLine.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(item.name);
            }
            // The listener sits on tv_name, which is GONE for headings, so only name rows can fire
            // it. It sends the id as text, the name, and an empty string as the third argument.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        mCallBack.callBack(item.id + "", item.name, "");
                    }
                }
            });
        }
        return convertView;
    }

    // 按距离的三倍从右侧平移回原位
    private void myTranslateAnimation(RelativeLayout item, int index) {
        LogUtil.dmsg("距离：" + index);
        // The animation starts index * 3 pixels to the right and slides to the normal position
        // over 500 ms; for index 20 the row begins 60 pixels to the right.
        TranslateAnimation move = new TranslateAnimation(index * 3, 0f, 0, 0);
        move.setDuration(500);
        item.startAnimation(move);
    }

    class ViewHolder {
        private View viewHeadLine;
        private TextView tv_head;
        private TextView tv_name;
    }

}

/*
 * Shows a list of plain title strings, one per row, and hands the tapped string to a
 * CallBackParams callback. Incoming strings are copied into the adapter's own list, and every
 * change to that list ends in notifyDataSetChanged so the view rebinds. getView reads the string
 * at the row's position, sets it as the title and attaches the click.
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
import com.soldatra.beiybdoctor.myinterface.CallBackParams;

import java.util.ArrayList;
import java.util.List;

public class SelectTitleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds copies of the strings passed in. Duplicates are kept, and each one becomes its own
     * row.
     */
    private List<String> testItems = new ArrayList<>();
    private CallBackParams mCallBackParams;

    public SelectTitleAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(CallBackParams mCallBackParams) {
        this.mCallBackParams = mCallBackParams;
    }

    public void setmLists(List<String> listResultBeans) {
        testItems.clear();
        testItems.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addItems(List<String> listInterFildsBeans) {
        testItems.addAll(listInterFildsBeans);
        notifyDataSetChanged();
    }

    public void addOneItems(String interFildsBean) {
        testItems.add(interFildsBean);
        notifyDataSetChanged();
    }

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
        // An empty list yields 0 rows, so getView is not asked for any position.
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
        // Recycled rows reuse the ViewHolder from their tag. The text and the listener are
        // overwritten on every bind, so a reused row never keeps the previous string.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_title_layout, parent, false);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            final String item = testItems.get(position);
            holder.tvTitle.setText(item);
            // The whole row layout takes the click, and the callback receives the row's text
            // captured at bind time. Nothing happens if no callback has been set.
            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBackParams != null) {
                        mCallBackParams.callBack(item);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout linear_item_layout;
        private TextView tvTitle;
    }

}

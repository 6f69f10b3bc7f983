/*
 * Lists check-report names and implements SectionIndexer, so a letter index can jump to a letter's
 * first row. getView calls getPositionForSection(getSectionForPosition(position)) to find the
 * first row carrying this row's letter, and shows the letter heading only on that row. The list
 * given to the constructor or to updateListView is used as is, so rows that share a letter form
 * one group only when they sit next to each other.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.GroupMemberBean;

import java.util.List;

/**
 * 检查报告名称列表（按拼音首字母排好序）的 adapter：每组第一行的上方显示该组的字母。
 * A section is the character code of a row's sort letter, as in CheckNameReportActivity.
 */
public class ReportNameAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<GroupMemberBean> list;

    /**
     * Keeps the caller's sorted list itself, not a copy.
     */
    public ReportNameAdapter(Context context, List<GroupMemberBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<GroupMemberBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the ListView asks for no views.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_check_name_layout, parent, false);
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupMemberBean bean = list.get(position);
        // The letter shows only above the first row of its section.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            // Example: sort letters A, A, B give sections 65, 65, 66. getPositionForSection(65) is
            // 0, so row 0 shows "A" and row 1 hides it; row 2 shows "B" because the first 66 is at
            // row 2.
            holder.tv_letter.setVisibility(View.VISIBLE);
            holder.tv_letter.setText(bean.getSortLetters());
        } else {
            holder.tv_letter.setVisibility(View.GONE);
        }
        holder.tv_name.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_letter;
        private TextView tv_name;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Only the first char counts, so "AB" and "A" fall in the same section.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan from the top, and getView calls it once per bound row. Each sort letter is
        // upper-cased before it is compared with section.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = list.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}

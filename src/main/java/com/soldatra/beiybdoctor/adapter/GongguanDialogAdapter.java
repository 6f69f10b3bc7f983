package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.GongguanBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.view.MyTagListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 病案共管选项弹框的 adapter：每行是一个分类名和它的选项标签，点一个标签把选项文字和行位置交给
 * MenuClick。
 */
public class GongguanDialogAdapter extends BaseAdapter {
    private Context context;
    private List<GongguanBean> testItems = new ArrayList<>();
    private MenuClick mMenuClick;

    public GongguanDialogAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(MenuClick mMenuClick) {
        this.mMenuClick = mMenuClick;
    }

    public void setmLists(List<GongguanBean> mLists) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gongguan_dialog_layout, parent, false);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.myTagListView = (MyTagListView) convertView.findViewById(R.id.myTagListView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            GongguanBean bean = testItems.get(position);
            holder.tv_title.setText(bean.cat);
            // setTags replaces the labels of a recycled row; a category without items shows none.
            holder.myTagListView.setTags(bean.items != null ? bean.items : new ArrayList<String>(), false);
            holder.myTagListView.setClick(new MyTagListView.TextViewClick() {
                @Override
                public void myOnclick(String name) {
                    if (mMenuClick != null) {
                        mMenuClick.menuClick(name, position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
        private MyTagListView myTagListView;
    }

}

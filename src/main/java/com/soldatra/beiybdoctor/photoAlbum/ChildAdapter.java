/*
 * Binds image file paths to a grid of square cells, each with a checkbox showing whether its
 * position is selected. A cell click toggles that position in selectItems, refreshes the grid and
 * passes the list to the listener. Because the selection lives in the adapter, it survives view
 * recycling.
 */
package com.soldatra.beiybdoctor.photoAlbum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.soldatra.beiybdoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文件夹里的图片宫格，点图片勾选或取消，最多选 maxCount 张。
 * getSelectItems 是选中的位置（按选中的先后），每次变化都通过 ChoiceCountListener 告诉页面。
 */
public class ChildAdapter extends BaseAdapter {

    private Activity activity;
    private List<String> list;
    private GridView mGridView;
    private int maxCount;
    /**
     * Holds positions rather than paths, so the entries point into list and rely on list keeping
     * its order.
     */
    private List<Integer> selectItems = new ArrayList<>();
    private ChoiceCountListener mListener;

    public interface ChoiceCountListener {
        void getCount(List<Integer> selectList);
    }

    public ChildAdapter(Activity activity, ArrayList<String> list, GridView gridView, int maxCount) {
        this.activity = activity;
        this.list = list;
        this.mGridView = gridView;
        this.maxCount = maxCount;
    }

    public List<Integer> getSelectItems() {
        return selectItems;
    }

    /**
     * Stores the listener that is called after each change to the selection.
     */
    public void getChoiceCount(ChoiceCountListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_child_item, parent, false);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.child_image);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.child_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 格子做成正方形，边长是宫格的列宽
        int size = mGridView.getColumnWidth();
        // Before the grid is laid out the column width can be 0. The cell then keeps its inflated
        // layout and the image is decoded at 100 by 100.
        if (size > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageLoader.getInstance().displayImage("file://" + list.get(position), holder.iv_image,
                new ImageSize(size > 0 ? size : 100, size > 0 ? size : 100));
        // Rechecked on every bind, because a recycled view may still show another position's
        // state.
        holder.cb_select.setChecked(selectItems.contains(position));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItems.contains(position)) {
                    // Integer.valueOf makes this remove the value, not the index. With [5, 2]
                    // selected, clicking position 2 leaves [5], whereas remove(2) would look for a
                    // third entry.
                    selectItems.remove(Integer.valueOf(position));
                } else if (selectItems.size() >= maxCount) {
                    // At the limit a new pick is refused with a toast and the listener is not
                    // called, while deselecting still works.
                    Toast.makeText(activity, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectItems.add(position);
                }
                notifyDataSetChanged();
                if (mListener != null) {
                    // The listener gets the live list, not a copy.
                    mListener.getCount(selectItems);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_image;
        private CheckBox cb_select;
    }
}

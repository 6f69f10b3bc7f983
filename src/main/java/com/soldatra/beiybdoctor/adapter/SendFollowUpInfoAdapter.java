/*
 * Shows follow-up items with a checkbox each, keeps a multi-selection keyed by row position, and
 * reports the ids of the checked items to a listener after each change. A check change updates
 * hashMapSelect. getSelectedCount then rebuilds the selected indexes and the ids read from
 * dataList, and the listener receives that id list. Replacing or clearing the data wipes the
 * selection, and removing a row shifts the keys so each selection stays on the same item.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpInfoResultBean;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendFollowUpInfoAdapter extends BaseAdapter {
    private Context context;
    private List<FollowUpInfoResultBean.ObjectsBean> dataList = new ArrayList<>();
    //是否选中
    private HashMap<Integer, Boolean> hashMapSelect = new HashMap<>();
    //选中项的随访信息id
    private List<Integer> mFollowUpInfoIds = new ArrayList<>();
    //选中项的下标
    private List<Integer> listInteger = new ArrayList<>();

    private OnCheckBoxItemClickListener mOnCheckBoxItemClickListener;

    public void setOnCheckBoxItemClickListener(OnCheckBoxItemClickListener onCheckBoxItemClickListener) {
        mOnCheckBoxItemClickListener = onCheckBoxItemClickListener;
    }

    public SendFollowUpInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A new data set makes the old positions meaningless, so the selection is cleared along with
     * the rows.
     */
    public void setmLists(List<FollowUpInfoResultBean.ObjectsBean> listResultBeans) {
        dataList.clear();
        dataList.addAll(listResultBeans);
        clearSelectData();
        notifyDataSetChanged();
    }

    /**
     * Appended rows take positions after the existing ones, so the current selection keeps
     * pointing at the same items and needs no change.
     */
    public void addItems(List<FollowUpInfoResultBean.ObjectsBean> listResultBeans) {
        dataList.addAll(listResultBeans);
        notifyDataSetChanged();
    }

    public void addOneItems(FollowUpInfoResultBean.ObjectsBean resultBean) {
        dataList.add(resultBean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataList.remove(position);
        // Keys below the removed position stay, the removed key is dropped, and keys above it move
        // down by one to match the shifted list. For example, a selection of {1, 3, 4} after
        // remove(3) becomes {1, 3}, where the new 3 is the former row 4.
        HashMap<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : hashMapSelect.entrySet()) {
            int key = entry.getKey();
            if (key < position) {
                shifted.put(key, entry.getValue());
            } else if (key > position) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        hashMapSelect = shifted;
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        clearSelectData();
        notifyDataSetChanged();
    }

    /**
     * Empties the position map and the index list; this method itself triggers no redraw.
     */
    public void clearSelectData() {
        if (hashMapSelect != null) {
            hashMapSelect.clear();
        }
        if (listInteger != null) {
            listInteger.clear();
        }
    }

    @Override
    public int getCount() {
        if (null != dataList && dataList.size() > 0) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Rebuilds listInteger from the hashMapSelect entries whose value is true, in the map's
     * iteration order, and maps each index to that row's id. The same mFollowUpInfoIds object is
     * cleared and refilled on every call, so a listener that keeps the list will see it change on
     * later toggles.
     */
    private void getSelectedCount() {
        if (listInteger != null) {
            listInteger.clear();
        }
        if (mFollowUpInfoIds != null) {
            mFollowUpInfoIds.clear();
        }
        Set set = hashMapSelect.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext()) {
            Map.Entry mapTemp = (Map.Entry) i.next();
            if ((Boolean) mapTemp.getValue()) {
                listInteger.add((Integer) mapTemp.getKey());
            }
        }
        LogUtil.msg("选中的下标：" + listInteger);
        for (int index = 0; index < listInteger.size(); index++) {
            int position = listInteger.get(index);
            // Positions are indexes into dataList; remove shifts them, and setmLists and clear
            // drop the selection.
            mFollowUpInfoIds.add(dataList.get(position).id);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_follow_up_info, parent, false);
            holder.ll_send_follow_up = (LinearLayout) convertView.findViewById(R.id.ll_send_follow_up);
            holder.tv_follow_up_title = (TextView) convertView.findViewById(R.id.tv_follow_up_title);
            holder.ck_box = (CheckBox) convertView.findViewById(R.id.ck_box);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList.size() > 0) {
            FollowUpInfoResultBean.ObjectsBean item = dataList.get(position);
            holder.tv_follow_up_title.setText(item.title);
            final ViewHolder finalHolder = holder;
            // Tapping anywhere on the row flips the checkbox, which runs the checked-change
            // listener below. Row taps and box taps therefore share one path.
            holder.ll_send_follow_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.ck_box.isChecked()) {
                        finalHolder.ck_box.setChecked(false);
                    } else {
                        finalHolder.ck_box.setChecked(true);
                    }
                }
            });
            // A fresh listener is set before the state is restored below. When a recycled box
            // changes state, the change is then recorded under this row's position and not under
            // the position the box was last bound to.
            holder.ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) { // 点击选中   记录当前点击checkbox位置position，实现多选
                        hashMapSelect.put(position, true);
                    } else {
                        hashMapSelect.remove(position);
                    }
                    getSelectedCount();
                    if (mOnCheckBoxItemClickListener != null) {
                        mOnCheckBoxItemClickListener.OnCheckBoxItemClick(mFollowUpInfoIds);
                    }
                }
            });
            // Restoring the state fires the listener just installed whenever the box's state
            // differs. Because the value matches the map, the put or remove leaves the selection
            // as it was, but the listener still receives the id list again.
            holder.ck_box.setChecked(hashMapSelect.get(position) != null);
        }
        return convertView;
    }

    class ViewHolder {
        private LinearLayout ll_send_follow_up;
        private TextView tv_follow_up_title;
        private CheckBox ck_box;
    }

    /**
     * Implemented by the screen that needs the chosen ids. It is called on every check or uncheck,
     * including those caused while rows are rebound.
     */
    public interface OnCheckBoxItemClickListener {
        /**
         * 回调函数，选择状态变化时回调选中的随访信息id
         */
        void OnCheckBoxItemClick(List<Integer> followUpInfoIds);
    }
}

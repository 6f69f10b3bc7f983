/*
 * Shows a list of tag names from MatchTagResultBean.ObjectsBean, one TextView per row, and passes
 * a tapped tag's name to the callback. The list is changed through the same set, add, remove and
 * clear methods, each of which redraws the view.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.MatchTagResultBean;
import com.soldatra.beiybdoctor.myinterface.CallBackParams;

import java.util.ArrayList;
import java.util.List;

public class MatchTagAdapter extends BaseAdapter {

    private Context context;
    private List<MatchTagResultBean.ObjectsBean> testItems = new ArrayList<>();
    /**
     * May stay null, in which case tag taps are ignored.
     */
    private CallBackParams mCallBackParams;
    public MatchTagAdapter(Context context) {
        this.context=context;
    }

    public void setCallBack(CallBackParams mCallBackParams){
        this.mCallBackParams=mCallBackParams;
    }

    /**
     * Copies the elements in, replacing the old ones; a null argument makes addAll throw.
     */
    public void setmLists(List<MatchTagResultBean.ObjectsBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(List<MatchTagResultBean.ObjectsBean> mLists) {
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(MatchTagResultBean.ObjectsBean bean) {
        // Unlike addItems, which appends, this inserts at index 0 so the new tag comes first; e.g.
        // [a, b] plus c gives [c, a, b].
        testItems.add(0,bean);
        notifyDataSetChanged();
    }

    /**
     * A position outside 0..size-1 makes ArrayList.remove throw.
     */
    public void remove(int index){
        testItems.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_tag_layout, parent, false);
            viewHolder.tvMatchTag = (TextView) convertView.findViewById(R.id.tvMatchTag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (testItems != null && testItems.size() > 0) {
            final MatchTagResultBean.ObjectsBean objectsBean = testItems.get(position);
            viewHolder.tvMatchTag.setText(objectsBean.getName());
            // The listener is set on the tag text on every bind, so a recycled row reports the
            // name it now shows; only the name is passed, not the position.
            viewHolder.tvMatchTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mCallBackParams!=null){
                        mCallBackParams.callBack(objectsBean.getName());
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvMatchTag;
    }
}

/*
 * Feeds a list view with live-session rows built from LiveResultBean.ObjectsBean items, each
 * showing title, hospital and speaker title, speaker avatar and name, and creation time. Callers
 * fill the list through setmLists, addItems, addOneItems, remove and clear, and each of these
 * redraws the view. getView inflates a row layout once and caches its child views in a ViewHolder
 * kept on the row's tag, so recycled rows skip the lookups. Three areas of each row report a tap
 * to the callback set through setCallback.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.LiveResultBean;
import com.soldatra.beiybdoctor.myinterface.DialogCallbackPrams2;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapterBackup extends BaseAdapter {

    private Context context;
    /**
     * Created once and never reassigned in this class; every mutator below changes it in place and
     * then calls notifyDataSetChanged so the list view redraws.
     */
    private List<LiveResultBean.ObjectsBean> testItems = new ArrayList<>();
    /**
     * Receives row taps; while it is null, taps do nothing.
     */
    private DialogCallbackPrams2 mMenuClick;

    public LiveListAdapterBackup(Context context) {
        this.context = context;
    }

    /**
     * 设置回调
     *
     * @param click
     */
    public void setCallback(DialogCallbackPrams2 click) {
        this.mMenuClick = click;
    }

    /**
     * Copies the given elements into the internal list in place of the old ones, so later changes
     * to the caller's list are not seen here; a null argument makes addAll throw.
     */
    public void setmLists(List<LiveResultBean.ObjectsBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addItems(List<LiveResultBean.ObjectsBean> mLists) {
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    public void addOneItems(LiveResultBean.ObjectsBean bean) {
        testItems.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Takes a position, not an item; an index outside 0..size-1 makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    public void remove(int index) {
        testItems.remove(index);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The backing list is never null here, so this returns the element count, which is 0 for
        // an empty list.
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
        // The position doubles as the id, so a row's id changes when rows before it are added or
        // removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // convertView is null only when there is no row to recycle; the layout is then inflated
        // and its views are cached in a ViewHolder on the tag, which the else branch reads back.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_list_layout, parent, false);
            viewHolder.linear_play_layout = (LinearLayout) convertView.findViewById(R.id.linear_play_layout);
            viewHolder.relative_play_layout = (RelativeLayout) convertView.findViewById(R.id.relative_play_layout);
            viewHolder.linear_name_layout = (LinearLayout) convertView.findViewById(R.id.linear_name_layout);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_hospital = (TextView) convertView.findViewById(R.id.tv_hospital);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_doctor = (ImageView) convertView.findViewById(R.id.iv_doctor);
            viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.viewLine = convertView.findViewById(R.id.viewLine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (testItems != null && testItems.size() > 0) {
            // Declared final so the click listeners below capture this row's bean; each bind
            // replaces the listeners on a recycled row, so a tap reports the item now shown.
            final LiveResultBean.ObjectsBean messagesBean = testItems.get(position);
            viewHolder.tv_title.setText(messagesBean.name);
            // With no speaker, the hospital text, avatar and name are reset, so a recycled row
            // does not keep the values of the item it showed before.
            if(messagesBean.speaker!=null){
                viewHolder.tv_hospital.setText(messagesBean.hospital_name+" | "+messagesBean.speaker.title);
                ImageLoaderHelper.getInstance(context).displayImage(messagesBean.speaker.avatar, viewHolder.iv_doctor, R.drawable.icon_doctor, 100);
                viewHolder.tv_name.setText(messagesBean.speaker.real_name);
            } else {
                viewHolder.tv_hospital.setText("");
                viewHolder.iv_doctor.setImageResource(R.drawable.icon_doctor);
                viewHolder.tv_name.setText("");
            }
            // created_at goes through Long.valueOf and is shown as year-month-day with 24-hour
            // time.
            viewHolder.tv_time.setText(TimeUtil.getTimeFormMillis(Long.valueOf(messagesBean.created_at), "yyyy-MM-dd HH:mm"));
            viewHolder.linear_play_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is forwarded only when a callback is set and the item has staff; all
                    // three tappable areas send the same values: the id as text, the staff IM id
                    // and an empty third string.
                    if(mMenuClick != null && messagesBean.staff != null){
                        mMenuClick.callBack(messagesBean.id+"", messagesBean.staff.im_id, "");
                    }
                }
            });

            viewHolder.relative_play_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mMenuClick != null && messagesBean.staff != null){
                        mMenuClick.callBack(messagesBean.id+"", messagesBean.staff.im_id, "");
                    }
                }
            });

            viewHolder.linear_name_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mMenuClick != null && messagesBean.staff != null){
                        mMenuClick.callBack(messagesBean.id+"", messagesBean.staff.im_id, "");
                    }
                }
            });

            // The divider is hidden on the last row only, e.g. position 4 with 5 items; the else
            // branch shows it again because a recycled last-row view can be reused at another
            // position.
            if(position == (testItems.size()-1)){
                viewHolder.viewLine.setVisibility(View.GONE);
            }else {
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        private ImageView iv_doctor;
        private TextView tv_title;
        private TextView tv_hospital;
        private TextView tv_name;
        private TextView tv_time;
        private ImageView iv_logo;
        private LinearLayout linear_play_layout;
        private RelativeLayout relative_play_layout;
        private LinearLayout linear_name_layout;
        private View viewLine;
    }
}

/*
 * Shows patient messages in a ListView, with a swipe-out delete button on each row. The adapter
 * keeps its own list of message beans. Callers replace it, append to it, put history in front of
 * it, or remove from it, and each change calls notifyDataSetChanged so the list redraws. getView
 * reuses row views through a ViewHolder kept in the view's tag. It fills in the sender's initial,
 * title, content and time. A tap on delete closes the swipe menu and passes the message id, row
 * position and group id to the MenuClickString3 callback.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.PatientMessageBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.myinterface.MenuClickString3;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者消息列表的 adapter
 */
public class PatientMessageAdapter extends BaseAdapter {

    private Context context;
    private MenuClick mMyMenuClick;
    // 消息列表的数据源
    private List<PatientMessageBean.MsgsBean> testItems = new ArrayList<>();
    /**
     * Gets delete taps; while it is null, a delete tap only writes a log line.
     */
    private MenuClickString3 mMenuClick;

    public PatientMessageAdapter(Context context) {
        this.context = context;
    }

    public void setMyMenuClick(MenuClick myMenuClick) {
        mMyMenuClick = myMenuClick;
    }

    public void setCallback(MenuClickString3 callback) {
        this.mMenuClick = callback;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here; a null argument makes addAll throw.
     */
    public void setmLists(List<PatientMessageBean.MsgsBean> mLists) {
        testItems.clear();
        testItems.addAll(mLists);
        notifyDataSetChanged();

    }

    /**
     * 返回消息数据源
     *
     * @return 返回当前的消息数据源集合
     */
    public List<PatientMessageBean.MsgsBean> getTestItems() {
        // Returns the live internal list, not a copy; changes made through it do not redraw
        // anything until one of the mutating methods runs.
        return this.testItems;
    }

    public void addItems(List<PatientMessageBean.MsgsBean> mLists) {
        testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    /**
     * 将历史消息按原顺序插入到列表头部
     *
     * @param recordBeanList
     */
    public void addHistory(List<PatientMessageBean.MsgsBean> recordBeanList) {
        // Inserting at index i keeps the history in its given order ahead of the old items: [h1,
        // h2] over [m1, m2] gives [h1, h2, m1, m2].
        for (int i = 0; i < recordBeanList.size(); i++) {
            testItems.add(i, recordBeanList.get(i));
        }
        notifyDataSetChanged();
    }

    public void addOneItems(PatientMessageBean.MsgsBean dataBean) {
        testItems.add(dataBean);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // position must be in range, or ArrayList throws IndexOutOfBoundsException.
        testItems.remove(position);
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
        // The position is the id, so ids move when items are inserted in front, as addHistory
        // does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when there is no recycled view; a recycled view brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_message_layout, parent, false);

            holder.viewUnread = (TextView) convertView.findViewById(R.id.viewUnread);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            holder.swipeRefresh = (SwipeMenuLayout) convertView.findViewById(R.id.swipeRefresh);
            holder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty list getCount is 0, so this check only guards against reading an empty
        // list.
        if (testItems.size() > 0) {
            final PatientMessageBean.MsgsBean msgsBean = testItems.get(position);
            // 时间戳
            final long times = TimeUtil.getMillisFormTime(msgsBean.ctime, "yyyy-MM-dd HH:mm:ss");

            // With a null sender, tv_name and tv_title show the unnamed-patient placeholder.
            if (null != msgsBean.sender) {
                if (!TextUtils.isEmpty(msgsBean.sender.hbName)) {
                    // The first character of hbName serves as the avatar letter; the title joins
                    // hbName marked ♂ with wfName marked ♀.
                    holder.tv_name.setText(msgsBean.sender.hbName.substring(0, 1));
                    holder.tv_title.setText(msgsBean.sender.hbName + "(♂)" + " / " + msgsBean.sender.wfName + "(♀)");
                } else {
                    holder.tv_name.setText("未");
                    holder.tv_title.setText("未命名患者");
                }
            } else {
                holder.tv_name.setText("未");
                holder.tv_title.setText("未命名患者");
            }
            holder.tv_detail.setText(msgsBean.content);
            holder.tv_time.setText(TimeUtil.getTimeFormMillis(times, "MM-dd HH:mm"));

            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The anonymous listener needs an effectively final reference to the holder.
            final ViewHolder finalHolder = holder;
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.dmsg("退出群组,暂时不做操作。");
                    // The menu is closed before the callback runs, and only when a callback is
                    // set; the id is turned into a String by concatenation.
                    if (null != mMenuClick) {
                        finalHolder.swipeRefresh.smoothClose();
                        mMenuClick.menuClick(msgsBean.id + "", position, msgsBean.group_id);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Keeps the row's views after one lookup, so getView does not call findViewById again for
     * recycled rows.
     */
    class ViewHolder {
        private TextView viewUnread;
        private TextView tv_name;
        private TextView tv_delete;
        private TextView tv_title;
        private TextView tv_detail;
        private TextView tv_time;
        private SwipeMenuLayout swipeRefresh;
        private LinearLayout linear_item_layout;
    }


}

/*
 * Binds home message summary beans to rows of a BaseAdapter, one bean per row, and recycles row
 * views through a ViewHolder kept in the view's tag. Each row shows an unread badge, an icon and a
 * title looked up in HomeTools from the type, the bean's title as detail, and a formatted creation
 * time. A tap opens the activity for that type and also clears the row's unread count. It
 * subtracts that count from the app-wide unread_count held by MainApplication, so the shared total
 * and the row stay in step.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.ConsultationMessageActivity;
import com.soldatra.beiybdoctor.activity.RobotMessageActivity;
import com.soldatra.beiybdoctor.activity.TransferMessageActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.HomeMessageListResultBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick3;
import com.soldatra.beiybdoctor.tools.HomeTools;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageAdapter extends BaseAdapter{

    /**
     * The adapter owns this list and never reassigns it; every mutator changes it and then calls
     * notifyDataSetChanged.
     */
    private List<HomeMessageListResultBean.MessagesBean> testItems = new ArrayList<>();
    private Context context;
    private MenuClick3 mMenuClick;

    public HomeMessageAdapter(Context context){
        this.context = context;
    }

    public void setCallback(MenuClick3 mMenuClick){
        this.mMenuClick = mMenuClick;
    }


    public void setmLists(List<HomeMessageListResultBean.MessagesBean> mLists) {
        this.testItems.clear();
        this.testItems.addAll(mLists);
        HomeMessageAdapter.this.notifyDataSetChanged();
    }

    public void addItems(List<HomeMessageListResultBean.MessagesBean> mLists) {

        this.testItems.addAll(mLists);
        notifyDataSetChanged();
    }

    /**
     * Inserts the given beans at the front and keeps their order: each one goes in at index i, so
     * rows [C] plus beans [A, B] become [A, B, C].
     */
    public void addHistory(List<HomeMessageListResultBean.MessagesBean> mbeans) {

        for (int i=0;i<mbeans.size();i++){

            testItems.add(i, mbeans.get(i));
        }

        notifyDataSetChanged();
    }

    public void addOneItems(HomeMessageListResultBean.MessagesBean mbean) {

        this.testItems.add(mbean);
        notifyDataSetChanged();
    }

    public void remove(int position){
        this.testItems.remove(position);
        notifyDataSetChanged();
    }

    public void clear(){
        this.testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Equals the list size, so an empty list gives 0.
        if (testItems != null && testItems.size() > 0){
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
        // The position doubles as the id, so ids shift when history is inserted at the front.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_union_layout, parent, false);
            mHolder.viewUnread = (TextView) convertView.findViewById(R.id.viewUnread);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            mHolder.iv_type_head = (ImageView) convertView.findViewById(R.id.iv_type_head);
            mHolder.linear_item_layout = (LinearLayout) convertView.findViewById(R.id.linear_item_layout);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        if(testItems.size() > 0) {

            final HomeMessageListResultBean.MessagesBean messagesBean = testItems.get(position);
            // The badge is hidden with INVISIBLE rather than GONE, which keeps its space in the
            // row; its count text is set either way.
            if (messagesBean.getUnread_count() > 0) {
                mHolder.viewUnread.setVisibility(View.VISIBLE);
            }else{
                mHolder.viewUnread.setVisibility(View.INVISIBLE);
            }
            mHolder.viewUnread.setText(""+messagesBean.getUnread_count());
            // The icon resource and the row title both come from HomeTools by type; the bean's own
            // title is shown as the detail line.
            mHolder.iv_type_head.setImageResource(HomeTools.getHomeMessageType(messagesBean.getType()));
            mHolder.tv_title.setText(HomeTools.getHomeMessageTitle(messagesBean.getType()));
            mHolder.tv_detail.setText(messagesBean.getTitle());
            // created_at is passed through Long.valueOf and formatted by TimeUtil.getCustomTime.
            mHolder.tv_time.setText(""+ TimeUtil.getCustomTime(Long.valueOf(messagesBean.getCreated_at())));

            // The holder is copied into a final local so the anonymous listener can reach this row
            // view's badge.
            final ViewHolder finalMHolder = mHolder;
            mHolder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types other than the three matched open nothing, but the unread bookkeeping
                    // below still runs. getType must not be null, because equals is called on it.
                    if(messagesBean.getType().equals(HomeTools.XIAOZHUSHOU)){

                        Intent intent = new Intent(context,RobotMessageActivity.class);
                        context.startActivity(intent);
                    }else if(messagesBean.getType().equals(HomeTools.HUIZHEN)){
                        context.startActivity(new Intent(context, ConsultationMessageActivity.class));
                    }else if(messagesBean.getType().equals(HomeTools.ZHUANZHEN)){
                        context.startActivity(new Intent(context, TransferMessageActivity.class));
                    }
                    // The row's count is subtracted from the shared total and the total is clamped
                    // at 0. For example, a total of 3 and a row count of 5 give -2, which is
                    // stored as 0. The row is then set to 0, so a second tap subtracts nothing.
                    MainApplication.getInstance().unread_count-=testItems.get(position).getUnread_count();
                    if (MainApplication.getInstance().unread_count <= 0){
                        MainApplication.getInstance().unread_count = 0;
                    }
                    testItems.get(position).setUnread_count(0);
                    // Hides the badge at once without notifyDataSetChanged; the zeroed count keeps
                    // it hidden on the next bind.
                    finalMHolder.viewUnread.setVisibility(View.INVISIBLE);
                }
            });
        }
        return convertView;
    }

    /**
     * 使用ViewHolder模式展示UI
     */
    class ViewHolder {
        private LinearLayout linear_item_layout;
        private ImageView iv_type_head;
        private TextView viewUnread;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_detail;
    }
}

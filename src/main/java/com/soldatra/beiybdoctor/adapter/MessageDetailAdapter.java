/*
 * Shows a list of comments in a ListView; each row has the commenting doctor's avatar, a
 * hospital-and-name line, the time and the text. The owner fills it through setmLists, which
 * replaces the adapter's own rows and asks the list to redraw. getView then reads the comment at
 * the given position and fills either a newly inflated row or a recycled one through the
 * ViewHolder kept in the view's tag.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.MessageDetailBean;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :消息详情的评论Adapter，每条评论显示医生头像、医院和姓名、时间和内容
 */
public class MessageDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: it starts empty and setmLists only clears and refills it. So the null check in
     * getCount never fires, and an empty list gives a count of 0.
     */
    private List<MessageDetailBean.CommentsBean> testItems = new ArrayList<>();

    public MessageDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to mList are not seen.
     */
    public void setmLists(List<MessageDetailBean.CommentsBean> mList) {
        testItems.clear();
        testItems.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (testItems != null && testItems.size() > 0) {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its child views. A recycled row reuses the holder
        // stored in its tag, which saves one findViewById per child on each scroll.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_message_detail_layout, parent, false);
            viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The size check guards get(position); with no rows getCount is 0, so the list normally
        // asks for no views at all.
        if (testItems.size() > 0) {
            MessageDetailBean.CommentsBean bean = testItems.get(position);
            viewHolder.tv_time.setText(bean.ctime);
            viewHolder.tv_detail.setText(bean.content);
            // Both branches set the name and avatar, because a recycled row may still show
            // another doctor.
            if (bean.doctor != null) {
                // Example: hospital "H" and name "N" show as H(N医生).
                viewHolder.tv_name.setText(bean.doctor.hospital + "(" + bean.doctor.name + "医生)");
                ImageLoaderHelper.getInstance(context).displayImage(
                        bean.doctor.avatar, viewHolder.iv_avatar, R.drawable.icon_n_peo, 100);
            } else {
                viewHolder.tv_name.setText("");
                viewHolder.iv_avatar.setImageResource(R.drawable.icon_n_peo);
            }
        }
        return view;
    }

    class ViewHolder {
        private ImageView iv_avatar;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_detail;
    }

}

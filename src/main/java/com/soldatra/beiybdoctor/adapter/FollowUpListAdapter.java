/*
 * Shows follow-up records as rows with a timestamp followed by a variable run of text, picture and
 * voice views built from each record's parsed content. The mutators replace or extend the list,
 * and each one triggers a rebind. When a row is inflated, its layout's own children are counted
 * once. Each bind then strips everything beyond that count before appending fresh content views,
 * so a recycled row does not keep content from another record. The AudioCallback is handed to
 * every voice view built after it is set.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.FollowUpResultBean;
import com.soldatra.beiybdoctor.myinterface.AudioCallback;
import com.soldatra.beiybdoctor.tools.FollowUpTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowUpListAdapter extends BaseAdapter {

    private List<FollowUpResultBean.ObjectsBean> testItems = new ArrayList<>();
    private Context context;
    private AudioCallback mCallBack;

    /**
     * The callback is captured only by voice views built after this call, so set it before the
     * list is bound.
     */
    public void setCallBack(AudioCallback callBack) {
        mCallBack = callBack;
    }

    public FollowUpListAdapter(Context context) {
        this.context = context;
    }

    public void setmLists(List<FollowUpResultBean.ObjectsBean> datas1) {
        testItems.clear();
        testItems.addAll(datas1);
        notifyDataSetChanged();
    }

    public void addItems(List<FollowUpResultBean.ObjectsBean> datas1) {
        testItems.addAll(datas1);
        notifyDataSetChanged();
    }

    public void addOneItems(FollowUpResultBean.ObjectsBean data) {
        testItems.add(data);
        notifyDataSetChanged();
    }

    public void remove(int data) {
        testItems.remove(data);
        notifyDataSetChanged();
    }

    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (testItems != null && testItems.size() > 0) ? testItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return testItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_followup_layout, viewGroup, false);
            holder.linear_all_layout = convertView.findViewById(R.id.linear_all_layout);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            // Counts the children the inflated layout provides itself. Content views are always
            // appended after this index, and rebinding removes only views past it.
            holder.baseChildCount = holder.linear_all_layout.getChildCount();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (testItems.size() > 0) {
            FollowUpResultBean.ObjectsBean bean = testItems.get(position);
            holder.tv_time.setText(TimeUtil.getCustomTime(Long.valueOf(bean.created_at)));
            // Removes (current children - baseChildCount) views starting at baseChildCount. For a
            // freshly inflated row this removes zero views.
            holder.linear_all_layout.removeViews(holder.baseChildCount, holder.linear_all_layout.getChildCount() - holder.baseChildCount);
            if (bean.parse_content != null && bean.parse_content.size() > 0) {
                for (int i = 0; i < bean.parse_content.size(); i++) {
                    // Each part's type is compared with the three FollowUpTools constants. A part
                    // with an empty or unmatched type adds no view, and voice parts also pass
                    // their duration and the click callback.
                    if (!TextUtils.isEmpty(bean.parse_content.get(i).type) && bean.parse_content.get(i).type.equals(FollowUpTools.TEXT)) {
                        View contentView = FollowUpTools.addText(context, bean.parse_content.get(i).content);
                        // Views are appended to linear_all_layout after the views added by earlier
                        // binds of a recycled row have been removed.
                        holder.linear_all_layout.addView(contentView);
                    } else if (!TextUtils.isEmpty(bean.parse_content.get(i).type) && bean.parse_content.get(i).type.equals(FollowUpTools.IMAGE)) {
                        View contentView = FollowUpTools.addPicture(context, bean.parse_content.get(i).content);
                        holder.linear_all_layout.addView(contentView);
                    } else if (!TextUtils.isEmpty(bean.parse_content.get(i).type) && bean.parse_content.get(i).type.equals(FollowUpTools.AUDIO)) {
                        View contentView = FollowUpTools.addVoice(context, mCallBack, bean.parse_content.get(i).content, bean.parse_content.get(i).duration);
                        holder.linear_all_layout.addView(contentView);
                    }
                }
            }
            LogUtil.dmsg("列表刷新");
        }
        return convertView;
    }

    /**
     * Slides the view in from position * 3 pixels right of its place back to its own x over 500
     * ms. A position of 100, for example, starts 300 px to the right.
     */
    private void myTranslateAnimation(RelativeLayout view, int position) {
        LogUtil.dmsg("距离：" + position);
        TranslateAnimation animation = new TranslateAnimation(position * 3, 0f, 0f, 0f);//从右边到位置0
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    class ViewHolder {
        private TextView tv_time;
        private LinearLayout linear_all_layout;
        private int baseChildCount;
    }
}

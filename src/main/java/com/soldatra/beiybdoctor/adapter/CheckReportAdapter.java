/*
 * Shows a list of health check report rows, each with a square thumbnail, the report item's name
 * and a date. Callers replace, append or remove beans through the list methods, each of which
 * calls notifyDataSetChanged so the list redraws. getView then binds the bean at each position
 * into a recycled row held by a ViewHolder. Taps on a row go to the MenuClick callback, if one is
 * set, with that row's position.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.bean.resultbean.HealthFileResultBean;
import com.soldatra.beiybdoctor.myinterface.MenuClick;
import com.soldatra.beiybdoctor.utils.DisplayUtil;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ScreenUtils;
import com.soldatra.beiybdoctor.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckReportAdapter extends BaseAdapter {
    /**
     * Backing list for every method here; it is public, so code that changes it directly must call
     * notifyDataSetChanged itself.
     */
    public List<HealthFileResultBean.HealthCheckReportsBean> testItems = new ArrayList<HealthFileResultBean.HealthCheckReportsBean>();
    private Context context;
    private int type;
    private MenuClick mMenuClick;

    public CheckReportAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public void setCallback(MenuClick mMenuClick) {
        this.mMenuClick = mMenuClick;
    }

    /**
     * Copies the given elements into the existing list instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void setmLists(List<HealthFileResultBean.HealthCheckReportsBean> testItems) {
        this.testItems.clear();
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addItems(List<HealthFileResultBean.HealthCheckReportsBean> testItems) {
        this.testItems.addAll(testItems);
        notifyDataSetChanged();
    }

    public void addOneItems(HealthFileResultBean.HealthCheckReportsBean data) {
        this.testItems.add(data);
        notifyDataSetChanged();
    }

    //删除指定positon
    public void remove(int position) {
        // Removes by index; an index outside 0 to size-1 throws from the List.
        testItems.remove(position);
        notifyDataSetChanged();
    }

    //清空所有
    public void clear() {
        testItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return testItems.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_checkreport_layout, parent, false);
            holder.iv_logo = convertView.findViewById(R.id.iv_logo);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.relative_item_layout = convertView.findViewById(R.id.relative_item_layout);

            // The size is set only when a row is first inflated, because a recycled view keeps its
            // params. The thumbnail is a square a third of the screen width after 50dp is taken
            // off: with a 1080-px screen and 50dp equal to 150 px, each side is (1080 - 150) / 3 =
            // 310 px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_logo.getLayoutParams();
            lp.height = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 50)) / 3;
            lp.width = (ScreenUtils.getScreenWidth(context) - DisplayUtil.dip2px(context, 50)) / 3;
            holder.iv_logo.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (testItems.size() > 0) {
            HealthFileResultBean.HealthCheckReportsBean bean = testItems.get(position);

            if (!TextUtils.isEmpty(bean.url) && bean.url.startsWith("http")) {
                if (bean.url.contains(".pdf") || bean.url.contains(".PDF")) {
                    holder.iv_logo.setImageResource(R.drawable.mr_pdf);
                } else {
                    ImageLoaderHelper.getInstance(context).displayImage(bean.url + AlbumModel.THUMBNAIL, holder.iv_logo, R.drawable.pic_mrphoto, 5);
                }
            } else {
                ImageLoaderHelper.getInstance(context).displayImage("file://" + bean.url, holder.iv_logo, R.drawable.pic_mrphoto, 5);
            }
            holder.tv_name.setText("" + bean.health_check_item.name);
            // The date is formatted only when the text form of created_at has at least 10
            // characters: 1500000000000, with 13, passes, while shorter values show the fixed
            // label instead.
            if (("" + bean.created_at).length() >= 10) {
                holder.tv_time.setText(TimeUtil.getTimeFormMillis(Long.valueOf(bean.created_at), "yyyy-MM-dd"));
            } else {
                holder.tv_time.setText("时间");
            }
        }
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // and not the one it had when first inflated.
        holder.relative_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.msg("单个条目点击：" + position);
                if (mMenuClick != null) {
                    mMenuClick.menuClick("", position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_logo;
        private TextView tv_name;
        private TextView tv_time;
        private LinearLayout relative_item_layout;
    }
}

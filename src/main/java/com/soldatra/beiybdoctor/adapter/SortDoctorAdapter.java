/*
 * Binds doctor entries to RecyclerView rows showing name, title and avatar thumbnail. A row tap is
 * reported as the doctor's id and name, and the list is reordered when items are moved. The list
 * given to the constructor is kept by reference, so moves also change the caller's list, and
 * getDataList returns it in the new order. setSort controls whether each row shows its sort handle
 * and rebinds every row.
 */
package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.album.model.AlbumModel;
import com.soldatra.beiybdoctor.bean.resultbean.UnionDoctorListBean;
import com.soldatra.beiybdoctor.myinterface.CallBackParams2;
import com.soldatra.beiybdoctor.myinterface.OnItemCallbackListener;
import com.soldatra.beiybdoctor.utils.CustomTools;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.Collections;
import java.util.List;

public class SortDoctorAdapter extends RecyclerView.Adapter<SortDoctorAdapter.Holder> implements OnItemCallbackListener {
    private Context context;
    private List<UnionDoctorListBean.ObjectsBean> testItems;
    /**
     * When true, rows show iv_sort. It starts false, so the handles stay hidden until
     * setSort(true) is called.
     */
    private boolean sort=false;

    public SortDoctorAdapter(Context context, List<UnionDoctorListBean.ObjectsBean> testItems) {
        this.context = context;
        this.testItems = testItems;
    }

    private CallBackParams2 mMenuClick;

    public void setCallback(CallBackParams2 mMenuClick) {
        this.mMenuClick = mMenuClick;
    }
    public void setSort(boolean sort){
        this.sort=sort;
        notifyDataSetChanged();
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_doctor_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(SortDoctorAdapter.Holder holder, int position) {
        if (testItems.size() > 0) {
            final UnionDoctorListBean.ObjectsBean item = testItems.get(position);
            holder.tv_name.setText(CustomTools.getEmptyString(item.real_name));
            // The image requested is the avatar URL with AlbumModel.THUMBNAIL appended.
            ImageLoaderHelper.getInstance(context).displayImage(item.avatar+AlbumModel.THUMBNAIL,holder.iv_avatar, R.drawable.icon_doctor,100);
            holder.tv_job.setText(CustomTools.getEmptyString(item.title));
            if (sort){
                holder.iv_sort.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the handle's space, so the row layout does not
                // shift when sorting is switched on or off.
                holder.iv_sort.setVisibility(View.INVISIBLE);
            }

            holder.linear_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuClick != null) {
                        LogUtil.dmsg("点击跳转医生详情");
                        // The id is sent as text together with the real name taken straight from
                        // the item, not the CustomTools-processed text shown in the row.
                        mMenuClick.callBack(item.id + "", item.real_name);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return testItems.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_job;
        private LinearLayout linear_item_layout;
        private ImageView iv_avatar;
        private ImageView iv_sort;

        public Holder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_job = (TextView) itemView.findViewById(R.id.tv_job);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            iv_sort = (ImageView) itemView.findViewById(R.id.iv_sort);
            linear_item_layout = (LinearLayout) itemView.findViewById(R.id.linear_item_layout);
        }
    }

    /**
     * Collections.swap exchanges only the two entries, so this matches a drag when it is called
     * for neighbouring positions. For example, [A, B, C] with onMove(0, 1) becomes [B, A, C], and
     * notifyItemMoved animates just that step.
     */
    @Override
    public void onMove(int srcPosition, int targetPosition) {
        //交换数据
        Collections.swap(testItems, srcPosition, targetPosition);
        //更新UI
        notifyItemMoved(srcPosition, targetPosition);
    }

    /**
     * Swipes leave both the list and the rows unchanged.
     */
    @Override
    public void onSwipe(int position) {
    }

    public List<UnionDoctorListBean.ObjectsBean> getDataList() {
        return testItems;
    }
}

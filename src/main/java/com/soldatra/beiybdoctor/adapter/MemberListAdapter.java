package com.soldatra.beiybdoctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomMemberInfo;
import com.soldatra.beiybdoctor.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间成员列表，房间创建者标为主持人
 */
public class MemberListAdapter extends BaseAdapter {

    private Context context;
    private List<LiveRoomMemberInfo> mLists = new ArrayList<>();
    private String master = "";

    public MemberListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 房间创建者的云信帐号
     */
    public void setMaster(String master) {
        this.master = master;
        notifyDataSetChanged();
    }

    /**
     * 复制一份成员列表显示
     */
    public void setmLists(List<LiveRoomMemberInfo> lists) {
        mLists.clear();
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_live_member_layout, parent, false);
            viewHolder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            viewHolder.tv_master = (TextView) view.findViewById(R.id.tv_master);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        LiveRoomMemberInfo info = mLists.get(position);
        ImageLoaderHelper.getInstance(context).displayImage(info.avatar, viewHolder.iv_avatar, R.drawable.pic_headicons, 100);
        viewHolder.tv_name.setText(info.name);
        viewHolder.tv_hospital.setText(info.hospitalName);
        viewHolder.tv_master.setVisibility(!TextUtils.isEmpty(master) && master.equals(info.imId) ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {
        ImageView iv_avatar;
        TextView tv_name, tv_hospital, tv_master;
    }
}

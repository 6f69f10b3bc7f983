/*
 * Feeds the live-room chat list. Each LiveRoomChatInfo becomes either a one-line notice or a
 * message block with sender name, hospital and text. The adapter keeps its own list: setmLists
 * replaces it, addOneItems appends one entry and remove drops one by index, and each of them
 * triggers a redraw. getView picks the row kind from the item's type code and toggles tv_tip and
 * linear_message so that exactly one of them shows.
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
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间互动列表：有人进来（1002）和全员静音（5001）显示为居中的提示，其余是成员发的消息
 */
public class TalkListAdapter extends BaseAdapter {

    /** 与NetEaseConfig.RTS_1002、RTS_5001相同 */
    private static final String TYPE_MEMBER_IN = "1002";
    private static final String TYPE_MUTE = "5001";

    private Context context;
    /**
     * Never null; only its contents change, so getCount can return its size directly.
     */
    private List<LiveRoomChatInfo> mLists = new ArrayList<>();

    public TalkListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 复制一份显示，之后的增删只改适配器自己的列表
     */
    public void setmLists(List<LiveRoomChatInfo> lists) {
        mLists.clear();
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    public void addOneItems(LiveRoomChatInfo item) {
        mLists.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Index-based: a position outside 0..size-1 makes List.remove throw
        // IndexOutOfBoundsException before any redraw.
        mLists.remove(position);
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
            view = LayoutInflater.from(context).inflate(R.layout.item_live_talk_layout, parent, false);
            viewHolder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            viewHolder.linear_message = (LinearLayout) view.findViewById(R.id.linear_message);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_hospital = (TextView) view.findViewById(R.id.tv_hospital);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        LiveRoomChatInfo info = mLists.get(position);
        // tip stays null for every other type, including a null type, because equals is called on
        // the constant. Such items show as messages.
        String tip = null;
        if (TYPE_MEMBER_IN.equals(info.type)) {
            tip = info.name + " 进入了直播间";
        } else if (TYPE_MUTE.equals(info.type)) {
            // The notice text depends only on isMute, not on who sent the event.
            tip = info.isMute ? "已开启全员静音" : "已解除全员静音";
        }
        if (tip != null) {
            viewHolder.tv_tip.setVisibility(View.VISIBLE);
            viewHolder.linear_message.setVisibility(View.GONE);
            viewHolder.tv_tip.setText(tip);
        } else {
            viewHolder.tv_tip.setVisibility(View.GONE);
            viewHolder.linear_message.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(info.name);
            viewHolder.tv_hospital.setText(info.hospitalName);
            // The hospital line is hidden when hospitalName is null or empty, and shown again when
            // a recycled row gets an item that has one.
            viewHolder.tv_hospital.setVisibility(TextUtils.isEmpty(info.hospitalName) ? View.GONE : View.VISIBLE);
            viewHolder.tv_content.setText(info.content);
        }
        return view;
    }

    class ViewHolder {
        TextView tv_tip, tv_name, tv_hospital, tv_content;
        LinearLayout linear_message;
    }
}

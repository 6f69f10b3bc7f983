/*
 * Feeds a pinned-header RecyclerView from one mixed list in which String entries are section date
 * headings and MeetingsBean entries are meeting rows. getItemViewType tells the two apart by
 * runtime type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts each
 * entry by that same type, so element types and view types must stay in step. isPinnedPosition
 * reuses the type test, so only heading rows stick to the top. Taps on a meeting row or its
 * go-live view reach LiveFragment.handleItemOnClick only when CommonUtils.isFastClick returns
 * true.
 */
package com.soldatra.beiybdoctor.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.fragment.LiveFragment;
import com.soldatra.beiybdoctor.utils.CommonUtils;
import com.soldatra.beiybdoctor.utils.DateUtils;
import com.soldatra.beiybdoctor.view.pinnedheader.PinnedHeaderAdapter;

import java.util.List;

public class MeetingSectionAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of heading strings and meeting beans, held by reference rather than copied, so
     * addData appends into the caller's own list; null makes getItemCount report zero.
     */
    private List<Object> mDataList;
    private static final int VIEW_TYPE_ITEM_TIME = 0;
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;

    /**
     * Starts with no list, so nothing is shown until setData supplies one.
     */
    public MeetingSectionAdapter() {
        this(null);
    }

    public MeetingSectionAdapter(List<Object> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Swaps in a new list reference and redraws every row.
     */
    public void setData(List<Object> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends only when a list is already set; with a null list the new entries are dropped and
     * nothing redraws, so setData must come first.
     */
    public void addData(List<Object> dataList) {
        if (mDataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than the heading type gets the meeting layout.
        if (viewType == VIEW_TYPE_ITEM_TIME)
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_title, parent, false));
        else
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting, parent, false));
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM_TIME) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // A heading string is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss into milliseconds,
            // then formatted by DateUtils.getMeetingDateTitle; an empty string leaves the title
            // blank.
            String curTime = (String) mDataList.get(position);
            String showTime = "";
            if (!TextUtils.isEmpty(curTime)) {
                long time = DateUtils.getMillisFormTime(curTime, "yyyy-MM-dd'T'HH:mm:ss");
                showTime = DateUtils.getMeetingDateTitle(time);
            }
            titleHolder.mTextTitle.setText(showTime);
        } else {
            GetMeetingListResBean.MeetingsBean bean = (GetMeetingListResBean.MeetingsBean) mDataList.get(position);
            String showTime = "";
            if (!TextUtils.isEmpty(bean.getStarted_at())) {
                long time = DateUtils.getMillisFormTime(bean.getStarted_at(), "yyyy-MM-dd'T'HH:mm:ss");
                showTime = DateUtils.getMeetingTime(time);
            }

            // Only the "ongoing" state selects the highlight colour and green drawable; every
            // other state gets the gray pair.
            boolean isGoLive = bean.getState().equals("ongoing");
            ContentHolder contentHolder = (ContentHolder) holder;
            contentHolder.tv_description.setText(bean.getName());
            contentHolder.tv_state.setText(getStateDesc(bean.getState()));
            contentHolder.tv_state.setTextColor(Color.parseColor(isGoLive ? "#58c8dc" : "#6D6D6D"));
            contentHolder.tv_state.setBackground(isGoLive ? MainApplication.getInstance().getResources().getDrawable(R.drawable.green_light_round_9) : MainApplication.getInstance().getResources().getDrawable(R.drawable.gray_light_round_9));
            // The go-live view shows for "ready" and "ongoing" and is hidden for "end" or any
            // other state.
            contentHolder.iv_golive.setVisibility(bean.getState().equals("ongoing") || bean.getState().equals("ready") ? View.VISIBLE : View.GONE);
            // The year is the first four characters of started_at, relying on the string opening
            // with a four-digit year as in the parse pattern.
            contentHolder.tv_year.setText(!TextUtils.isEmpty(bean.getStarted_at()) ? bean.getStarted_at().substring(0, 4) : "");
            // Shows the meeting time, three spaces, then the meeting number spaced out by
            // CommonUtils.addSpaceByCredit; either part can be empty.
            contentHolder.tv_date.setText(showTime + "   " + (!TextUtils.isEmpty(bean.getNumber()) ? CommonUtils.addSpaceByCredit(bean.getNumber()) : ""));
            // Listeners are set again on each bind so a recycled holder always acts on the bean
            // now in it.
            contentHolder.iv_golive.setOnClickListener(view -> {
                if (CommonUtils.isFastClick()) {
                    LiveFragment.handleItemOnClick(bean);
                }
            });
            contentHolder.rl_item_meeting.setOnClickListener(view -> {
                if (CommonUtils.isFastClick()) {
                    LiveFragment.handleItemOnClick(bean);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a heading; every other element, including null, counts as meeting content.
        return mDataList.get(position) instanceof String ? VIEW_TYPE_ITEM_TIME : VIEW_TYPE_ITEM_CONTENT;
    }

    /**
     * PinnedHeaderAdapter asks this to decide which positions pin; only heading rows do.
     */
    @Override
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_ITEM_TIME;
    }

    /**
     * 时间item
     */
    static class TitleHolder extends RecyclerView.ViewHolder {

        TextView mTextTitle;

        TitleHolder(View itemView) {
            super(itemView);
            mTextTitle = itemView.findViewById(R.id.text_adapter_title_name);
        }
    }

    /**
     * 内容
     */
    static class ContentHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        TextView tv_year;
        TextView tv_description;
        TextView tv_state;
        TextView iv_golive;
        RelativeLayout rl_item_meeting;

        ContentHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_golive = itemView.findViewById(R.id.iv_golive);
            rl_item_meeting = itemView.findViewById(R.id.rl_item_meeting);
        }
    }

    /**
     * Maps the server state to a display label; unknown states give an empty label, and a null
     * state throws because a String switch cannot take null.
     */
    public String getStateDesc(String state) {
        String description = "";
        switch (state) {
            case "ready":
                description = "待开始";
                break;
            case "ongoing":
                description = "直播中";
                break;
            case "end":
                description = "已结束";
                break;
        }
        return description;
    }


}

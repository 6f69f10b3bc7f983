/*
 * Shows live-room chat messages in a ListView. setChatInfo parses a JSON message into
 * LiveRoomChatInfo, appends it only when LiveRoomTools finds no matching tip message, and scrolls
 * to the end. notifyChange removes an item by position. The adapter is created in onCreateView, so
 * messages are fed in after the view exists.
 */
package com.soldatra.beiybdoctor.netease.livefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.TalkListAdapter;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomChatInfo;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends Fragment {
    private Context mContext;
    private View mView;
    public ListView talkListView;
    private TalkListAdapter mTalkListAdapter;
    /**
     * This message list outlives view re-creation and is handed to the adapter in initView, so a
     * rebuilt view shows the earlier messages.
     */
    public List<LiveRoomChatInfo> mLiveRoomChatInfos = new ArrayList<>();
    private String mRoomId = "";
    private String mCreator = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_talk_layout, null);
        }
        LogUtil.dmsg("互动=====");
        initView();
        initListener();
        initData();
        return mView;
    }

    /**
     * The message is appended both to mLiveRoomChatInfos and, through addOneItems, to the adapter.
     * The scroll runs even when a duplicate was skipped.
     */
    public void setChatInfo(String roomChatInfo) {
        LiveRoomChatInfo liveRoomChatInfo = new Gson().fromJson(roomChatInfo, LiveRoomChatInfo.class);
        if (!LiveRoomTools.isExistTipMessage(liveRoomChatInfo, mLiveRoomChatInfos)) {
            mLiveRoomChatInfos.add(liveRoomChatInfo);
            mTalkListAdapter.addOneItems(liveRoomChatInfo);
        }
        if (mTalkListAdapter != null && talkListView != null) {
            // Selecting the index equal to the count moves the list to its last row.
            talkListView.setSelection(mTalkListAdapter.getCount());
        }
    }

    public void notifyChange(int pos) {
        if (mTalkListAdapter != null) {
            mTalkListAdapter.remove(pos);
        }
    }

    public void setRoomInfo(String roomId, String creator) {
        mRoomId = roomId;
        mCreator = creator;
    }

    private void initView() {
        talkListView = (ListView) mView.findViewById(R.id.talkListView);
        mTalkListAdapter = new TalkListAdapter(mContext);
        talkListView.setAdapter(mTalkListAdapter);
        // The adapter is bound before the list is set, and the list is then scrolled to the last
        // existing message.
        mTalkListAdapter.setmLists(mLiveRoomChatInfos);
        talkListView.setSelection(mTalkListAdapter.getCount());
    }

    private void initListener() {
    }

    private void initData() {
    }
}

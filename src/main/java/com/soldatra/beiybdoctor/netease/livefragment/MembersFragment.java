/*
 * Shows the live room's member roster in a list. The roster is built from JSON member records
 * passed to setMemberList, plus an entry for the current user made from saved preferences. The
 * roster list outlives view recreation and is handed whole to the adapter each time it changes.
 * setRoomInfo should run before the view is created, since initView is the only place the creator
 * id reaches the adapter as its master. A chat room member observer is registered when the view is
 * created and removed in onDestroy.
 */
package com.soldatra.beiybdoctor.netease.livefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.adapter.MemberListAdapter;
import com.soldatra.beiybdoctor.bean.resultbean.LiveRoomMemberInfo;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
import com.soldatra.beiybdoctor.utils.LocalDataSettings;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class MembersFragment extends Fragment {
    private View mView;
    private ListView mMemberListView;
    private Context mContext;
    private MemberListAdapter mMemberListAdapter;
    /**
     * Public, and may be filled before or after the view exists; LiveRoomTools.isExit is checked
     * before each add to keep out duplicates.
     */
    public List<LiveRoomMemberInfo> mRoomMemberList = new ArrayList<>();
    private String mRoomId = "";// 房间号
    private String mCreator = "";// 创建者

    /**
     * Parses one member record from JSON and appends it unless LiveRoomTools.isExit finds it
     * already listed. Before onCreateView the adapter is null, so the record waits in the list
     * until initView hands the adapter the whole list.
     */
    public void setMemberList(String message) {
        LogUtil.dmsg("进来提前解析：" + message);
        Gson gson = new Gson();
        LiveRoomMemberInfo member = gson.fromJson(message, LiveRoomMemberInfo.class);
        LogUtil.dmsg("用户名字：" + member.name + "====用户信息：" + member.hospitalName + "=====:" + member.imId);

        if (!LiveRoomTools.isExit(member, mRoomMemberList)) {
            LogUtil.dmsg("不存在，进来添加");
            mRoomMemberList.add(member);
            if (mMemberListAdapter != null && mMemberListView != null) {
                mMemberListAdapter.setmLists(mRoomMemberList);
            }
        }
    }

    public void setRoomInfo(String roomId, String creator) {
        mRoomId = roomId;
        mCreator = creator;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflated once and reused when the fragment's view is recreated.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_members_layout, null);
        }
        LogUtil.dmsg("成员=====");
        initView();
        initListener();
        initData();
        return mView;
    }

    /**
     * Re-sends the current list to the adapter, and does nothing until initView has created the
     * adapter.
     */
    public void notifyChange() {
        if (mMemberListAdapter != null && mRoomMemberList != null) {
            mMemberListAdapter.setmLists(mRoomMemberList);
        }
    }

    private void initView() {
        mMemberListView = (ListView) mView.findViewById(R.id.memberList);
        mMemberListAdapter = new MemberListAdapter(mContext);
        // mCreator is read only here, so a later setRoomInfo call does not change the adapter's
        // master.
        mMemberListAdapter.setMaster(mCreator);
        mMemberListView.setAdapter(mMemberListAdapter);
        if (mRoomMemberList != null) {
            LiveRoomMemberInfo myself = getMyselfBean();
            // Skipping the add when present keeps the current user from being listed twice when
            // the view is recreated.
            if (!LiveRoomTools.isExit(myself, mRoomMemberList)) {
                mRoomMemberList.add(myself);// 把自己添加进去
            }
            mMemberListAdapter.setmLists(mRoomMemberList);
        }
    }

    /**
     * Builds the current user's entry from the stored avatar, doctor name and hospital preferences
     * (empty strings when unset) and the account held in DemoCache.
     */
    private LiveRoomMemberInfo getMyselfBean() {
        LiveRoomMemberInfo info = new LiveRoomMemberInfo();
        info.avatar = LocalDataSettings.getPrefString(getActivity(), "avatar", "");
        info.name = LocalDataSettings.getPrefString(getActivity(), "doctorName", "");
        info.hospitalName = LocalDataSettings.getPrefString(getActivity(), "hospitalname", "");
        info.imId = DemoCache.getAccount();
        return info;
    }

    private void initData() {
    }

    private void initListener() {
        LogUtil.dmsg("===房间号==:" + mRoomId + "====创建者===:" + mCreator);
        registerObservers(true);
    }

    private void registerObservers(boolean register) {
        ChatRoomMemberCache.getInstance().registerRoomMemberChangedObserver(roomMemberChangedObserver, register);
    }

    /**
     * Only logs joins and exits; the displayed roster changes solely through setMemberList.
     */
    ChatRoomMemberCache.RoomMemberChangedObserver roomMemberChangedObserver = new ChatRoomMemberCache.RoomMemberChangedObserver() {
        @Override
        public void onRoomMemberIn(ChatRoomMember member) {
            if (member == null) {
                return;
            }

            Log.d("TAG房间", "有人加入111111111111:" + member.getAccount());
        }

        @Override
        public void onRoomMemberExit(ChatRoomMember member) {
            if (member == null) {
                return;
            }
            Log.d("TAG房间", "有人离开222222222:" + member.getAccount());
        }
    };

    private void RoomMemberExit(ChatRoomMember member) {
    }

    @Override
    public void onDestroy() {
        // Removes the observer added in initListener so the shared member cache stops calling into
        // a destroyed fragment.
        registerObservers(false);
        super.onDestroy();
    }
}

/*
 * Shows the meeting's attendees in a bottom sheet, ordered with the host first, then co-hosts,
 * then everyone else. Each user's role and state are read from a JSON metadata string. Tapping a
 * row builds an action menu from the local user's role (MeetingActivity.mRole) and the target's
 * metadata. handleUserItem then applies the chosen action: it rewrites the metadata, sends a
 * "userMetadata" custom message through VCEngine and, for role changes, also calls the backend.
 * The list and adapter are static, so the static setters and the add, remove, update and audio
 * methods called from outside all edit the same list the open popup displays.
 */
package com.soldatra.beiybdoctor.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.adapter.AttendeeAdapter;
import com.soldatra.beiybdoctor.bean.requestbean.UpdateRoleReqBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.ThreadManager;
import com.soldatra.beiybdoctor.utils.ToastUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.volcengine.meeting.sdk.VCEngine;
import com.volcengine.meeting.sdk.VCUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet whose content comes from attendee_bottom_popup and whose height is capped at 70% of
 * the screen by getMaxHeight.
 */
public class AttendeePopup extends BottomPopupView {

    private Context mContext;
    private TextView mAttendeeTitle;
    private TextView mAllMutedBtn;
    private TextView mCancelMutedBtn;
    RecyclerView recyclerView;
    /**
     * Static, so every instance and the static setNewData share it. Each three-argument
     * constructor replaces it, and add, remove and re-sort do nothing while it is null.
     */
    private static AttendeeAdapter attendeeAdapter;
    /**
     * Holds the menu labels for the row last tapped. handleAttendeeFunctionData overwrites it
     * before each menu is shown, and an empty array means no menu.
     */
    private String[] mAttendeeFuncArr = {"修改名称", "静音", "开启视频", "关闭屏幕分享", "转让主持人", "设为联席主持人", "踢出直播间"};
    /**
     * Static list passed to the adapter in onCreate. The add, remove and update methods edit it by
     * index and then notify the adapter at that same index, so its order must match the rows on
     * screen.
     */
    private static List<VCUser> mVcUsers = new ArrayList<>();
    private VCEngine mVcEngine;
    private String mMeetingId;
    /**
     * Message envelope: "type" stays "userMetadata" and "data" is replaced on each mute-all click
     * before the map is serialized.
     */
    private Map<String, Object> userMetadataMsgMap = new HashMap<>();
    private LinearLayout ll_control_muted;
    /**
     * Flipped by the two mute-all buttons. It blocks sending the same state twice in a row and
     * selects the button style in handleAllIsMuted.
     */
    private boolean mIsSetAllMuted = false;//是否已全体静音

    public AttendeePopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The list reference is stored as is, and a fresh adapter replaces the static one, so later
     * static calls reach this popup's rows.
     */
    public AttendeePopup(@NonNull Context context, List<VCUser> mUsers, VCEngine vcEngine) {
        super(context);
        this.mContext = context;
        mVcUsers = mUsers;
        this.mVcEngine = vcEngine;
        attendeeAdapter = new AttendeeAdapter(R.layout.item_attendee);
    }

    /**
     * 方法：setAttendeeData
     * 功能：传递与会人数据
     * 参数：与会人数据集合
     */
    public static void setAttendeeData(List<VCUser> mUsers) {
        // Only swaps the list reference; the adapter and the title keep their current data until
        // something refreshes them.
        mVcUsers = mUsers;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        mAttendeeTitle = findViewById(R.id.tv_attendee_title);
        mAllMutedBtn = findViewById(R.id.tv_all_muted);
        mCancelMutedBtn = findViewById(R.id.tv_cancel_all_muted);
        recyclerView = findViewById(R.id.recyclerView);
        ll_control_muted = findViewById(R.id.ll_control_muted);

        // The count shown here is taken at creation time; addVcUser, removeVcUser and updateVcUser
        // rewrite it afterwards.
        mAttendeeTitle.setText("参会人（" + mVcUsers.size() + "）");
        mMeetingId = MeetingActivity.mMeetingId;
        // Only a host or co-host sees the mute-all controls. updateVcUser repeats this check so
        // the controls follow later role changes.
        if (MeetingActivity.mRole != null && (MeetingActivity.mRole.equals("host") || MeetingActivity.mRole.equals("co-host"))) {
            ll_control_muted.setVisibility(View.VISIBLE);
        } else {
            ll_control_muted.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        attendeeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The menu's own index is ignored; the chosen label string is handed to handleUserItem
        // together with the tapped row's position and user.
        attendeeAdapter.setOnItemClickListener((adapter, view, position) -> {
            VCUser attendeeUser = (VCUser) adapter.getItem(position);
            handleAttendeeFunctionData(attendeeUser);
            // Reaching here with an empty array means the local user may not act on this row, so
            // no menu opens.
            if (mAttendeeFuncArr.length == 0) return;
            BottomListPopupView bottomListPopupView = new BottomListPopupView(mContext, false);
            bottomListPopupView.setStringData("", mAttendeeFuncArr);
            bottomListPopupView.setOnSelectListener((position1, str) -> {
                try {
                    handleUserItem(position, str, attendeeUser);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
            new XPopup.Builder(mContext)
                    .autoDismiss(true)
                    .asCustom(bottomListPopupView)
                    .show();
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(attendeeAdapter);
        // From here on the adapter shows mVcUsers, and index lookups such as getIndex are made
        // against it.
        attendeeAdapter.setNewData(mVcUsers);
        userMetadataMsgMap.put("type", "userMetadata");

        // One dataObj is created per onCreate and shared by both button listeners, so keys persist
        // between clicks. For example, after an all-mute the cancel message still carries
        // "mutedType":"global" alongside "muted":false.
        JSONObject dataObj = new JSONObject();
        mAllMutedBtn.setOnClickListener(view -> {
            // The list collects the users whose role is neither host nor co-host, and these are
            // the ones who receive the message. A user whose metadata has no "role" key gets ""
            // from optString and is included.
            List<String> hostAndCoHostList = new ArrayList<>();
            try {
                for (VCUser vcUser : mVcUsers) {
                    JSONObject metaDataObj = new JSONObject(vcUser.metadata);
                    String role = metaDataObj.optString("role");
                    if (!role.equals("host") && !role.equals("co-host")) {
                        hostAndCoHostList.add(vcUser.userId);
                    }
                }
                dataObj.put("muted", true);
                dataObj.put("mutedType", "global");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no such users nothing is sent and the flag is left unchanged.
            if (hostAndCoHostList.size() == 0) return;
            userMetadataMsgMap.put("data", dataObj);
            String msg = new JSONObject(userMetadataMsgMap).toString();
            // Example: the first click sets the flag and sends. A second click returns here until
            // the cancel button clears the flag again.
            if (mIsSetAllMuted) return;
            mIsSetAllMuted = true;
            handleAllIsMuted(hostAndCoHostList, msg, true);
        });

        mCancelMutedBtn.setOnClickListener(view -> {
            List<String> hostAndCoHostList = new ArrayList<>();
            try {
                for (VCUser vcUser : mVcUsers) {
                    JSONObject metaData0bj = new JSONObject(vcUser.metadata);
                    String role = metaData0bj.optString("role");
                    if (!role.equals("host") && !role.equals("co-host")) {
                        hostAndCoHostList.add(vcUser.userId);
                    }
                }
                dataObj.put("muted", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (hostAndCoHostList.size() == 0) return;
            userMetadataMsgMap.put("data", dataObj);
            String msg = new JSONObject(userMetadataMsgMap).toString();
            // Cancel acts only after an all-mute was sent from this popup, since only that sets
            // the flag.
            if (!mIsSetAllMuted) return;
            mIsSetAllMuted = false;
            handleAllIsMuted(hostAndCoHostList, msg, false);
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void handleAllIsMuted(List<String> hostAndCoHostList, String msg, boolean isHasMuted) {
        // The local user, if listed among the targets, is updated in the local list directly,
        // while all others rely on the custom message. If the local id cannot be found in
        // mVcUsers, the method returns before sending anything.
        String localUserId = MeetingActivity.mLocalUserId;
        for (int i = 0; i < hostAndCoHostList.size(); i++) {
            String userId = hostAndCoHostList.get(i);
            VCUser vcUser;
            if (localUserId.equals(userId)) {
                int index = getIndex(userId);
                if (index == -1) return;
                vcUser = mVcUsers.get(index);
                JSONObject userMetaDataObj = null;
                try {
                    userMetaDataObj = new JSONObject(vcUser.metadata);
                    userMetaDataObj.put("muted", isHasMuted);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateVcUser(userMetaDataObj.toString());
            }
        }

        // A single customMessage goes to all target ids. The button style then follows the flag,
        // which the caller has already set: the green style after an all-mute and the default
        // style after a cancel.
        mVcEngine.customMessage(hostAndCoHostList, msg);
        ToastUtils.toastShow(mContext, "操作成功");
        if (mIsSetAllMuted) {
            mAllMutedBtn.setBackground(getResources().getDrawable(R.drawable.green_round_normal_20));
            mAllMutedBtn.setTextColor(getResources().getColor(R.color.white));
        } else {
            mAllMutedBtn.setBackground(getResources().getDrawable(R.drawable.block_selector_round_20));
            mAllMutedBtn.setTextColor(getResources().getColor(R.color.attendee_btn_text));
        }
    }

    /**
     * 方法：handleAttendeeFunctionData
     * 功能：处理与会人员的功能Item数据（有哪些Item选项）
     * 参数：与会人员item数据
     */
    public void handleAttendeeFunctionData(VCUser attendeeUser) {

        // Local role flags come from MeetingActivity, the target's state from its metadata. The
        // resulting labels land in mAttendeeFuncArr, which the click listener reads right after
        // this returns.
        boolean isAttendeePerson = false;//是否是本人（参会人员）
        boolean isHostPerson = false;//是否是主持人
        boolean isCoHostPerson = false;//是否是联席主持人

        if (MeetingActivity.mRole != null && MeetingActivity.mRole.equals("host"))
            isHostPerson = true;
        if (MeetingActivity.mRole != null && MeetingActivity.mRole.equals("co-host"))
            isCoHostPerson = true;
        if (attendeeUser.userId.equals(MeetingActivity.mLocalUserId)) isAttendeePerson = true;

        // A plain member tapping another member's row gets an empty menu.
        if (!isAttendeePerson && !isHostPerson && !isCoHostPerson) {//普通参会人员与普通参会人员之间不可操作
            mAttendeeFuncArr = new String[]{};
            return;
        }
        JSONObject attendPersonUserDataObj;
        boolean muted = false;
        boolean video = false;
        boolean screen = false;
        String role = "";
        // getBoolean and getString throw on a missing key, so the values read before the throw are
        // kept and the rest stay false or "". For example, metadata with "muted" but no "video"
        // yields muted from the data, with video and screen left false and role left "".
        try {
            attendPersonUserDataObj = new JSONObject(attendeeUser.metadata);
            muted = attendPersonUserDataObj.getBoolean("muted");
            video = attendPersonUserDataObj.getBoolean("video");
            screen = attendPersonUserDataObj.getBoolean("screen");
            role = attendPersonUserDataObj.getString("role");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A plain member on their own row can rename and toggle their own audio and video.
        if (isAttendeePerson && !isHostPerson && !isCoHostPerson) {
            mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频"};
        }

        // The labels toggle with the target's state. Stop-screen-share appears only while the
        // target is sharing, and the host's own row gets just the three basic items. Example: a
        // host taps a muted co-host who is not sharing and gets rename, unmute, the video toggle,
        // transfer host, cancel co-host and kick.
        if (isHostPerson) {//是主持人，可以操作普通参会人员与联席主持人，也可操作自己
            if (screen) {//正在共享屏幕
                if (isAttendeePerson) {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频",};
                } else {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频", "关闭屏幕分享", "转让主持人", role != null && role.equals("co-host") ? "取消联席主持人" : "设为联席主持人", "踢出直播间"};
                }
            } else {//未共享屏幕
                if (isAttendeePerson) {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频"};
                } else {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频", "转让主持人", role != null && role.equals("co-host") ? "取消联席主持人" : "设为联席主持人", "踢出直播间"};
                }
            }
        }

        // A co-host gets no options on the host's row. On other rows they cannot transfer the host
        // role, and the co-host item is always the set label rather than a toggle.
        if (isCoHostPerson) {//是联席主持人，可以操作普通参会人员与联席主持人，也可操作自己，不可操作主持人
            if (role != null && role.equals("host")) {
                mAttendeeFuncArr = new String[]{};
                return;
            }
            if (screen) {//正在共享屏幕
                if (isAttendeePerson) {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频",};
                } else {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频", "关闭屏幕分享", "设为联席主持人", "踢出直播间"};
                }
            } else {//未共享屏幕
                if (isAttendeePerson) {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频"};
                } else {
                    mAttendeeFuncArr = new String[]{"修改名称", muted ? "取消静音" : "静音", video ? "关闭视频" : "开启视频", "设为联席主持人", "踢出直播间"};
                }
            }
        }
    }

    /**
     * 方法：setNewData
     * 功能：更新与会人员数据
     * 参数：与会人员数据
     */
    public static void setNewData(List<VCUser> vcUsers) {
        // This does nothing until a three-argument constructor has run. It only changes what the
        // adapter shows; mVcUsers is left as it is, so the index-based methods keep using whatever
        // list that field refers to.
        if (attendeeAdapter != null) {
            attendeeAdapter.setNewData(vcUsers);
            attendeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 方法：addVcUser
     * 功能：添加用户数据
     * 参数：参会人员
     */
    @SuppressLint("SetTextI18n")
    public synchronized void addVcUser(VCUser vcUser) {
        // The insert keeps the order host, co-hosts, others. A missing "role" key leaves role
        // null, and the user is appended at the end.
        if (attendeeAdapter == null) return;
        String role = null;
        try {
            JSONObject jsonObject2 = new JSONObject(vcUser.metadata);
            role = jsonObject2.getString("role");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (role != null && role.equals("host")) {
            mVcUsers.add(0, vcUser);
            attendeeAdapter.notifyItemInserted(0);
        } else if (role != null && role.equals("co-host")) {
            // Example: with [host, coA, coB, x] the last co-host index is 2, so the new co-host
            // goes in at 3, right after coB. With no co-host yet, it goes in at 1 if a host is
            // present anywhere in the list, else at 0.
            int lastCoHostIndex = getLastCoHostIndex();
            if (lastCoHostIndex == -1) {//之前还没有角色为联席主持人的用户加入房间
                if (isHasHostInVcUsers()) {//如果已经存在主持人
                    mVcUsers.add(1, vcUser);
                    attendeeAdapter.notifyItemInserted(1);
                } else {
                    mVcUsers.add(0, vcUser);
                    attendeeAdapter.notifyItemInserted(0);
                }
                // This branch returns early, so it refreshes the title itself.
                if (mAttendeeTitle != null) mAttendeeTitle.setText("参会人（" + mVcUsers.size() + "）");
                return;
            }
            lastCoHostIndex++;
            mVcUsers.add(lastCoHostIndex, vcUser);
            attendeeAdapter.notifyItemInserted(lastCoHostIndex);
        } else {
            // Other users are appended, and the whole list is redrawn rather than a single row.
            int size = mVcUsers.size();
            mVcUsers.add(size, vcUser);
            attendeeAdapter.notifyDataSetChanged();
        }
        if (mAttendeeTitle != null) mAttendeeTitle.setText("参会人（" + mVcUsers.size() + "）");
    }

    /**
     * 方法：reSortVcUsers
     * 功能：重新对用户排序
     */
    public synchronized void reSortVcUsers() {
        // Rebuilds the order in a new list with the same placement rules as addVcUser. Example:
        // [x, co, host] becomes [x], then [co, x], then [host, co, x].
        if (attendeeAdapter == null) return;
        List<VCUser> reSortVcUsers = new ArrayList<>();
        for (VCUser vcUser : mVcUsers) {
            String role = null;
            try {
                JSONObject jsonObject2 = new JSONObject(vcUser.metadata);
                role = jsonObject2.getString("role");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (role != null && role.equals("host")) {
                reSortVcUsers.add(0, vcUser);
            } else if (role != null && role.equals("co-host")) {
                int lastCoHostIndex = getLastCoHostIndex(reSortVcUsers);
                if (lastCoHostIndex == -1) {//之前还没有角色为联席主持人的用户加入房间
                    if (isHasHostInNewVcUsers(reSortVcUsers)) {//如果已经存在主持人
                        reSortVcUsers.add(1, vcUser);
                    } else {
                        reSortVcUsers.add(0, vcUser);
                    }
                    continue;
                }
                lastCoHostIndex++;
                reSortVcUsers.add(lastCoHostIndex, vcUser);
            } else {
                int size = reSortVcUsers.size();
                reSortVcUsers.add(size, vcUser);
                // getIndex searches mVcUsers, which still holds the old order at this point, not
                // reSortVcUsers.
                int index = getIndex(vcUser.userId);
                if (index == -1) return;
                attendeeAdapter.notifyItemInserted(index);
            }
        }
        // mVcUsers takes the new order in place and is handed to the adapter, so index lookups
        // such as getIndex match the rows shown.
        mVcUsers.clear();
        mVcUsers.addAll(reSortVcUsers);
        attendeeAdapter.setNewData(mVcUsers);
        attendeeAdapter.notifyDataSetChanged();
    }

    /**
     * True if any entry has role "host". The whole list is scanned, and an entry whose metadata
     * fails to parse is skipped.
     */
    public boolean isHasHostInNewVcUsers(List<VCUser> list) {
        boolean isHasHostInNewVcUsers = false;
        for (VCUser vcUser : list) {
            try {
                JSONObject metaDataObj = new JSONObject(vcUser.metadata);
                String role = metaDataObj.getString("role");
                if (role != null && role.equals("host")) {
                    isHasHostInNewVcUsers = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isHasHostInNewVcUsers;
    }

    /**
     * Same test as isHasHostInNewVcUsers, applied to mVcUsers; addVcUser uses it to choose index 1
     * or 0 for the first co-host.
     */
    public boolean isHasHostInVcUsers() {
        boolean isHasHostInVcUsers = false;
        for (VCUser vcUser : mVcUsers) {
            try {
                JSONObject metaDataObj = new JSONObject(vcUser.metadata);
                String role = metaDataObj.getString("role");
                if (role != null && role.equals("host")) {
                    isHasHostInVcUsers = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isHasHostInVcUsers;
    }

    /**
     * 方法：removeVcUser
     * 功能：移除用户数据
     * 参数：参会人员
     */
    @SuppressLint("SetTextI18n")
    public synchronized void removeVcUser(VCUser vcUser) {
        // Matches by userId, not by object, and an unknown id is ignored, so a repeated leave
        // event does nothing.
        if (attendeeAdapter == null) return;
        int index = getIndex(vcUser.userId);
        if (index == -1) return;
        mVcUsers.remove(index);
        attendeeAdapter.notifyItemRemoved(index);
        if (mAttendeeTitle != null) mAttendeeTitle.setText("参会人（" + mVcUsers.size() + "）");
    }

    /**
     * Returns the highest index whose role is "co-host", or -1 if there is none. Callers insert
     * one past it.
     */
    public int getLastCoHostIndex(List<VCUser> list) {
        int lastCoHostIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            try {
                VCUser vcUser = list.get(i);
                JSONObject jsonObject = new JSONObject(vcUser.metadata);
                String role = jsonObject.getString("role");
                if (role != null && role.equals("co-host")) {
                    lastCoHostIndex = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lastCoHostIndex;
    }

    /**
     * Same as the list version, applied to mVcUsers.
     */
    public int getLastCoHostIndex() {
        int lastCoHostIndex = -1;
        for (int i = 0; i < mVcUsers.size(); i++) {
            try {
                VCUser vcUser = mVcUsers.get(i);
                JSONObject jsonObject = new JSONObject(vcUser.metadata);
                String role = jsonObject.getString("role");
                if (role != null && role.equals("co-host")) {
                    lastCoHostIndex = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return lastCoHostIndex;
    }

    /**
     * With duplicate ids the last match wins, and -1 means not found. userId must be non-null,
     * because equals is called on it.
     */
    public int getIndex(String userId) {
        int index = -1;
        for (int i = 0; i < mVcUsers.size(); i++) {
            if (userId.equals(mVcUsers.get(i).userId)) index = i;
        }
        return index;
    }

    /**
     * 方法：updateVcUser
     * 功能：更新用户数据
     * 参数：参会人员元数据
     */
    @SuppressLint("SetTextI18n")
    public synchronized void updateVcUser(String decodeMetaDataObj) {
        // The local role can change at any time, for example after a host transfer sets it to
        // "other", so visibility is re-checked on every update.
        if (MeetingActivity.mRole != null && (MeetingActivity.mRole.equals("host") || MeetingActivity.mRole.equals("co-host"))) {
            if (ll_control_muted != null)
                ll_control_muted.setVisibility(View.VISIBLE);
        } else {
            if (ll_control_muted != null)
                ll_control_muted.setVisibility(View.GONE);
        }

        try {
            // The argument must be a complete metadata object that includes "userId", because it
            // replaces the stored metadata string whole. Without "userId" the JSONException is
            // caught and nothing changes.
            JSONObject jsonObject = new JSONObject(decodeMetaDataObj);
            String userId = jsonObject.getString("userId");
            int index = getIndex(userId);
            if (index == -1) {
                return;
            }
            VCUser vcUser = mVcUsers.get(index);
            vcUser.metadata = decodeMetaDataObj;
            mVcUsers.set(index, vcUser);
            attendeeAdapter.notifyItemChanged(index);
            if (mAttendeeTitle != null) mAttendeeTitle.setText("参会人（" + mVcUsers.size() + "）");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法：onAudioLevelChanged
     * 功能：更新用户音量
     * 参数：用户音量数据
     */
    public synchronized void onAudioLevelChanged(List<Pair<String, Integer>> userAudioLevels) {
        // Each pair carries a userId and a volume level; only the volume field of the matching row
        // is changed before that row is redrawn.
        for (Pair<String, Integer> pair : userAudioLevels) {
            String userId = pair.first;
            int volume = pair.second;
            int index = getIndex(userId);
            // A userId not found in the list is skipped, and later pairs in the batch are still
            // applied.
            if (index == -1) continue;
            VCUser vcUser = mVcUsers.get(index);
            vcUser.volume = volume;
            mVcUsers.set(index, vcUser);
            attendeeAdapter.notifyItemChanged(index);
        }
    }

    /**
     * The custom message is always sent to userIdList; only the local list update depends on
     * isLocalUserId.
     */
    public void handleUpdateUserMetadata(boolean isLocalUserId, String msg, List<String> userIdList, String customMessage) {
        //本人时先更新本地列表数据，再通过sdk发送自定义消息
        if (isLocalUserId) updateVcUser(msg);
        mVcEngine.customMessage(userIdList, customMessage);
    }

    /**
     * mMetaDataObj is only read for the current nickname. mUserMetaObj becomes the full updated
     * metadata for the local list, while dataObj holds only the changed fields for the message,
     * e.g. {"type":"userMetadata","data":{"muted":true}}.
     */
    private void handleUserItem(int position, String str, VCUser attendeeUser) throws JSONException {

        String metaData = attendeeUser.metadata;
        JSONObject mMetaDataObj = new JSONObject(metaData);
        List<String> userIdList = new ArrayList<>();
        userIdList.add(attendeeUser.userId);
        JSONObject mUserMetaObj = new JSONObject(attendeeUser.metadata);
        JSONObject dataObj = new JSONObject();
        Map<String, Object> userMetaMsgMap = new HashMap<>();
        userMetaMsgMap.put("type", "userMetadata");
        boolean isUserLocal = attendeeUser.userId.equals(MeetingActivity.mLocalUserId);

        // Dispatch is by label text, so these cases must match the labels built in
        // handleAttendeeFunctionData exactly; an unmatched label does nothing.
        switch (str) {
            case "修改名称":
                InputConfirmPopupView inputConfirmPopupView = new InputConfirmPopupView(mContext, R.layout.xpopup_input_confirm);
                inputConfirmPopupView.setTitleContent("修改名字", mMetaDataObj.getString("nickname"), null);
                // The change happens only when the dialog is confirmed, using the objects captured
                // above.
                inputConfirmPopupView.setListener(text -> {
                    try {
                        mUserMetaObj.put("nickname", text);
                        dataObj.put("nickname", text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    userMetaMsgMap.put("data", dataObj);
                    String msg = new JSONObject(userMetaMsgMap).toString();
                    handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msg);
                }, null);

                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .dismissOnBackPressed(false)
                        .asCustom(inputConfirmPopupView)
                        .show();
                break;
            // Muting sets "muted" in both the full metadata and the message data, so the local row
            // and the receiver see the same value.
            case "静音":
                try {
                    mUserMetaObj.put("muted", true);
                    dataObj.put("muted", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                String msg = new JSONObject(userMetaMsgMap).toString();
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msg);
                break;
            case "取消静音":
                try {
                    mUserMetaObj.put("muted", false);
                    dataObj.put("muted", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                String msg2 = new JSONObject(userMetaMsgMap).toString();
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msg2);
                break;
            case "开启视频":
                try {
                    mUserMetaObj.put("video", true);
                    dataObj.put("video", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                String msgJsonStr2 = new JSONObject(userMetaMsgMap).toString();
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msgJsonStr2);
                break;
            case "关闭视频":
                try {
                    mUserMetaObj.put("video", false);
                    dataObj.put("video", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                String msgJsonStr3 = new JSONObject(userMetaMsgMap).toString();
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msgJsonStr3);
                break;
            case "关闭屏幕分享":
                try {
                    mUserMetaObj.put("screen", false);
                    dataObj.put("screen", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                String msgJsonStr7 = new JSONObject(userMetaMsgMap).toString();
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, msgJsonStr7);
                break;
            case "转让主持人":
                try {
                    //转让角色
                    mUserMetaObj.put("role", "host");
                    dataObj.put("role", "host");
                    // The backend role change is requested here, and its result is not awaited
                    // before the local changes below.
                    UpdateRoleReqBean reqBean = new UpdateRoleReqBean();
                    // userId is parsed as a long, so the metadata must hold a numeric string.
                    reqBean.user_id = Long.parseLong(mUserMetaObj.getString("userId"));//参会人员id
                    reqBean.tag = "host";//转让主持人
                    updateRole(mMeetingId, reqBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The local user is demoted at once, before the backend answers.
                // MeetingActivity.mUserMetadataJSONObj is edited in place, and a JSONException
                // from the put on the next line leaves handleUserItem and is caught by the menu
                // listener.
                MeetingActivity.mRole = "other";
                //转让角色后，本地也要相应角色变更为普通成员
                JSONObject localUserObj = MeetingActivity.mUserMetadataJSONObj;
                localUserObj.put("role", "other");

                userMetaMsgMap.put("data", dataObj);
                // Only the new host receives this message. It carries only the role change, and
                // goes before the demotion, as the receiver takes it from a host only.
                mVcEngine.customMessage(userIdList, new JSONObject(userMetaMsgMap).toString());
                // The demotion is published through the SDK and written to the local row; the user
                // window is refreshed on the UI thread.
                mVcEngine.updateUserMetadata(localUserObj.toString());
                updateVcUser(localUserObj.toString());//更新本地用户数据源
                ThreadManager.getInstance().runOnUIThread(() -> {
                    if (MeetingActivity.mUserWindowManager != null) {
                        MeetingActivity.mUserWindowManager.updateUserWindow(localUserObj.toString());
                    }
                });
                break;
            case "设为联席主持人":
                try {
                    mUserMetaObj.put("role", "co-host");
                    dataObj.put("role", "co-host");
                    UpdateRoleReqBean reqBean = new UpdateRoleReqBean();
                    // As with transfer, the parsed userId must be numeric or Long.parseLong
                    // throws.
                    reqBean.user_id = Long.parseLong(mUserMetaObj.getString("userId"));//参会人员id
                    reqBean.tag = "co-host";//设为联席主持人
                    updateRole(mMeetingId, reqBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                // isUserLocal is true only when the local user picked their own row, and only then
                // is the local list updated here.
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, new JSONObject(userMetaMsgMap).toString());
                break;
            case "取消联席主持人":
                try {
                    mUserMetaObj.put("role", "other");
                    dataObj.put("role", "other");
                    UpdateRoleReqBean reqBean = new UpdateRoleReqBean();
                    reqBean.user_id = Long.parseLong(mUserMetaObj.getString("userId"));//参会人员id
                    reqBean.tag = "other";//普通成员
                    updateRole(mMeetingId, reqBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userMetaMsgMap.put("data", dataObj);
                handleUpdateUserMetadata(isUserLocal, mUserMetaObj.toString(), userIdList, new JSONObject(userMetaMsgMap).toString());
                break;
            case "踢出直播间":
                // The kick happens only after the confirm button; cancel does nothing.
                new XPopup.Builder(mContext)
                        .asConfirm("踢出直播间", "您确定要踢出直播间吗？",
                                "取消", "确定",
                                () -> {
                                    mVcEngine.kickOutUser(attendeeUser.userId);
                                },
                                null, false)
                        .show();
                break;
        }
    }

    private void updateRole(String meetingId, UpdateRoleReqBean bean) {
        // The request is fire-and-forget: an error is only logged, and a success result is not
        // used.
        Network.getYbLiveApi().updateRole(meetingId, bean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext, false) {
                    @Override
                    protected void _onError(int errorCode, String errorMessage) {
                        LogUtil.dmsg("错误信息：" + errorMessage);
                    }

                    @Override
                    protected void _onNext(EmptyBean bean) {

                    }
                });
    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "onDismiss");
    }

    @Override
    protected int getMaxHeight() {
        // Example: a 2000-pixel-tall screen gives a maximum height of 1400 pixels.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        // Supplies the content layout, which holds the title, the mute-all controls and the
        // recyclerView looked up in onCreate.
        return R.layout.attendee_bottom_popup;
    }
}

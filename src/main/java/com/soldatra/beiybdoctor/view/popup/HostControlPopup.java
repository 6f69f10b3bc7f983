/*
 * Bottom sheet of host controls for one meeting, with switches for host-only screen sharing,
 * muting newly joined users and locking the room. The first two switches start from static state
 * in MeetingActivity and forward each toggle to listeners supplied by the caller. The lock switch
 * is synced from the server's meeting detail, and each user toggle is sent to the server, with the
 * switch reverted on failure. mIgnoreLockChange is shared by the lock listener and both network
 * callbacks, so that setChecked calls made by code do not send a new lock request.
 */
package com.soldatra.beiybdoctor.view.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Switch;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.bean.requestbean.LockedMeetingRoomReqBean;
import com.soldatra.beiybdoctor.bean.resultbean.EmptyBean;
import com.soldatra.beiybdoctor.bean.resultbean.GetMeetingListResBean;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class HostControlPopup extends BottomPopupView {
    /**
     * Kept to pass to RxSubscribe for each network call.
     */
    private Context mContext;
    private String mMeeting_id;
    private Switch sw_host_screen_share;
    private Switch sw_new_join_user_muted;
    private Switch sw_meeting_room_locked;
    /**
     * Set to true only around setChecked calls made by code, so the lock listener can tell them
     * apart from user taps.
     */
    private boolean mIgnoreLockChange;
    /**
     * Both listeners are called without a null check, so they must be set before the user can
     * toggle the matching switch.
     */
    private OnScreenShareCheckedListener mOnScreenShareCheckedListener;
    private OnNewJoinUserMutedCheckedListener mOnNewJoinUserMutedCheckedListener;

    public HostControlPopup(@NonNull Context context, String meeting_id) {
        super(context);
        this.mContext = context;
        this.mMeeting_id = meeting_id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.host_control_bottom_popup;
    }
    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of screen height; for example, a 1920 px screen gives (int)(1920 *
        // 0.7) = 1344 px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        sw_host_screen_share = findViewById(R.id.sw_host_screen_share);
        sw_new_join_user_muted = findViewById(R.id.sw_new_join_user_muted);
        sw_meeting_room_locked = findViewById(R.id.sw_meeting_room_locked);

        //拉取会议详情
        getMeetingDetail(mMeeting_id);

        // The request above is asynchronous; these two values come from MeetingActivity and are
        // applied at once.
        boolean isOnlyHostScreenShare = MeetingActivity.isOnlyHostScreenShare();
        boolean isJoinMuted = MeetingActivity.isJoinMuted();

        // The initial states are set before the listeners are attached, so they do not trigger
        // onScreenShareChecked or onNewJoinUserMutedChecked.
        sw_host_screen_share.setChecked(isOnlyHostScreenShare);
        sw_new_join_user_muted.setChecked(isJoinMuted);


        // Each toggle is reported straight to the caller's listener; this popup keeps no copy of
        // the new state.
        sw_host_screen_share.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mOnScreenShareCheckedListener.onScreenShareChecked(isChecked);
        });

        sw_new_join_user_muted.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mOnNewJoinUserMutedCheckedListener.onNewJoinUserMutedChecked(isChecked);
        });

        // Every user toggle sends the new lock state to the server right away; on failure the
        // switch is reverted.
        sw_meeting_room_locked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // True only while the lock state is being set by code, so no request is sent for that
            // change.
            if (mIgnoreLockChange) {
                return;
            }
            LockedMeetingRoomReqBean lockedMeetingRoomReqBean = new LockedMeetingRoomReqBean();
            lockedMeetingRoomReqBean.is_locked = isChecked;
            lockedMeetingRoom(mMeeting_id,lockedMeetingRoomReqBean);
        });

    }


    /**
     * Success needs no action because the switch already shows the requested state.
     */
    private void lockedMeetingRoom(String id, LockedMeetingRoomReqBean lockedMeetingRoomReqBean) {
        Network.getYbLiveApi()
                .lockedMeetingRoom(id, lockedMeetingRoomReqBean)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<EmptyBean>(mContext) {
                    @Override
                    protected void _onNext(EmptyBean emptyBean) {
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                        // Reverts to the opposite of the requested value, so a failed request to
                        // lock (true) puts the switch back to false; the flag stops the revert
                        // from sending another request.
                        mIgnoreLockChange = true;
                        sw_meeting_room_locked.setChecked(!lockedMeetingRoomReqBean.is_locked);
                        mIgnoreLockChange = false;
                    }
                });

    }

    /**
     * Loads the meeting's current lock state from the server when the popup is created.
     */
    private void getMeetingDetail(String id) {
        Network.getYbLiveApi()
                .getMeetingDetail(id)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<GetMeetingListResBean.MeetingsBean>(mContext) {
                    @Override
                    protected void _onNext(GetMeetingListResBean.MeetingsBean meetingsBean) {
                        // The checked-change listener is attached before the response can arrive,
                        // so it is told to ignore this state change.
                        mIgnoreLockChange = true;
                        sw_meeting_room_locked.setChecked(meetingsBean.isIs_locked());
                        mIgnoreLockChange = false;
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure, only a log line is written, and the lock switch keeps
                        // whatever state it had.
                        LogUtil.dmsg("错误信息：" + message);
                    }
                });
    }

    /**
     * Receives the new state of the host-only screen-share switch after each change.
     */
    public interface OnScreenShareCheckedListener {
        void onScreenShareChecked(boolean isOnlyHostScreenShare);
    }

    public void setOnScreenShareCheckedListener(OnScreenShareCheckedListener onScreenShareCheckedListener) {
        this.mOnScreenShareCheckedListener = onScreenShareCheckedListener;
    }

    /**
     * Receives the new state of the mute-on-join switch after each change.
     */
    public interface OnNewJoinUserMutedCheckedListener {
        void onNewJoinUserMutedChecked(boolean isJoinMuted);
    }

    public void setOnNewJoinUserMutedCheckedListener(OnNewJoinUserMutedCheckedListener onNewJoinUserMutedCheckedListener) {
        this.mOnNewJoinUserMutedCheckedListener = onNewJoinUserMutedCheckedListener;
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

}

/*
 * Joins the live room's shared whiteboard session through the NIM real-time session manager, and
 * shows the current whiteboard image with its page number. setRoomInfo drives the sequence. It
 * stores the room id and registers meeting control and online status observers. It then creates
 * the session and registers a channel state observer, and once creation succeeds or reports that
 * the session exists, it joins. Three seconds after a successful join, a handler message makes
 * LiveRoomTools send a custom RTS message for the room, and onDestroy undoes the registrations and
 * drops pending messages.
 */
package com.soldatra.beiybdoctor.netease.livefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.doodle.OnlineStatusObserver;
import com.soldatra.beiybdoctor.netease.doodle.TransactionCenter;
import com.soldatra.beiybdoctor.netease.helper.ChatRoomMemberCache;
import com.soldatra.beiybdoctor.netease.netutils.LiveRoomTools;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RtsFragment extends Fragment implements OnlineStatusObserver {
    private Context mContext;
    private View mView;
    /**
     * Serves as both the RTS session name and the chat room id; it stays empty until setRoomInfo,
     * which makes registerRTSObservers return early until then.
     */
    private String sessionId = "";// 房间号
    private String creator = "";// 创建者
    private ImageView mIvTeacher;
    private TextView mTvNumber;

    /**
     * Loads the image at url into the teacher view and shows number; calls made before
     * onCreateView has found the views are dropped without effect.
     */
    public void setWhiteBorad(String url, String number) {
        if (mIvTeacher != null && mTvNumber != null) {
            LogUtil.dmsg("获取白板图片路径：" + url);
            ImageLoader.getInstance().displayImage(url, mIvTeacher);
            mTvNumber.setVisibility(View.VISIBLE);
            mTvNumber.setText(number);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // The view is inflated once and reused, while initView looks up the two widgets again on
        // every call.
        if (mView == null) {
            mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_rts_layout, null);
        }
        LogUtil.dmsg("白板=====");
        initView();
        return mView;
    }

    /**
     * Each call registers observers and starts another create-and-join attempt. It may run before
     * onCreateView, so nothing here touches the views.
     */
    public void setRoomInfo(String roomId, String creator) {
        LogUtil.dmsg("各种监听");
        sessionId = roomId;
        this.creator = creator;
        initListener();
        initData();
    }

    private void initView() {
        mTvNumber = (TextView) mView.findViewById(R.id.tv_number);
        mIvTeacher = (ImageView) mView.findViewById(R.id.iv_teacher);
        LogUtil.dmsg("初始化文档=====");
    }

    private void initListener() {
        registerObservers(true);
    }

    private void initData() {
        createRTSSession();
        registerRTSObservers(true);
    }

    private void createRTSSession() {
        // The callback goes on to join only on success or on the already-exists code.
        RTSManager2.getInstance().createSession(sessionId, "create_rts", new RTSCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                LogUtil.dmsg("创建多人白板成功");
                createSuccess();
            }

            // Any failure code other than 417 is ignored, so the fragment does not join in that
            // case.
            @Override
            public void onFailed(int code) {
                // 417: 白板已经存在，直接加入
                if (code == 417) {
                    LogUtil.dmsg("创建多人白板已经存在======");
                    createSuccess();
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.dmsg("创建多人白板异常========" + exception);
            }
        });
    }

    /**
     * The single point where both creation outcomes that should lead to joining continue.
     */
    private void createSuccess() {
        joinRTSSession();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mContext is set only once the whiteboard tab has been shown; until then the
            // application's context reads the same preferences
            LiveRoomTools.sendRtsCustomer(mContext != null ? mContext : DemoCache.getContext(), sessionId);
        }
    };

    private void joinRTSSession() {
        RTSManager2.getInstance().joinSession(sessionId, false, new RTSCallback<RTSData>() {

            @Override
            public void onSuccess(RTSData rtsData) {
                LogUtil.dmsg("白板加入成功========");
                if (mHandler != null) {
                    // Sends the empty message 3000 ms after joining; the handler reads only
                    // sessionId, so the message needs no data.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.dmsg("白板加入失败========onFailed");
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.dmsg("白板加入异常========onException");
            }
        });
    }

    /**
     * Acts only on a failed connect or on losing the data tunnel, leaving the session in both
     * cases; the other callbacks only log or do nothing.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String message) {
            LogUtil.dmsg("onConnectResult, tunType=" + tunType.toString() + ", channelId="
                    + channelId + ", code=" + code);
            if (code != 200) {
                // The sessionId parameter shadows the field, so the outer instance's field is
                // named explicitly; passing null means no result callback.
                RTSManager2.getInstance().leaveSession(RtsFragment.this.sessionId, null);
                return;
            }
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType tunType, String account) {
            LogUtil.dmsg("On User Join, account:" + account);
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event) {
        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType tunType) {
            LogUtil.dmsg("onDisconnectServer, tunType=" + tunType.toString());
            // Only the DATA tunnel ends the session; an AUDIO disconnect is ignored.
            if (tunType == RTSTunnelType.DATA) {
                // 自动退出会话
                if (mContext != null) {
                    // The toast is skipped while mContext is still null because the view was never
                    // created.
                    Toast.makeText(mContext, "TCP通道断开，自动结束会话", Toast.LENGTH_SHORT).show();
                }
                // Here the callback's own sessionId is used.
                RTSManager2.getInstance().leaveSession(sessionId, null);
            } else if (tunType == RTSTunnelType.AUDIO) {
            }
        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType tunType) {
            LogUtil.dmsg("onCallEstablished,tunType=" + tunType.toString());
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int rtt) {
        }

        @Override
        public void onError(String sessionId, RTSTunnelType tunType, int error) {
        }
    };
    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {
        @Override
        public void onEvent(RTSTunData rtsTunData) {
            LogUtil.dmsg("==========================:" + rtsTunData);
            String url = new String(rtsTunData.getData());
            if (!TextUtils.isEmpty(url)) {
                List<String> list = LiveRoomTools.getRtsUrl(url);
                Message message = new Message();
                Bundle bundle = new Bundle();
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        LogUtil.dmsg("获取到的图片路径：" + list.get(0));
                        bundle.putString(URL, list.get(0));
                    }
                    if (i == 1) {
                        bundle.putString(COUNT, list.get(1));
                    }
                }
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }
    };
    private final String URL = "url";
    private final String COUNT = "count";

    private void registerRTSObservers(boolean register) {
        // Returns early on an empty sessionId, which is the case when onDestroy runs without
        // setRoomInfo ever having been called.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        RTSManager2.getInstance().observeChannelState(sessionId, channelStateObserver, register);
    }

    private void registerObservers(boolean register) {
        ChatRoomMemberCache.getInstance().registerMeetingControlObserver(meetingControlObserver,
                register);
        // Registers this fragment under the room id; unregistering passes null for the same key.
        TransactionCenter.getInstance().registerOnlineStatusObserver(sessionId, register ? this : null);
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        registerRTSObservers(false);
        // Clearing all pending messages stops a delayed send queued by joinRTSSession from firing
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only onReject acts: for this room it marks RTS as closed in the shared member cache, and all
     * other notices are ignored.
     */
    ChatRoomMemberCache.MeetingControlObserver meetingControlObserver = new ChatRoomMemberCache.MeetingControlObserver() {
        @Override
        public void onReject(String roomid) {
            if (!roomid.equals(sessionId)) {
                return;
            }
            ChatRoomMemberCache.getInstance().setRTSOpen(false);

        }

        @Override
        public void onAccept(String roomid) {
        }

        @Override
        public void onHandsUp(String roomid, String account) {

        }

        @Override
        public void onHandsDown(String roomid, String account) {

        }

        @Override
        public void onSendMyPermission(String roomid, String account) {

        }

        @Override
        public void onStatusNotify(String roomid, List<String> accounts) {

        }

        @Override
        public void onSaveMemberPermission(String roomid, List<String> accounts) {
        }

        @Override
        public void onPermissionResponse(String roomid, List<String> accounts) {

        }
    };

    /**
     * Always reports the change as handled and takes no other action.
     */
    @Override
    public boolean onNetWorkChange(boolean available) {
        return true;
    }
}

/*
 * Keeps a single Socket.IO connection over the websocket transport, with all state held in static
 * fields: the socket, a connected flag and the instance handed out by getInst. Creating the
 * instance calls startExecutor, which registers the event handlers and starts connecting. Once
 * connected, the connect handler joins with the user id. Server "update_role" events are passed to
 * MeetingActivity, and "meeting_user_refresh" events trigger a user info request. Every outgoing
 * message is emitted as "join" through send, which drops the message while the flag is false.
 * stopExecutor tears everything down so that a later getInst builds a fresh connection.
 */
package com.soldatra.beiybdoctor.socket;

import android.text.TextUtils;

import com.soldatra.beiybdoctor.activity.MeetingActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.bean.resultbean.GetUserInfoResBean;
import com.soldatra.beiybdoctor.constants.Constants;
import com.soldatra.beiybdoctor.network.Network;
import com.soldatra.beiybdoctor.network.RxHelper;
import com.soldatra.beiybdoctor.network.RxSubscribe;
import com.soldatra.beiybdoctor.utils.LogUtil;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOClient {

    /**
     * Set on the first getInst call and cleared by stopExecutor.
     */
    public static SocketIOClient mainEngine;

    public static SocketIOClient getInst() {
        if (mainEngine == null)
            mainEngine = new SocketIOClient();
        return mainEngine;
    }

    /**
     * Each new instance replaces the static socket with a new connection.
     */
    public SocketIOClient() {
        //建立websocket连接
        startExecutor();
    }

    public static Socket socket;

    private static String TAG = "SocketIOClient";

    /**
     * Set only by the connect handler and reset only by stopExecutor; the disconnect handler
     * leaves it true.
     */
    private static boolean isConnected;

    //建立websocket连接
    public static void startExecutor() {
        try {
            IO.Options opts = new IO.Options();
            // Limiting the transports to websocket skips the HTTP long-polling transport.
            opts.transports = new String[]{"websocket"};
            opts.reconnection = true;
            socket = IO.socket(Constants.liveBaseUrl, opts);
            // Handlers are registered before connect() so the first connect event is not missed.
            socket.on(Socket.EVENT_CONNECT, args -> {
                isConnected = true;
                LogUtil.d(TAG + "socketConnect");
                // The flag must be set first, because send returns false and emits nothing while
                // isConnected is false.
                sendJoinUserId();
            }).on("meeting_user_refresh", args -> {
                String token = MainApplication.getInstance().token_xinglin;
                LogUtil.d(TAG + "MEETING_USER_REFRESH");
                if (!TextUtils.isEmpty(token))
                    getUserInfo();
            }).on("meeting_list", args -> {
                LogUtil.d(TAG + "MEETING_LIST" + args);
            }).on("update_role", args -> {
                LogUtil.d(TAG + "UPDATE_ROLE");
                // Assumes the first argument is a JSONObject payload.
                JSONObject obj = (JSONObject) args[0];
                if(obj.has("data")){
                    // A missing key or a value of the wrong type in data throws JSONException,
                    // which is caught, and then no role change is passed on. For example,
                    // {"data":{"user_id":12,"tag_name":"x","meeting_id":3}} leads to
                    // onJgdChangedRole("12","x").
                    try {
                        JSONObject data = obj.getJSONObject("data");
                        int user_id = data.getInt("user_id");//修改的用户id
                        String tag_name = data.getString("tag_name");
                        data.getInt("meeting_id");
                        LogUtil.d(TAG + "user_id:"  + user_id);//修改的用户id
                        LogUtil.d(TAG + "tag_name:"  + tag_name);
                        MeetingActivity.onJgdChangedRole("" + user_id, tag_name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.d(TAG + "UPDATE_ROLE" + obj.toString());
            }).on("reconnect", args -> {
                LogUtil.d(TAG + "EVENT_RECONNECT");
            }).on(Socket.EVENT_CONNECT_ERROR, args -> {
                LogUtil.d(TAG + "EVENT_CONNECT_ERROR");
            }).on(Socket.EVENT_DISCONNECT, args -> {
                LogUtil.d(TAG + "EVENT_DISCONNECT");
            });
            // Connecting is asynchronous; the outcome arrives later through the handlers above.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * off() removes all listeners before disconnecting, so no disconnect callback fires; the
     * socket, connection flag and instance are cleared here so the next getInst reconnects.
     */
    public static synchronized void stopExecutor() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        socket = null;
        isConnected = false;
        mainEngine = null;
    }

    /**
     * 获取医生信息
     */
    private static void getUserInfo() {
        // Errors are only logged, and _onNext is empty, so a successful response changes nothing
        // in this class.
        Network.getYbLiveApi()
                .getXinglinUserInfo()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<GetUserInfoResBean>(MainApplication.getInstance(), false) {
                    @Override
                    protected void _onError(int code, String message) {
                        LogUtil.dmsg("错误信息：" + message);
                    }

                    @Override
                    protected void _onNext(GetUserInfoResBean bean) {
                    }
                });
    }

    /**
     * Serialises the socket null check, the restart and the emit across threads.
     */
    private final static Object lock = new Object();

    //Socket发送数据
    public static boolean send(JSONObject jsonObject) {
        // The flag is read outside the lock; while it is false the payload is dropped, not queued.
        if (!isConnected)
            return false;
        synchronized (lock) {
            if (socket == null) {
                // The Socket.IO client buffers an emit made on a socket that is still connecting
                // and sends it once connected.
                startExecutor();
            }
            LogUtil.d(TAG + "send jsonObject: " + jsonObject.toString());
            // Every payload goes out as "join"; user and meeting joins differ only in their key
            // and prefix.
            socket.emit("join",jsonObject);
        }
        // Returns true once the payload has been emitted.
        return true;
    }

    /**
     * 发送用户ID
     */
    public static void sendJoinUserId() {
        // For id "42" this sends {"user_id":"u_42"}. The result of send is ignored, but the
        // connect handler calls this method again on each connect.
        String userId = MainApplication.getInstance().id;
        LogUtil.d(TAG + "sendJoinUserId: " + userId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", "u_" + userId);
            send(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送会议ID
     */
    public static synchronized void sendJoinMeetingId(String meetingId) {
        // For "7" this sends {"meeting_id":"m_7"}. If the socket is not connected the message is
        // dropped silently, and nothing sends it again later.
        LogUtil.d(TAG + "sendJoinMeetingId: " + meetingId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("meeting_id", "m_" + meetingId);
            send(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}

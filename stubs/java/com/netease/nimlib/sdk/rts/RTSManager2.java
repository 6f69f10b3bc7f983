package com.netease.nimlib.sdk.rts;

import android.text.TextUtils;

import com.netease.nimlib.sdk.MainThread;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceImpl;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for NetEase IM SDK (NIM): multi-user whiteboard (RTS) sessions. Sessions, their members
 * and the data the client sent are kept in memory; only the data channel is opened (the stand-in
 * has no audio). What the other members do comes from NetEaseServer.
 */
public class RTSManager2 {

    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_EXISTS = 417;

    private static RTSManager2 instance = new RTSManager2();

    private long lastChannelId;
    private final Map<String, Session> sessions = new HashMap<>();
    /** The sessions the client is in. */
    private final Set<String> joined = new LinkedHashSet<>();
    private final Map<String, List<RTSChannelStateObserver>> channelObservers = new HashMap<>();
    private final Map<String, List<Observer<RTSTunData>>> dataObservers = new HashMap<>();

    private static class Session {
        final long channelId;
        final Set<String> members = new LinkedHashSet<>();
        /** What the client sent to the others. */
        final List<RTSTunData> sent = new ArrayList<>();

        Session(long channelId) {
            this.channelId = channelId;
        }
    }

    private RTSManager2() {
    }

    public static RTSManager2 getInstance() {
        return instance;
    }

    /**
     * Drops the state of an earlier start (NIMClient.init).
     */
    public static void reset() {
        instance = new RTSManager2();
    }

    public void createSession(String sessionName, String extra, RTSCallback<Void> callback) {
        if (AuthServiceImpl.getInstance().getAccount() == null) {
            fail(callback, AuthServiceImpl.CODE_NOT_SIGNED_IN);
            return;
        }
        if (TextUtils.isEmpty(sessionName)) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        if (sessions.containsKey(sessionName)) {
            fail(callback, CODE_EXISTS);
            return;
        }
        sessions.put(sessionName, new Session(++lastChannelId));
        succeed(callback, null);
    }

    public void joinSession(final String sessionName, boolean enableAudio, RTSCallback<RTSData> callback) {
        String account = AuthServiceImpl.getInstance().getAccount();
        if (account == null) {
            fail(callback, AuthServiceImpl.CODE_NOT_SIGNED_IN);
            return;
        }
        final Session session = sessions.get(sessionName);
        if (session == null) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        final List<String> others = new ArrayList<>(session.members);
        session.members.add(account);
        joined.add(sessionName);
        succeed(callback, new RTSData());
        MainThread.post(() -> {
            for (RTSChannelStateObserver observer : channelObservers(sessionName)) {
                observer.onConnectResult(sessionName, RTSTunnelType.DATA, session.channelId, 200, "");
                observer.onChannelEstablished(sessionName, RTSTunnelType.DATA);
                for (String other : others) {
                    observer.onUserJoin(sessionName, RTSTunnelType.DATA, other);
                }
            }
        });
    }

    public void leaveSession(String sessionName, RTSCallback<Void> callback) {
        if (!joined.remove(sessionName)) {
            fail(callback, CODE_NOT_FOUND);
            return;
        }
        sessions.get(sessionName).members.remove(AuthServiceImpl.getInstance().getAccount());
        succeed(callback, null);
    }

    /**
     * Sends data to the others in the session; false if the client is not in it.
     */
    public boolean sendData(RTSTunData data) {
        if (!joined.contains(data.getSessionId())) {
            return false;
        }
        // Unlike the SDK, which sends the data over the session's data channel to the other
        // members, this stub only records it in the session's list for getSentData. No member ever
        // receives it.
        sessions.get(data.getSessionId()).sent.add(data);
        return true;
    }

    public void observeChannelState(String sessionName, RTSChannelStateObserver observer, boolean register) {
        register(channelObservers, sessionName, observer, register);
    }

    public void observeReceiveData(String sessionName, Observer<RTSTunData> observer, boolean register) {
        register(dataObservers, sessionName, observer, register);
    }

    // ---- what NetEaseServer does for the other members ----

    /**
     * Another account joins a session; the session is made if it is not there yet.
     */
    public void receiveUserJoin(final String sessionName, final String account) {
        Session session = sessions.get(sessionName);
        if (session == null) {
            session = new Session(++lastChannelId);
            sessions.put(sessionName, session);
        }
        session.members.add(account);
        if (joined.contains(sessionName)) {
            MainThread.post(() -> {
                for (RTSChannelStateObserver observer : channelObservers(sessionName)) {
                    observer.onUserJoin(sessionName, RTSTunnelType.DATA, account);
                }
            });
        }
    }

    /**
     * Another account leaves a session.
     */
    public void receiveUserLeave(final String sessionName, final String account) {
        Session session = sessions.get(sessionName);
        if (session == null || !session.members.remove(account)) {
            return;
        }
        if (joined.contains(sessionName)) {
            MainThread.post(() -> {
                for (RTSChannelStateObserver observer : channelObservers(sessionName)) {
                    observer.onUserLeave(sessionName, RTSTunnelType.DATA, account, 0);
                }
            });
        }
    }

    /**
     * Another account in the session sends data to all in it.
     */
    public void receiveData(String sessionName, String fromAccount, byte[] data) {
        if (!joined.contains(sessionName)) {
            return;
        }
        final RTSTunData tunData = new RTSTunData(sessionName, fromAccount, data, data.length);
        MainThread.post(() -> {
            for (Observer<RTSTunData> observer : dataObservers(sessionName)) {
                observer.onEvent(tunData);
            }
        });
    }

    /**
     * The server drops the client's data channel of a session.
     */
    public void disconnect(final String sessionName) {
        if (!joined.contains(sessionName)) {
            return;
        }
        MainThread.post(() -> {
            for (RTSChannelStateObserver observer : channelObservers(sessionName)) {
                observer.onDisconnectServer(sessionName, RTSTunnelType.DATA);
            }
        });
    }

    /**
     * What the client sent in a session.
     */
    public List<RTSTunData> getSentData(String sessionName) {
        Session session = sessions.get(sessionName);
        return session == null ? Collections.<RTSTunData>emptyList() : new ArrayList<>(session.sent);
    }

    // ----

    private List<RTSChannelStateObserver> channelObservers(String sessionName) {
        List<RTSChannelStateObserver> observers = channelObservers.get(sessionName);
        return observers == null ? Collections.<RTSChannelStateObserver>emptyList() : new ArrayList<>(observers);
    }

    private List<Observer<RTSTunData>> dataObservers(String sessionName) {
        List<Observer<RTSTunData>> observers = dataObservers.get(sessionName);
        return observers == null ? Collections.<Observer<RTSTunData>>emptyList() : new ArrayList<>(observers);
    }

    private static <T> void register(Map<String, List<T>> observers, String sessionName, T observer,
                                     boolean register) {
        List<T> list = observers.get(sessionName);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(sessionName, list);
        }
        if (register) {
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    private static <T> void succeed(final RTSCallback<T> callback, final T result) {
        if (callback != null) {
            MainThread.post(() -> callback.onSuccess(result));
        }
    }

    private static void fail(final RTSCallback<?> callback, final int code) {
        if (callback != null) {
            MainThread.post(() -> callback.onFailed(code));
        }
    }
}

package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;

/**
 * Stand-in for NetEase IM SDK (NIM): tells of a whiteboard session's channels and members.
 */
public interface RTSChannelStateObserver {

    void onConnectResult(String sessionId, RTSTunnelType tunType, long channelId, int code, String message);

    void onChannelEstablished(String sessionId, RTSTunnelType tunType);

    void onUserJoin(String sessionId, RTSTunnelType tunType, String account);

    void onUserLeave(String sessionId, RTSTunnelType tunType, String account, int event);

    void onDisconnectServer(String sessionId, RTSTunnelType tunType);

    void onError(String sessionId, RTSTunnelType tunType, int error);

    void onNetworkStatusChange(String sessionId, RTSTunnelType tunType, int rtt);
}

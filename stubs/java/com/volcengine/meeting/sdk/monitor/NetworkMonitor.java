// Stand-in for the meeting SDK's network monitor (the SDK can't be had here): it follows the
// system's connectivity broadcasts and reports when the kind of network changes.
package com.volcengine.meeting.sdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    public enum NetworkType {
        NONE,
        WIFI,
        MOBILE,
        OTHER
    }

    private final Context mContext;
    private DeviceMonitor.DeviceMonitorListener mListener;
    private NetworkType mNetworkType;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkType networkType = getNetworkType();
            if (networkType != mNetworkType && mListener != null) {
                NetworkType previous = mNetworkType;
                mNetworkType = networkType;
                mListener.onNetworkChanged(previous, networkType);
            }
        }
    };

    NetworkMonitor(Context context) {
        mContext = context;
    }

    void start(DeviceMonitor.DeviceMonitorListener listener) {
        if (mListener != null) {
            return;
        }
        mListener = listener;
        mNetworkType = getNetworkType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void stop() {
        if (mListener == null) {
            return;
        }
        mContext.unregisterReceiver(mReceiver);
        mListener = null;
    }

    private NetworkType getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            default:
                return NetworkType.OTHER;
        }
    }
}

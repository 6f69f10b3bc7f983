/*
 * Logs connectivity changes: on a CONNECTIVITY_ACTION broadcast it logs the current network type
 * from NetWorkUtils and then whether a connection is present; other actions are ignored and
 * nothing is stored or forwarded.
 */
package com.soldatra.beiybdoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldatra.beiybdoctor.MainActivity;
import com.soldatra.beiybdoctor.application.MainApplication;
import com.soldatra.beiybdoctor.utils.LogUtil;
import com.soldatra.beiybdoctor.utils.NetWorkUtils;

public class NetWorkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            LogUtil.msg("网络发生变化:" + NetWorkUtils.getAPNType(context));
            // Connected and disconnected states differ only in the log line written.
            if (NetWorkUtils.isNetworkConnected(context)) {
                LogUtil.dmsg("有网了");
                MainActivity activity = MainApplication.getInstance().getActivity(MainActivity.class);
            } else {
                LogUtil.dmsg("网络断开");
            }
        }

    }
}

/*
 * Handles an account-conflict broadcast: it logs the intent's "type" extra and picks a re-login
 * prompt for it, with "0" meaning an abnormal account, "1" a login on another device and "2" a
 * network fault.
 */
package com.soldatra.beiybdoctor.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldatra.beiybdoctor.utils.LogUtil;

public class AcountConflictReceiver extends BroadcastReceiver{
	private String titleString = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.msg("账号异常登录:"+intent.getStringExtra("type"));
		if (intent.getStringExtra("type").equals("0")) {
			titleString = "检测到你的账号出现异常\n"
					+ "需要重新登录吗?";
		} else if (intent.getStringExtra("type").equals("1")) {
			titleString = "检测到你的账号在其他设备登录\n"
					+ "需要重新登录吗?";
		} else if (intent.getStringExtra("type").equals("2")) {
			titleString = "检测到你的网络出现异常\n"
					+ "需要重新登录吗?";
		}
	}
}

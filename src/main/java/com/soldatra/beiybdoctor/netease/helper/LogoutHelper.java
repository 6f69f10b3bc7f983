/*
 * Logs out by clearing the stored token, the flavour-specific state and DemoCache, then calling
 * the NIM SDK logout.
 */
package com.soldatra.beiybdoctor.netease.helper;

import android.content.Context;

import com.soldatra.beiybdoctor.netease.DemoCache;
import com.soldatra.beiybdoctor.netease.config.AuthPreferences;
import com.soldatra.beiybdoctor.netease.inject.FlavorDependent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 注销帮助类
 */
public class LogoutHelper {

    public static void logout(final Context context, boolean log) {
// 清理缓存&注销监听&清除状态
        AuthPreferences.saveUserToken("");
        FlavorDependent.getInstance().onLogout();
        DemoCache.clear();
// 调用sdk的注销接口
        NIMClient.getService(AuthService.class).logout();
    }
}

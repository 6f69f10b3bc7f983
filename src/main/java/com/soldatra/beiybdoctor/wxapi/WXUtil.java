package com.soldatra.beiybdoctor.wxapi;

/**
 * 微信开放平台的应用 id 和微信支付的商户号
 */
public class WXUtil {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
}

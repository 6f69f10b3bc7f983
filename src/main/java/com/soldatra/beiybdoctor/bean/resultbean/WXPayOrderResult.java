/*
 * Carries the prepay values that the WeChat pay request is filled from, all as Strings, timestamp
 * included. paysign signs the other values, so changing any one of them invalidates it.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 微信支付预下单结果，原样填进 PayReq。
 */
public class WXPayOrderResult {

    private String appid;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String paysign;

    public String getAppid() {
        return appid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}

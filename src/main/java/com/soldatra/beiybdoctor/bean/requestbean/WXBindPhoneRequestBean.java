/*
 * Request body with setters only. It carries the openid from a WeChat login together with the
 * phone number and SMS code it should be bound to.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * 微信账号绑定手机号。
 * wx_openid : 微信登录返回的 openid
 * phone : 手机号
 * code : 短信验证码
 */
public class WXBindPhoneRequestBean {

    private String wx_openid;
    private String phone;
    private String code;

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

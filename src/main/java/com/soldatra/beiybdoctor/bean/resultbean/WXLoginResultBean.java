/*
 * Extends the login result, so the same handling applies. old_wechat_user is a primitive, so if
 * the key is absent it reads as false and the user is sent down the phone-binding path.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 微信登录的返回：登录信息，加上微信的 openid 和是否是已绑定手机号的老用户
 * （不是时要先用 wx_openid 绑定手机号）。
 */
public class WXLoginResultBean extends LoginResultBean {

    private String wx_openid;
    private boolean old_wechat_user;

    public String getWx_openid() {
        return wx_openid;
    }

    public boolean isOld_wechat_user() {
        return old_wechat_user;
    }
}

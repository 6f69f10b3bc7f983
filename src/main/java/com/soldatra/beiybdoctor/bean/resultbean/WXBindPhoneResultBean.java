package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 微信绑定手机号的返回，和登录的返回相同。
 */
public class WXBindPhoneResultBean extends LoginResultBean {
}

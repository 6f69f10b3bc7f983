/*
 * Payload type for responses that carry no business data.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 没有业务数据的返回。发送验证码的接口不带回验证码（code 为空），验证码由服务器在注册、登录时核对。
 */
public class EmptyBean {

    private String code;

    public String getCode() {
        return code;
    }
}

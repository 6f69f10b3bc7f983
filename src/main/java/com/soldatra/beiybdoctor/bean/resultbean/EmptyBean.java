package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 没有业务数据的返回。发送验证码的接口会带回 code（发出的验证码），用来和用户输入的比对。
 */
public class EmptyBean {

    private String code;

    public String getCode() {
        return code;
    }
}

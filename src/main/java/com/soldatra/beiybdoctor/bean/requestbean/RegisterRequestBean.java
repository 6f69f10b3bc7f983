/*
 * Request body for registration. Callers fill all three fields through setters, and there are no
 * getters. The snake_case field names match the keys in the class comment.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * 注册。
 * phone : 手机号
 * verify_code : 短信验证码
 * password : 密码
 */
public class RegisterRequestBean {

    private String phone;
    private String verify_code;
    private String password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

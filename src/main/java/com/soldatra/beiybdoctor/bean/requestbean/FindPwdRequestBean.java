/*
 * Holds a code, a password and a phone in public fields.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class FindPwdRequestBean {

    public String code;
    public String password;
    public String phone;
}

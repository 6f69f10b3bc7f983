package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * Phone, password, type such as register, and code.
 */
public class PhoneRequestBean {

    /**
     * phone :
     * password :
     * type : register
     * code :
     */

    public String phone;
    public String password;
    public String type;
    public String code;
}

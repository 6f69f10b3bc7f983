/*
 * Holds a new password, a code and a phone as strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class PhonePwdCodeBean {

    /**
     * new_pwd : 1
     * code : 1
     * phone : 1
     */

    public String new_pwd;
    public String code;
    public String phone;
}

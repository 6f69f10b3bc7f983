/*
 * Holds a new password and its repeated entry as strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ModifyCodeBean {

    /**
     * new_pwd : 2
     * repeat_pwd : 2
     */

    public String new_pwd;
    public String repeat_pwd;
}

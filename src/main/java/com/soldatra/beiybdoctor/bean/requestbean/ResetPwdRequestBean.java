/*
 * Holds a single password string in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ResetPwdRequestBean {

    /**
     * password : <password>
     */

    public String password;
}

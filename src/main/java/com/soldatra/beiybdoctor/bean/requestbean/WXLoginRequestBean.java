/*
 * Carries one public String, code, which is null until it is assigned.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class WXLoginRequestBean{
    public String code;
}

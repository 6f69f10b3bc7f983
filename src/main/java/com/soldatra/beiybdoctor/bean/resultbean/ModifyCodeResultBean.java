/*
 * Holds only the token field of the result, as a plain public string.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class ModifyCodeResultBean {

    public String token;
}

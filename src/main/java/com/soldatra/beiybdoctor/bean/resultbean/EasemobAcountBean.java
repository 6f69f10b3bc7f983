/*
 * Holds a username and password pair as public Strings.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class EasemobAcountBean {
    public String username;
    public String password;
}

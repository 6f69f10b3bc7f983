/*
 * Holds husband and wife names, with each birthday kept as a long value.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class BaseInforRequestBean {

    /**
     * husband_name :
     * husband_birthday : 0
     * wife_name : 22
     * wife_birthday : 0
     */

    public String husband_name;
    public long husband_birthday;
    public String wife_name;
    public long wife_birthday;
}

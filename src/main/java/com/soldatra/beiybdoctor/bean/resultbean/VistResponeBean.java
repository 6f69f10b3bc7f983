/*
 * Keeps created_at as a String, not the long timestamp used in most sibling beans.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class VistResponeBean {

    private int id;
    private String name;
    public String created_at;

}

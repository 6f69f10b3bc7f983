/*
 * Holds an integer patient id and a content string.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class SendMessageBean {

    /**
     * patient_id : 2
     * content : 1
     */

    public int patient_id;
    public String content;
}

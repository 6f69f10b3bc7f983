/*
 * Holds a single last id, kept as a string.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class LastIdRequestBean {

    /**
     * last_id : 0
     */

    public String last_id;
}

/*
 * Holds one group id as a string in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class JoinGroupBean {

    /**
     * group_id : 21574904094720
     */

    public String group_id;
}

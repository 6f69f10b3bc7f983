/*
 * Holds one group id as a string in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class DeleteCousultRequsetBean {

    /**
     * group_id : 10986538766336
     */

    public String group_id;
}

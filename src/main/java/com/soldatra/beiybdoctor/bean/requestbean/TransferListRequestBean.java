/*
 * Holds a single type string in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class TransferListRequestBean {

    /**
     * type : outgoing
     */

    public String type;
}

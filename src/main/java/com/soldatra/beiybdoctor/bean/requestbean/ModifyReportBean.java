/*
 * Holds one integer check item id in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ModifyReportBean {

    /**
     * check_item_id : 111
     */

    public int check_item_id;
}

/*
 * Pairs an integer patient id with a name in public fields.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class AddCheckNameRequestBean {

    /**
     * patient_id : 2
     * name : 1
     */

    public int patient_id;
    public String name;
}

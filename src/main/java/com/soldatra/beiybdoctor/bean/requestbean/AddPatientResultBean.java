/*
 * Carries a single integer id in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class AddPatientResultBean {

    /**
     * id : 1
     */

    public int id;
}

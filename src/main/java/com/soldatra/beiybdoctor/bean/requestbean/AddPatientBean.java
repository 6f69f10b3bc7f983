/*
 * Carries a single phone string in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class AddPatientBean {

    /**
     * phone : a
     */

    public String phone;
}

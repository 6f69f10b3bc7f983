/*
 * Carries one integer patient id in a public field.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class CreateConsultationRequestBean {

    /**
     * patient_id : 2
     */

    public int patient_id;
}

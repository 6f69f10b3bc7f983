/*
 * Holds a description with hospital and patient ids, both kept as strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class CreateTransferRequestBean {

    /**
     * description : ssssa
     * hospital_id : 12
     * patient_id : 1
     */

    public String description;
    public String hospital_id;
    public String patient_id;
}

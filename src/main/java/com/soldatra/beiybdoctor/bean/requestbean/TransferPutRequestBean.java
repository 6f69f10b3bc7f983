/*
 * Holds description and status strings; the boxed reserve doctor id and reserve time stay null
 * unless set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class TransferPutRequestBean {

    /**
     * description : 123
     * status : pass
     * reserve_doctor_id : 1
     * reserve_at : 1111111111111
     */

    public String description;
    public String status;
    public Integer reserve_doctor_id;
    public Long reserve_at;
}

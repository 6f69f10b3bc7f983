/*
 * Boxed Integer and Long fields can stay null, so an unset id or time differs from zero.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class ConsultationRequestBean {

    /**
     * description : 说明
     * consult_doctor_id : 2
     * accompany_doctor_id : 3
     * consulted_at : 1111111111111
     * status : 接时间状态变绿
     */

    public String description;
    public Integer consult_doctor_id;
    public Integer accompany_doctor_id;
    public Long consulted_at;
    public String status;
}

/*
 * Pairs a patient id with a message status string.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class PatientInforByGroupid {
    public int patient_id;  //病人id
    public String msg_status;  //消息状态
}

/*
 * Pairs a video id with doctor and patient ids and a hospital name.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class VideoBean {
    /**
     * id : 1
     * doctor_id : 1
     * patient_id : 1
     * hospital_name : 某某医院
     */

    public int id;
    public int doctor_id;
    public int patient_id;
    public String hospital_name;
}

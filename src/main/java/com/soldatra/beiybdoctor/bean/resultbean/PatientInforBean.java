/*
 * Holds a patient's name, record number, hospital id and id as public fields.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class PatientInforBean {
    /**
     * wfName=女性配偶姓名
     * record=病历号
     */
    public String wfName;
    public String record;
    public int hospitalId;
    public int id;
}

/*
 * Holds one message with its content, creator id, time and doctor.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class PatientMessageResult {
    /**
     * content : TestTest
     * creatorId : 1
     * ctime : 2017-06-22T17:24:35
     */

    public String content;
    public int creatorId;
    public String ctime;
    /**
     * Null when absent; creatorId is a separate int and is not checked against doctor.id.
     */
    public DoctorBean doctor;

    public static class DoctorBean {
        public String avatar;
        public String des;
        public String goodat;
        public String hospital;
        public int hospitalId;
        public int id;
        public String integrateQrcode;
        public String name;
        public String post;
        public String qrcode;
        public String url;
    }
}

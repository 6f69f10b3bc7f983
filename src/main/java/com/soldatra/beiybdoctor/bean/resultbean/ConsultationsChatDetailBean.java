/*
 * Represents one message in a text-and-image consultation thread. category decides how content is
 * read, and the sender side decides whether staff or patient holds the avatar to show.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 图文咨询的一条消息。staff_id 不为空是医生发的，否则是患者发的。
 * id : 1
 * category : 1 文字，2 图片地址，3 语音地址
 * content : 内容
 * length : 语音秒数
 * staff_id : 970
 * staff : {"avatar":"","real_name":""}
 * patient : {"id":3,"avatar":""}
 * updated_at : 1583000000000
 */
public class ConsultationsChatDetailBean {

    private int id;
    private int category;
    private String content;
    /**
     * Only meaningful for category 3 (voice), counted in seconds; for example 5 for a five-second
     * clip. Other categories leave it at 0.
     */
    private int length;
    /**
     * A String rather than an int, so a message without a staff sender keeps null here; that null
     * is the test for a patient message.
     */
    private String staff_id;
    private StaffBean staff;
    private PatientBean patient;
    /**
     * Millisecond timestamp, the same scale as the 1583000000000 sample.
     */
    private long updated_at;

    public int getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public int getLength() {
        return length;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public static class StaffBean {
        private String avatar;
        private String real_name;

        public String getAvatar() {
            return avatar;
        }

        public String getReal_name() {
            return real_name;
        }
    }

    public static class PatientBean {
        private int id;
        private String avatar;

        public int getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}

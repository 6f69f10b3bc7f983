/*
 * Describes one text-and-image consultation session in a list: its question, status, unread count,
 * creation and last-reply times, attached image addresses, and short patient and staff summaries.
 * unread_count is the only value with a setter, so it is the one field that can be changed locally
 * after parsing, for example set to 0 without fetching the session again.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 图文咨询会话。
 * id : 1
 * name : 咨询内容
 * status : 1 咨询中，2 聊天中，其他为已结束
 * unread_count : 2
 * created_at : 1583000000000
 * last_reply_at : 1583000000000
 * f_images : ["图片地址"]
 * patient : {"avatar":"","full_name":"","is_online_archive":true}
 * staff : {"real_name":""}
 */
public class ConsultationsListKenBean {

    private int id;
    private String name;
    /**
     * 1 and 2 are the active states. Any other number, including the 0 a missing key leaves,
     * counts as ended.
     */
    private int status;
    private int unread_count;
    private long created_at;
    private long last_reply_at;
    /**
     * Image addresses in the order given; null if the key is absent.
     */
    private List<String> f_images;
    private PatientBean patient;
    private StaffBean staff;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getUnread_count() {
        return unread_count;
    }

    /**
     * The only mutator in this class; every other field keeps its parsed value.
     */
    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getLast_reply_at() {
        return last_reply_at;
    }

    public List<String> getF_images() {
        return f_images;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public StaffBean getStaff() {
        return staff;
    }

    public static class PatientBean {
        private String avatar;
        private String full_name;
        /** 是否已在线建档 */
        private boolean is_online_archive;

        public String getAvatar() {
            return avatar;
        }

        public String getFull_name() {
            return full_name;
        }

        public boolean isIs_online_archive() {
            return is_online_archive;
        }
    }

    public static class StaffBean {
        private String real_name;

        public String getReal_name() {
            return real_name;
        }
    }
}

/*
 * Describes one transfer for a couple, with hospital, names, ages and status, plus a log of
 * referral steps. Each step records the staff member, both hospitals, the reserved doctor and
 * time, and a creation time.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class TransferDetailBean {
    public int id;
    public Object hospital_id;
    public String hospital_name;
    public String husband_name;
    public int husband_age;
    public int wife_age;
    public String wife_name;
    public int patient_id;
    public String status;
    public List<ReferralLogsBean> referral_logs;
    public static class ReferralLogsBean {
        public int id;
        public int staff_id;
        public int from_hospital_id;
        public int to_hospital_id;
        public String reserve_doctor_name;
        /**
         * Boxed but initialised to 0L, so it reads 0 rather than null unless null is assigned
         * explicitly.
         */
        public Long reserve_at=0L;
        public String status;
        public String description;
        public long created_at;
        public String from_hospital_name;
        public String to_hospital_name;
        public String staff_real_name;
    }
}

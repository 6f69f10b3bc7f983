/*
 * Holds one page of hospitals with paging counters, where each hospital carries its league,
 * sub-hospitals, staff, patients and referral records in both directions. Timestamps here are
 * Strings, unlike the long timestamps in several sibling beans, so reading them as numbers
 * requires parsing.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class UnionListResultBean {

    /**
     * The three counters default to 0, so a 0 here cannot be told apart from an unset value.
     */
    public int page;
    public int total_pages;
    public int num_results;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {

        public String updated_at;
        public String created_at;
        public int id;
        /**
         * Several fields here are typed Object, so they accept any value and a reader must check
         * the runtime type before casting; a wrong cast throws ClassCastException.
         */
        public Object phone;
        public String website;
        public String name;
        public Object logo;
        public String address;
        public String description;
        /**
         * league_id is a plain int, while league holds the full record; nothing in the bean keeps
         * the two in step.
         */
        public int league_id;
        public String category;
        public Object qrcode;
        public Object region_id;
        /**
         * pid is Object here but int in SubHospitalsBean, so a hospital's own pid and a
         * sub-hospital's pid are read differently.
         */
        public Object pid;
        public Object dept_description;
        /**
         * Stored as given and not computed from staffs or any other list in this bean.
         */
        public int doctor_count;
        public LeagueBean league;
        public List<PatientsBean> patients;
        /**
         * With a wildcard element type, elements come out as Object and nothing but null can be
         * added to these lists.
         */
        public List<?> consultations;
        public List<?> goods;
        public List<StaffsBean> staffs;
        public List<ToReferralsBean> to_referrals;
        public List<FromReferralsBean> from_referrals;
        public List<ToReferralLogBean> to_referral_log;
        public List<SubHospitalsBean> sub_hospitals;
        public List<FromReferralLogBean> from_referral_log;

        /**
         * ToReferralsBean and FromReferralsBean have the same fields but are separate types, so
         * one cannot be assigned to the other without copying the fields.
         */
        public static class ToReferralsBean {
            public int id;
            public int patient_id;
            public int staff_id;
            public int from_hospital_id;
            public int to_hospital_id;
            public String status;
            public String description;
            public String created_at;
            public String updated_at;
            public String received_at;
        }

        /**
         * The two log types add referral_id to the fields of the referral types; the To and From
         * log types are otherwise identical but distinct.
         */
        public static class ToReferralLogBean {
            public int id;
            public int referral_id;
            public int patient_id;
            public int staff_id;
            public int from_hospital_id;
            public int to_hospital_id;
            public String status;
            public String description;
            public String created_at;
            public String updated_at;
            public String received_at;
        }

        public static class SubHospitalsBean {
            public String description;
            public Object dept_description;
            /**
             * A primitive int here, so an absent value reads as 0 rather than null.
             */
            public int pid;
            public Object qrcode;
            public Object region_id;
            public int id;
            public String name;
            public Object phone;
            public String address;
            public String website;
            public Object logo;
            public String category;
            public int league_id;
            public String created_at;
            public String updated_at;
        }

        public static class FromReferralLogBean {
            public int id;
            public int referral_id;
            public int patient_id;
            public int staff_id;
            public int from_hospital_id;
            public int to_hospital_id;
            public String status;
            public String description;
            public String created_at;
            public String updated_at;
            public String received_at;
        }

        public static class LeagueBean {
            public int people;
            public String created_at;
            public String updated_at;
            public int id;
            public String name;
        }

        public static class PatientsBean {
            public boolean enable;
            public int sex;
            public int id;
            public String name;
            public String avatar;
            public String phone;
            public String token;
            public Object im_pwd;
            public Object im_id;
            public String last_login_at;
            public String updated_at;
            public String created_at;
            public String open_id;
            public String union_id;
        }

        public static class StaffsBean {
            public Object last_login_at;
            public String login_name;
            public String phone;
            public String title;
            public String intro;
            public Object wishes;
            public int rank;
            public String updated_at;
            public Object qrcode;
            public Object wallet;
            public String real_name;
            public int id;
            public String token;
            public Object im_id;
            public Object im_pwd;
            public int hospital_id;
            public boolean enable;
            public String avatar;
            public String created_at;
            public Object work_at;
            public Object good_at;
            public Object post;
        }

        public static class FromReferralsBean {
            public int id;
            public int patient_id;
            public int staff_id;
            public int from_hospital_id;
            public int to_hospital_id;
            public String status;
            public String description;
            public String created_at;
            public String updated_at;
            public String received_at;
        }
    }
}

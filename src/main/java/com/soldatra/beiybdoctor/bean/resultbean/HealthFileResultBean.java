/*
 * Holds a patient health file: identity and contact fields, husband and wife names, birthdays and
 * ages, a subcenter, a health document, and lists of staff, hospitals and health check reports.
 * Every class here implements Serializable, because Java serialization fails with
 * NotSerializableException on any reachable object that does not. Fields are public and there is
 * no logic, so nested objects and lists stay null until assigned.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class HealthFileResultBean  implements Serializable {

    public int id;
    public String phone;
    public String token;
    /**
     * Object-typed fields such as open_id and union_id accept any value, and serializing requires
     * whatever is stored in them to be Serializable as well.
     */
    public Object open_id;
    public Object union_id;
    public String name;
    public String avatar;
    public boolean enable;
    public long created_at;
    public long updated_at;
    public Object last_login_at;
    public int sex;
    /**
     * Birthdays are longs that read 0 when unset. The ages in husband_age and wife_age are
     * separate Strings, and nothing here derives them from the birthdays.
     */
    public long husband_birthday;
    public Object husband_id_card;
    public String husband_name;
    public long wife_birthday;
    public Object wife_id_card;
    public String wife_name;
    public Object im_id;
    public Object im_pwd;
    /**
     * health_doc_id sits beside the nested health_doc object, and nothing here keeps the two in
     * step.
     */
    public int health_doc_id;
    public SubcenterBean subcenter;
    public HealthDocBean health_doc;
    public String husband_age;
    public String wife_age;
    public List<StaffsBean> staffs;
    public List<HospitalsBean> hospitals;
    public List<HealthCheckReportsBean> health_check_reports;
    /**
     * These unbounded lists return elements only as Object, and serialization succeeds only if the
     * runtime list and its elements are Serializable.
     */
    public List<?> consultations;
    public List<?> referral_log;
    public List<?> referrals;

    public static class SubcenterBean  implements Serializable{

        public int id;
        public String name;
        public String phone;
        public String description;
        public String address;
        public String logo;
        public Object region_id;
        public String category;
        public String website;
        public String qrcode;
        public String dept_description;
        public long created_at;
        public long updated_at;
        public int pid;
        public int league_id;
    }

    /**
     * Unlike the report's nested HealthDocBean, menses days and cycle are Strings here, and height
     * and weight are ints that read 0 when unset.
     */
    public static class HealthDocBean  implements Serializable{

        public int id;
        public String sex_rate;
        public long wife_last_menses_at;
        public String wife_menses_days;
        public String wife_menses_cycle;
        public String wife_menses_exception;
        public int wife_height;
        public int wife_weight;
        public String wife_disease_history;
        public String wife_inherited_disease_history;
        public String wife_bear_history;
        public String wife_remark;
        public int husband_height;
        public int husband_weight;
        public String husband_disease_history;
        public String husband_inherited_disease_history;
        public String husband_bear_history;
        public String husband_remark;
        public String address;
        public int prepare_pregnant;
        public int patient_id;
        public long created_at;
        public long updated_at;
    }

    /**
     * Staff entries type many fields as Object, so readers must check the type before casting.
     */
    public static class StaffsBean  implements Serializable{

        public int id;
        public String real_name;
        public Object title;
        public String phone;
        public Object avatar;
        public int hospital_id;
        public int rank;
        public Object good_at;
        public Object wishes;
        public boolean enable;
        public Object token;
        public long created_at;
        public long updated_at;
        public int wallet;
        public Object im_id;
        public Object im_pwd;
        public Object work_at;
        public Object last_login_at;
        public Object post;
        public Object qrcode;
        public String login_name;
        public Object intro;
    }

    /**
     * Has the same fields as SubcenterBean, but phone, logo, qrcode and dept_description are typed
     * as Object instead of String.
     */
    public static class HospitalsBean  implements Serializable{

        public int id;
        public String name;
        public Object phone;
        public String description;
        public String address;
        public Object logo;
        public Object region_id;
        public String category;
        public String website;
        public Object qrcode;
        public Object dept_description;
        public long created_at;
        public long updated_at;
        public int pid;
        public int league_id;
    }

    /**
     * A report links both the item it belongs to and a health check, the latter both as a nested
     * object and as health_check_id.
     */
    public static class HealthCheckReportsBean  implements Serializable{

        public int id;
        public String name;
        public String url;
        public String type;
        /**
         * exception is a boolean and reads false when unset.
         */
        public boolean exception;
        public HealthCheckItemBean health_check_item;
        public HealthCheckBean health_check;
        public int health_check_id;
        public long created_at;
        public long updated_at;

        public static class HealthCheckItemBean implements Serializable{

            public int id;
            public String name;
            public String description;
            public int rank;
            public int health_check_category_id;
            public int health_doc_id;
            public long created_at;
            public long updated_at;
            public HealthCheckCategoryBean health_check_category;
            public HealthDocBean health_doc;

            public static class HealthCheckCategoryBean  implements Serializable{

                public int id;
                public String name;
                public String code;
                public boolean enable;
                public int rank;
                public long created_at;
                public long updated_at;
            }

            /**
             * This is a separate nested type from the outer HealthDocBean despite sharing its
             * name. Inside HealthCheckItemBean the simple name resolves to this one, and most of
             * its fields are Object, so they can be null.
             */
            public static class HealthDocBean  implements Serializable{

                public int id;
                public Object sex_rate;
                public Object wife_last_menses_at;
                public Object wife_menses_days;
                public Object wife_menses_cycle;
                public Object wife_menses_exception;
                public Object wife_height;
                public Object wife_weight;
                public Object wife_disease_history;
                public Object wife_inherited_disease_history;
                public Object wife_bear_history;
                public Object wife_remark;
                public Object husband_height;
                public Object husband_weight;
                public Object husband_disease_history;
                public Object husband_inherited_disease_history;
                public Object husband_remark;
                public Object address;
                public Object prepare_pregnant;
                public int patient_id;
                public long created_at;
                public long updated_at;
            }
        }

        /**
         * Holds ids for the check item and the health document plus a remark; the ids are ints
         * that read 0 when unset.
         */
        public static class HealthCheckBean implements Serializable{

            public int id;
            public int health_check_item_id;
            public int health_doc_id;
            public String remark;
            public long created_at;
            public long updated_at;
        }
    }
}

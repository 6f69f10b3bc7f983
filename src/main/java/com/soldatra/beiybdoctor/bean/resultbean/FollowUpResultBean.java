/*
 * Holds one page of follow-up records with total_pages, page and num_results counters. Each record
 * carries timestamps, a staff id, a nested staff profile, a list of parsed content parts and a
 * list of linked patients. All fields are public and there is no logic, so lists and nested
 * objects stay null until assigned.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class FollowUpResultBean {

    public int total_pages;
    public int page;
    public int num_results;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {

        /**
         * Typed Object, so any value fits and readers must check its type before casting.
         */
        public Object title;
        public long updated_at;
        /**
         * staff_id sits beside the nested staff object, and nothing here keeps the two consistent.
         */
        public int staff_id;
        public int id;
        public long created_at;
        public StaffBean staff;
        public List<ParseContentBean> parse_content;
        public List<PatientsBean> patients;

        public static class StaffBean {

            public String title;
            public int hospital_id;
            public long updated_at;
            public long created_at;
            public String good_at;
            public int rank;
            public String login_name;
            public boolean enable;
            public Object post;
            public Object last_login_at;
            public Object wishes;
            public Object token;
            public Object work_at;
            public String real_name;
            public Object qrcode;
            public int wallet;
            public String phone;
            public int id;
            public Object intro;
            public String im_id;
            public String im_pwd;
            public String avatar;
        }

        public static class ParseContentBean {
            public String content;
            /**
             * Duration is a String, not a number, so callers must parse it before doing
             * arithmetic.
             */
            public String duration;
            public String type;
        }

        public static class PatientsBean {

            public boolean enable;
            public Object husband_id_card;
            public Object wife_name;
            public Object wife_id_card;
            public Object name;
            public Object last_login_at;
            /**
             * husband_birthday is a long that reads 0 when unset, while wife_birthday is an Object
             * that may be null.
             */
            public long husband_birthday;
            public Object avatar;
            public long created_at;
            public Object husband_name;
            public Object wife_birthday;
            public Object union_id;
            public String phone;
            public Object open_id;
            public int sex;
            public int id;
            public Object im_id;
            public Object im_pwd;
            public Object token;
            /**
             * Every timestamp in these records is a primitive long, so an unset one reads 0.
             */
            public long updated_at;
        }
    }
}

/*
 * Has the same paged follow-up shape as FollowUpResultBean, but adds a status per record and a
 * String list in each content part, and types more fields as String or long. The top-level objects
 * list, each record's parse_content and each part's list start as empty ArrayLists. A bean created
 * with new can therefore be iterated or appended to without a null check, unless a list is later
 * reassigned.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.ArrayList;
import java.util.List;

public class FollowUpResultSortBean {

    public int total_pages;
    public int page;
    public int num_results;
    public List<ObjectsBean> objects = new ArrayList<>();

    public static class ObjectsBean {

        public Object title;
        public long updated_at;
        public int staff_id;
        /**
         * status is a plain String, and nothing here restricts its values.
         */
        public String status;
        public int id;
        public long created_at;
        public StaffBean staff;
        public List<ParseContentBean> parse_content = new ArrayList<>();
        /**
         * Unlike the other lists here, patients is not initialized, so it stays null until
         * assigned.
         */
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
            public Object is_admin;
            public Object last_login_at;
            public Object wishes;
            public String token;
            /**
             * work_at is a long here, so an unset value reads 0, not null.
             */
            public long work_at;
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

            public String type;
            public String content;
            /**
             * Starts empty, so a part with no entries holds an empty list rather than null unless
             * it is reassigned.
             */
            public List<String> list = new ArrayList<>();
        }

        public static class PatientsBean {

            public boolean enable;
            public String husband_id_card;
            public String wife_name;
            public String wife_id_card;
            public Object name;
            public Object last_login_at;
            public long husband_birthday;
            public Object avatar;
            public long created_at;
            public String husband_name;
            /**
             * wife_birthday is a long here and reads 0 when unset.
             */
            public long wife_birthday;
            public Object union_id;
            public String phone;
            public Object open_id;
            public int sex;
            public int id;
            public Object im_id;
            public Object im_pwd;
            public Object token;
            public Object patient_source;
            public long updated_at;
        }
    }
}

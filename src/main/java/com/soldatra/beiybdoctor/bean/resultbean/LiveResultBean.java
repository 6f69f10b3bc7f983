/*
 * Holds a page of live entries: a num_results count and a list of ObjectsBean, each with nested
 * staff and speaker beans. All fields are public and have no accessors. Nothing ties num_results
 * to objects.size(), so the two can differ, and objects stays null until set. The nested types are
 * declared before the ObjectsBean fields; Java does not care about that order.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class LiveResultBean {

    /**
     * An int count supplied alongside the list, not computed from it.
     */
    public int num_results;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {
        /**
         * Has the same field names as SpeakerBean, but last_login_at is a String here and a long
         * there. work_at is a String in both, unlike the long in HomeBean.
         */
        public static class StaffBean {

            public long updated_at;
            public boolean enable;
            public String good_at;
            public String real_name;
            public String im_id;
            public long created_at;
            public String login_name;
            public String last_login_at;
            public String token;
            public int id;
            public String work_at;
            public String wishes;
            public String title;
            public String qrcode;
            /**
             * wallet is an int here, whereas HomeBean uses a String and the other live beans use
             * Object.
             */
            public int wallet;
            public String avatar;
            public boolean is_admin;
            public String phone;
            public int rank;
            public String intro;
            public int hospital_id;
            public String im_pwd;
        }

        public static class SpeakerBean {

            public long updated_at;
            public boolean enable;
            public String good_at;
            public String real_name;
            public String im_id;
            public long created_at;
            public String login_name;
            public long last_login_at;
            public String token;
            public int id;
            public String work_at;
            public String wishes;
            public String title;
            public String qrcode;
            public int wallet;
            public String avatar;
            public boolean is_admin;
            public String phone;
            public int rank;
            public String intro;
            public int hospital_id;
            public String im_pwd;
        }



        public long updated_at;
        public String cover;
        public long created_at;
        public StaffBean staff;
        public int staff_id;
        /**
         * center_hospital_id is an int here, so it reads 0 when unset, while the live beans that
         * type it as Object read null.
         */
        public int center_hospital_id;
        public String name;
        public boolean is_private;
        /**
         * speaker_id and speaker are separate fields, and nothing here checks that speaker.id
         * matches speaker_id.
         */
        public int speaker_id;
        public int id;
        public SpeakerBean speaker;
        public String hospital_name;
        public String state;
    }
}

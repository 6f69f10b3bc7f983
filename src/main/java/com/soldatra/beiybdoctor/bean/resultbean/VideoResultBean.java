/*
 * Holds a list of video records with a result count; each record has the fields of
 * VideoDetailResultBean, with speaker_name added and duration widened to long. Its speaker and
 * staff classes are separate from the ones in that bean, so instances cannot be shared between the
 * two without copying.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class VideoResultBean {

    /**
     * Not computed from objects, so nothing makes it equal objects.size().
     */
    public int num_results;

    public List<ObjectsBean> objects;
    public static class ObjectsBean {
        public int id;
        public String name;
        public String cover;
        public Object file;
        public int speaker_id;
        public int staff_id;
        public int center_hospital_id;
        public long created_at;
        public long updated_at;
        public boolean enable;
        public String file_url;
        public String file_name;
        public long duration;

        public SpeakerBean speaker;
        /**
         * Sits beside the speaker record; nothing here keeps it equal to speaker.real_name.
         */
        public String speaker_name;

        public StaffBean staff;
        public String hospital_name;
        public static class SpeakerBean {
            public boolean is_admin;
            public Object last_login_at;
            public String login_name;
            public String phone;
            public String title;
            public String intro;
            public String wishes;
            public int rank;
            public long updated_at;
            public String qrcode;
            /**
             * Object for the speaker but int for the staff below, so the same name needs a type
             * check here and not there.
             */
            public Object wallet;
            public String real_name;
            public int id;
            public String token;
            public String im_id;
            public String im_pwd;
            public int hospital_id;
            public boolean enable;
            public String avatar;
            public long created_at;
            /**
             * A primitive long here, so an absent work_at reads 0; StaffBean keeps it as Object,
             * where an absent value reads null.
             */
            public long work_at;
            public String good_at;
        }
        public static class StaffBean {
            public Object is_admin;
            public Object last_login_at;
            public String login_name;
            public String phone;
            public String title;
            public Object intro;
            public Object wishes;
            public int rank;
            public long updated_at;
            public String qrcode;
            public int wallet;
            public String real_name;
            public int id;
            public String token;
            public String im_id;
            public String im_pwd;
            public int hospital_id;
            public boolean enable;
            public String avatar;
            public long created_at;
            public Object work_at;
            public String good_at;
        }
    }
}

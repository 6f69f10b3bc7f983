/*
 * Holds one video record with file details, duration, owning staff and hospital, plus full speaker
 * and staff records. The two person classes share field names but not types: is_admin is boolean
 * versus Object, wallet is Object versus int, and work_at is long versus Object, so code copying
 * between them must convert.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class VideoDetailResultBean {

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
    /**
     * Stored as int here, while VideoResultBean.ObjectsBean keeps duration as long, so moving a
     * value from there needs a narrowing cast.
     */
    public int duration;

    public SpeakerBean speaker;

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
        /**
         * A primitive int, so an absent wallet reads as 0 rather than null.
         */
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

/*
 * Holds a live record with its staff member. state and center_hospital_id are typed Object, so
 * readers must check the value's type before using it.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class LiveDetailResultBean {

    public long updated_at;
    public long created_at;
    public StaffBean staff;
    public int staff_id;
    public Object center_hospital_id;
    public String name;
    public int id;
    public Object state;


    /**
     * Differs from JoinLiveRoomResultBean.StaffBean in field types: work_at is long and wishes is
     * String here, where that class types both as Object.
     */
    public static class StaffBean {

        public String login_name;
        public long created_at;
        public long work_at;
        public String real_name;
        public String good_at;
        public String im_id;
        public String im_pwd;
        public String intro;
        public int hospital_id;
        public String token;
        public String wishes;
        public String avatar;
        public String qrcode;
        public Object last_login_at;
        public int rank;
        public boolean enable;
        public int id;
        public Object wallet;
        public String phone;
        public String title;
        public long updated_at;
        public boolean is_admin;

    }
}

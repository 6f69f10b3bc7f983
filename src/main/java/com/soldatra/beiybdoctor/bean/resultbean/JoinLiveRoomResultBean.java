/*
 * Holds a live room record with its staff member and presentation files as public fields. count,
 * speaker_id, center_hospital_id and speaker are typed Object, as are work_at, wishes,
 * last_login_at and wallet in StaffBean. They accept any value, so readers must check the runtime
 * type before casting.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class JoinLiveRoomResultBean {

    public long updated_at;
    public Object count;
    public long start_time;
    public Object speaker_id;
    public String cover;
    public long created_at;
    public StaffBean staff;
    public int staff_id;
    public Object center_hospital_id;
    public String name;
    public boolean is_private;
    public String hospital_name;
    public int id;
    public Object speaker;
    public String state;

    /**
     * Stays null until set, so iterating it needs a null check first.
     */
    public List<PresentationFilesBean> presentation_files;

    /**
     * A separate type from LiveDetailResultBean.StaffBean, with the same field names but different
     * field types, so instances cannot be passed between them.
     */
    public static class StaffBean {

        public String login_name;
        public long created_at;
        public Object work_at;
        public String real_name;
        public String good_at;
        public String im_id;
        public String im_pwd;
        public String intro;
        public int hospital_id;
        public String token;
        public Object wishes;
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

    /**
     * Each entry pairs an im_file_id and im_file_name with video_meeting_id and its own id and
     * timestamps.
     */
    public static class PresentationFilesBean {

        public long updated_at;
        public long created_at;
        public int video_meeting_id;
        public String im_file_id;
        public String im_file_name;
        public int id;

    }
}

/*
 * Holds the current user's profile: personal fields, the active identity and the full list of
 * identities. Both nested identity types extend the login response's identity types, so code
 * written for login identities also accepts these. StaffIdentitiesBean adds no members of its own.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * 当前用户的资料：个人信息、当前身份 staff_identity 和全部身份 staff_identities。
 * 身份的字段与登录返回的相同，当前身份另有头像、职称和是否开通工作室。
 */
public class UserInfoNewResultBean {

    private String avatar;
    private String real_name;
    private String title;
    private String good_at;
    private String intro;
    private String register_hospital_name;
    private StaffIdentityBean staff_identity;
    private List<StaffIdentitiesBean> staff_identities;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTitle() {
        return title;
    }

    public String getGood_at() {
        return good_at;
    }

    public String getIntro() {
        return intro;
    }

    public String getRegister_hospital_name() {
        return register_hospital_name;
    }

    public StaffIdentityBean getStaff_identity() {
        return staff_identity;
    }

    public List<StaffIdentitiesBean> getStaff_identities() {
        return staff_identities;
    }

    public static class StaffIdentityBean extends LoginResultBean.StaffIdentityBean {
        /**
         * These avatar and title fields belong to the active identity and are separate from the
         * user-level fields of the same names on the outer class.
         */
        private String avatar;
        private String title;
        /** 是否开通了工作室（门诊加号） */
        private boolean is_studio_open;

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIs_studio_open() {
            return is_studio_open;
        }
    }

    public static class StaffIdentitiesBean extends LoginResultBean.StaffIdentitiesBean {
    }
}

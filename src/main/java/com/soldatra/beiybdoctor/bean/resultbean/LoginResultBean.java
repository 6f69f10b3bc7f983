/*
 * Holds the data of a login result as plain private fields with getter and setter pairs and no
 * other logic: account details, several token, key and user id fields, role names, one current
 * staff identity and a list of staff identities. Field names follow the snake_case keys of the
 * sample in the comment below, and the nested static classes mirror its nested objects. Nothing is
 * checked or derived, so a value read before it is set is null for object fields and 0 or false
 * for primitive ones.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable, while StaffIdentitiesBean and its group info
 * class do, so only the entries of staff_identities can be written with Java serialization on
 * their own.
 */
public class LoginResultBean {

    /**
     * central : false
     * doctor_group_info : {"group_id":1,"is_open_group":false}
     * hospital_id : 3
     * hospital_name : K.B.NONE
     * id : 970
     * is_admin : true
     * is_league_staff : false
     * is_new : true
     * league_id : -1
     * xiaoetong_token_key : dj_logintoken
     * roles : ["doctor_head"]
     */
    private String phone;
    /**
     * Plain string with no format check; null until set.
     */
    private String real_name;
    /**
     * A single identity object, kept apart from the staff_identities list; no code here keeps the
     * two in step or picks one entry from the list.
     */
    private StaffIdentityBean staff_identity;
    /**
     * Stored and returned exactly as given, with no check on length or form.
     */
    private String token;
    /**
     * Role names as strings, such as "doctor_head" in the sample; null rather than empty when
     * never set.
     */
    private List<String> roles;
    /**
     * This field and the two below are separate strings with no link enforced between them; each
     * may be null on its own.
     */
    private String xiaoetong_token_value;
    private String xiaoetong_user_id;
    private String xiaoetong_token_key;
    /**
     * The four im_ fields are independent strings, and any of them can be null while the others
     * are set.
     */
    private String im_app_key;
    private String im_app_secret;
    private String im_id;
    private String im_pwd;
    /**
     * A primitive boolean, so a missing value reads as false, the same as an explicit false.
     */
    private boolean central;
    /**
     * Typed as DoctorGroupInfoBean, which is not the DoctorGroupInfoBeanX or DoctorGroupInfoBeanXX
     * used in the nested identity classes; the three share fields but cannot be assigned to one
     * another.
     */
    private DoctorGroupInfoBean doctor_group_info;
    /**
     * Primitive int, so an unset hospital id reads as 0 rather than null.
     */
    private int hospital_id;
    private String hospital_name;
    /**
     * Account id; 0 when never set, since int has no null.
     */
    private int id;
    private boolean is_admin;
    private boolean is_league_staff;
    private boolean is_new;
    /**
     * The sample holds -1 here, but an unset int reads as 0, so 0 and -1 are two distinct values
     * for code that checks this field.
     */
    private int league_id;
    /**
     * List of identities, each a StaffIdentitiesBean; null until set, and order is kept as stored.
     */
    private List<StaffIdentitiesBean> staff_identities;
    /**
     * With xinglin_user_id below, another pair of independent strings with no check that both are
     * present.
     */
    private String xinglin_token;
    private String xinglin_user_id;

    /**
     * Boolean getters take the form "is" plus the capitalized field name, so a field named central
     * gives isCentral.
     */
    public boolean isCentral() {
        return central;
    }

    public void setCentral(boolean central) {
        this.central = central;
    }

    /**
     * Returns the stored object itself, so changing its fields changes the value seen through this
     * bean.
     */
    public DoctorGroupInfoBean getDoctor_group_info() {
        return doctor_group_info;
    }

    public void setDoctor_group_info(DoctorGroupInfoBean doctor_group_info) {
        this.doctor_group_info = doctor_group_info;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIm_app_key() {
        return im_app_key;
    }

    public void setIm_app_key(String im_app_key) {
        this.im_app_key = im_app_key;
    }

    public String getIm_app_secret() {
        return im_app_secret;
    }

    public void setIm_app_secret(String im_app_secret) {
        this.im_app_secret = im_app_secret;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_pwd() {
        return im_pwd;
    }

    public void setIm_pwd(String im_pwd) {
        this.im_pwd = im_pwd;
    }

    /**
     * The field is named is_admin, so the boolean getter pattern gives isIs_admin; renaming either
     * side breaks the pair.
     */
    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    /**
     * Reads false both when set to false and when never set.
     */
    public boolean isIs_league_staff() {
        return is_league_staff;
    }

    public void setIs_league_staff(boolean is_league_staff) {
        this.is_league_staff = is_league_staff;
    }

    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    /**
     * Returns 0 for an unset value, not the -1 seen in the sample.
     */
    public int getLeague_id() {
        return league_id;
    }

    public void setLeague_id(int league_id) {
        this.league_id = league_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getXiaoetong_token_key() {
        return xiaoetong_token_key;
    }

    public void setXiaoetong_token_key(String xiaoetong_token_key) {
        this.xiaoetong_token_key = xiaoetong_token_key;
    }

    public String getXiaoetong_token_value() {
        return xiaoetong_token_value;
    }

    public void setXiaoetong_token_value(String xiaoetong_token_value) {
        this.xiaoetong_token_value = xiaoetong_token_value;
    }

    public String getXiaoetong_user_id() {
        return xiaoetong_user_id;
    }

    public void setXiaoetong_user_id(String xiaoetong_user_id) {
        this.xiaoetong_user_id = xiaoetong_user_id;
    }

    public StaffIdentityBean getStaff_identity() {
        return staff_identity;
    }

    public void setStaff_identity(StaffIdentityBean staff_identity) {
        this.staff_identity = staff_identity;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list, not a copy; adding to or clearing it changes this bean's roles.
     */
    public List<String> getRoles() {
        return roles;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getRoles, and null is accepted.
     */
    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    /**
     * Same reference rule as getRoles: the caller gets the live list, or null if never set.
     */
    public List<StaffIdentitiesBean> getStaff_identities() {
        return staff_identities;
    }

    /**
     * No copy and no null check; the list passed in becomes the bean's list.
     */
    public void setStaff_identities(List<StaffIdentitiesBean> staff_identities) {
        this.staff_identities = staff_identities;
    }

    public String getXinglin_token() {
        return xinglin_token;
    }

    public void setXinglin_token(String xinglin_token) {
        this.xinglin_token = xinglin_token;
    }

    public String getXinglin_user_id() {
        return xinglin_user_id;
    }

    public void setXinglin_user_id(String xinglin_user_id) {
        this.xinglin_user_id = xinglin_user_id;
    }

    /**
     * Not Serializable, unlike StaffIdentitiesBean, and it carries a single role string in
     * addition to the roles list.
     */
    public static class StaffIdentityBean {
        /**
         * central : false
         * doctor_group_info : {"group_id":1,"is_open_group":false}
         * hospital_id : 3
         * hospital_name : K.B.NONE
         * id : 1617
         * identity_type : doctor
         * is_admin : true
         * is_league_staff : false
         * remote : 0
         * role : doctor_head
         * roles : ["doctor_head"]
         */
        private boolean central;
        /**
         * Uses the nested DoctorGroupInfoBeanX type, so a DoctorGroupInfoBean from the outer class
         * cannot be assigned here.
         */
        private DoctorGroupInfoBeanX doctor_group_info;
        private int hospital_id;
        private String hospital_mini_qrcode;
        private String hospital_name;
        private String hospital_qrcode;
        /**
         * Identity id, kept apart from the outer class's id; the sample gives 1617 here and 970
         * there.
         */
        private int id;
        private String identity_type;
        private boolean is_admin;
        private boolean is_league_staff;
        private String real_name;
        /**
         * Primitive int with sample 0, so an unset value and an explicit 0 cannot be told apart.
         */
        private int remote;
        private String staff_qrcode;
        /**
         * Single role string stored beside the roles list; no code keeps it equal to any entry of
         * roles.
         */
        private String role;
        private List<String> roles;

        public boolean isCentral() {
            return central;
        }

        public void setCentral(boolean central) {
            this.central = central;
        }

        public DoctorGroupInfoBeanX getDoctor_group_info() {
            return doctor_group_info;
        }

        public void setDoctor_group_info(DoctorGroupInfoBeanX doctor_group_info) {
            this.doctor_group_info = doctor_group_info;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_mini_qrcode() {
            return hospital_mini_qrcode;
        }

        public void setHospital_mini_qrcode(String hospital_mini_qrcode) {
            this.hospital_mini_qrcode = hospital_mini_qrcode;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getHospital_qrcode() {
            return hospital_qrcode;
        }

        public void setHospital_qrcode(String hospital_qrcode) {
            this.hospital_qrcode = hospital_qrcode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(String identity_type) {
            this.identity_type = identity_type;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }

        public boolean isIs_league_staff() {
            return is_league_staff;
        }

        public void setIs_league_staff(boolean is_league_staff) {
            this.is_league_staff = is_league_staff;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getRemote() {
            return remote;
        }

        public void setRemote(int remote) {
            this.remote = remote;
        }

        public String getStaff_qrcode() {
            return staff_qrcode;
        }

        public void setStaff_qrcode(String staff_qrcode) {
            this.staff_qrcode = staff_qrcode;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        /**
         * Returns the live list, or null if never set.
         */
        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        /**
         * Same two fields as DoctorGroupInfoBean and DoctorGroupInfoBeanXX, but a distinct type
         * that only StaffIdentityBean uses.
         */
        public static class DoctorGroupInfoBeanX {
            /**
             * group_id : 1
             * is_open_group : false
             */
            private int group_id;
            /**
             * Unset reads as false, the same as the sample value.
             */
            private boolean is_open_group;

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            public boolean isIs_open_group() {
                return is_open_group;
            }

            public void setIs_open_group(boolean is_open_group) {
                this.is_open_group = is_open_group;
            }
        }
    }

    /**
     * Group info used only by the outer class's doctor_group_info field; it is not Serializable.
     */
    public static class DoctorGroupInfoBean {
        /**
         * group_id : 1
         * is_open_group : false
         */

        private int group_id;
        private boolean is_open_group;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public boolean isIs_open_group() {
            return is_open_group;
        }

        public void setIs_open_group(boolean is_open_group) {
            this.is_open_group = is_open_group;
        }
    }

    /**
     * Implements Serializable so entries of staff_identities can be written with Java
     * serialization; it has no role field, only roles.
     */
    public static class StaffIdentitiesBean implements Serializable {
        /**
         * central : false
         * doctor_group_info : {"group_id":1,"is_open_group":false}
         * hospital_id : 3
         * hospital_name : K.B.NONE
         * id : 1617
         * identity_type : doctor
         * is_admin : true
         * is_league_staff : false
         * remote : 0
         * roles : ["doctor_head"]
         */

        private boolean central;
        /**
         * Declared as DoctorGroupInfoBeanXX, which also implements Serializable; a
         * non-serializable object in this field would make writing the identity fail.
         */
        private DoctorGroupInfoBeanXX doctor_group_info;
        private int hospital_id;
        private String hospital_mini_qrcode;
        private String hospital_name;
        private String hospital_qrcode;
        private int id;
        private String identity_type;
        private boolean is_admin;
        private boolean is_league_staff;
        private String real_name;
        private int remote;
        private String staff_qrcode;
        /**
         * Declared as the List interface, so whether the identity serializes depends on the list
         * object actually stored here.
         */
        private List<String> roles;

        public boolean isCentral() {
            return central;
        }

        public void setCentral(boolean central) {
            this.central = central;
        }

        public DoctorGroupInfoBeanXX getDoctor_group_info() {
            return doctor_group_info;
        }

        public void setDoctor_group_info(DoctorGroupInfoBeanXX doctor_group_info) {
            this.doctor_group_info = doctor_group_info;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public String getHospital_mini_qrcode() {
            return hospital_mini_qrcode;
        }

        public void setHospital_mini_qrcode(String hospital_mini_qrcode) {
            this.hospital_mini_qrcode = hospital_mini_qrcode;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getHospital_qrcode() {
            return hospital_qrcode;
        }

        public void setHospital_qrcode(String hospital_qrcode) {
            this.hospital_qrcode = hospital_qrcode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(String identity_type) {
            this.identity_type = identity_type;
        }

        public boolean isIs_admin() {
            return is_admin;
        }

        public void setIs_admin(boolean is_admin) {
            this.is_admin = is_admin;
        }

        public boolean isIs_league_staff() {
            return is_league_staff;
        }

        public void setIs_league_staff(boolean is_league_staff) {
            this.is_league_staff = is_league_staff;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getRemote() {
            return remote;
        }

        public void setRemote(int remote) {
            this.remote = remote;
        }

        public String getStaff_qrcode() {
            return staff_qrcode;
        }

        public void setStaff_qrcode(String staff_qrcode) {
            this.staff_qrcode = staff_qrcode;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        /**
         * Serializable copy of the group info fields, needed because StaffIdentitiesBean holds it
         * in a serializable field.
         */
        public static class DoctorGroupInfoBeanXX implements Serializable {
            /**
             * group_id : 1
             * is_open_group : false
             */

            private int group_id;
            /**
             * Primitive boolean; false when unset.
             */
            private boolean is_open_group;

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            public boolean isIs_open_group() {
                return is_open_group;
            }

            public void setIs_open_group(boolean is_open_group) {
                this.is_open_group = is_open_group;
            }
        }
    }
}

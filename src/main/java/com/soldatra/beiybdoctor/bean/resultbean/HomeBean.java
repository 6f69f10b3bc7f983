/*
 * Holds one staff account record as a plain data holder. Every field is public and mutable, and
 * each accessor pair reads or writes its field directly, with no checks, copying or defaults.
 * Nested static classes model the group, hospital, image, referral and role objects embedded in
 * the record, and lists hold them. Nothing is shared between instances and no call order is
 * needed. Fields keep Java defaults (null, 0, false) until something sets them, so readers of
 * object and list fields must expect null.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class HomeBean {

    public String bank_city;
    public String bank_code;
    public String avatar;
    /**
     * created_at, updated_at and work_at are long, but last_login_at is a String, so time values
     * here come in two types and nothing in this class converts between them.
     */
    public long created_at;
    public boolean enable;
    public String good_at;
    /**
     * Stays null until set, and getDoctor_group_info then returns null.
     */
    public DoctorGroupInfo doctor_group_info;
    public HospitalBean hospital;
    /**
     * hospital_id is kept apart from hospital.id, and nothing here keeps the two in agreement;
     * setting one leaves the other unchanged.
     */
    public int hospital_id;
    public int id;
    public String im_id;
    public String im_pwd;
    public String intro;
    public String last_login_at;
    public String login_name;
    public String phone;
    public String post;
    public String qrcode;
    public int rank;
    public String real_name;
    public String title;
    public String token;
    public long updated_at;
    public String wallet;
    public String wishes;
    public long work_at;
    public String yyy;
    /**
     * The List<?> fields accept a list of any element type through their setters, and callers can
     * read the elements only as Object.
     */
    public List<?> accompany_consultations;
    public List<?> consultations;
    public List<?> goods;
    public String register_hospital_city;
    public String register_hospital_name;
    public String register_hospital_province;
    /**
     * Its getter is named isIs_league_staff, following the boolean "is" prefix rule applied to the
     * full field name.
     */
    public boolean is_league_staff;
    /**
     * Lists are stored and returned by reference, so a caller that changes the list it got from a
     * getter changes the list held by this bean.
     */
    public List<ImagesBean> images;
    public List<?> patients;
    public List<ReferralLogBean> referral_log;
    public List<ReferralsBean> referrals;
    public List<RolesBean> roles;
    public List<String> tags;
    /**
     * idcard, id_card_number and idcard2 are three independent fields, each with its own
     * accessors. No accessor reads or writes another of them.
     */
    public String idcard;

    /**
     * Unlike most accessors here, this name is camel case and does not match the field name
     * id_card_number.
     */
    public String getIdCardNumber() {
        return id_card_number;
    }

    public void setIdCardNumber(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    /**
     * Declared after its accessors. Java allows a field to be declared anywhere in the class body,
     * so its position has no effect.
     */
    public String id_card_number;

    public void setIdcard2(String idcard2) {

        this.idcard2 = idcard2;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public String idcard2;
    /**
     * Reads false until setVerified(true) is called.
     */
    public boolean verified;

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }




    public String getBank_city() {
        return bank_city;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public DoctorGroupInfo getDoctor_group_info() {
        return doctor_group_info;
    }

    public void setDoctor_group_info(DoctorGroupInfo doctor_group_info) {
        this.doctor_group_info = doctor_group_info;
    }

    public HospitalBean getHospital() {
        return hospital;
    }

    public void setHospital(HospitalBean hospital) {
        this.hospital = hospital;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLast_login_at() {
        return last_login_at;
    }

    public void setLast_login_at(String last_login_at) {
        this.last_login_at = last_login_at;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getWishes() {
        return wishes;
    }

    public void setWishes(String wishes) {
        this.wishes = wishes;
    }

    public long getWork_at() {
        return work_at;
    }

    public void setWork_at(long work_at) {
        this.work_at = work_at;
    }

    public String getYyy() {
        return yyy;
    }

    public void setYyy(String yyy) {
        this.yyy = yyy;
    }

    public List<?> getAccompany_consultations() {
        return accompany_consultations;
    }

    public void setAccompany_consultations(List<?> accompany_consultations) {
        this.accompany_consultations = accompany_consultations;
    }

    public List<?> getConsultations() {
        return consultations;
    }

    public void setConsultations(List<?> consultations) {
        this.consultations = consultations;
    }

    public List<?> getGoods() {
        return goods;
    }

    public void setGoods(List<?> goods) {
        this.goods = goods;
    }

    public String getRegister_hospital_city() {
        return register_hospital_city;
    }

    public void setRegister_hospital_city(String register_hospital_city) {
        this.register_hospital_city = register_hospital_city;
    }

    public String getRegister_hospital_name() {
        return register_hospital_name;
    }

    public void setRegister_hospital_name(String register_hospital_name) {
        this.register_hospital_name = register_hospital_name;
    }

    public String getRegister_hospital_province() {
        return register_hospital_province;
    }

    public void setRegister_hospital_province(String register_hospital_province) {
        this.register_hospital_province = register_hospital_province;
    }

    public boolean isIs_league_staff() {
        return is_league_staff;
    }

    public void setIs_league_staff(boolean is_league_staff) {
        this.is_league_staff = is_league_staff;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<?> getPatients() {
        return patients;
    }

    public void setPatients(List<?> patients) {
        this.patients = patients;
    }

    public List<ReferralLogBean> getReferral_log() {
        return referral_log;
    }

    public void setReferral_log(List<ReferralLogBean> referral_log) {
        this.referral_log = referral_log;
    }

    public List<ReferralsBean> getReferrals() {
        return referrals;
    }

    public void setReferrals(List<ReferralsBean> referrals) {
        this.referrals = referrals;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Has no accessors, so code reads and writes is_open_group and group_id directly.
     */
    public static class DoctorGroupInfo {

        public boolean is_open_group;
        public String group_id;

    }

    /**
     * Its id, qrcode, phone, created_at and updated_at are separate from the outer fields with the
     * same names.
     */
    public static class HospitalBean {

        public String qrcode;
        public int pid;
        public int region_id;
        public String logo;
        public String dept_description;
        public String website;
        public int id;
        public long created_at;
        public long updated_at;
        public String description;
        public String category;
        public String address;
        public String phone;
        public String name;
        public int league_id;

    }

    public static class ImagesBean {

        public int id;
        public String url;

    }

    /**
     * Same fields as ReferralsBean plus referral_id. The two are distinct types, so an entry of
     * one cannot be placed in a list of the other.
     */
    public static class ReferralLogBean {

        public String status;
        public long created_at;
        public int from_hospital_id;
        public int staff_id;
        public int referral_id;
        public int id;
        public int to_hospital_id;
        public int patient_id;
        public long received_at;
        public long updated_at;
        public String description;

    }

    public static class ReferralsBean {

        public String status;
        public long created_at;
        public int from_hospital_id;
        public int staff_id;
        public int id;
        public String description;
        public int to_hospital_id;
        public int patient_id;
        public long received_at;
        public long updated_at;

    }

    /**
     * A role with code, name and desc, plus its own id and timestamps, held in the roles list.
     */
    public static class RolesBean {

        public String code;
        public long created_at;
        public int id;
        public String name;
        public String desc;
        public long updated_at;

    }
}

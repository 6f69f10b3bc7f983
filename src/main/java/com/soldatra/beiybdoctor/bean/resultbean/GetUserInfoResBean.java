/*
 * Holds a user's profile in private fields behind getters and setters. The fields cover id, name,
 * phone, avatar, specialty, department, hospital name and title, plus password and real-name
 * flags, a verification status with its reason, and three lists of image Strings. There is no
 * validation or logic: every setter stores what it receives and every getter returns the stored
 * value.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

/**
 * @des userinfo data
 */
public class GetUserInfoResBean {

    private int id;
    private String name;
    private String good_at;
    private String phone;
    private String avatar;
    /**
     * Boolean flags read false until set, so an unset bean looks like a user with no password who
     * is not verified.
     */
    private boolean has_password;
    private String hospital_department;
    private String practitioner_hospital_name;
    private String title;
    private boolean real_name_verified;
    /**
     * Verification status and reason are free Strings, and nothing here ties the reason to the
     * status.
     */
    private String doctor_verified_status;
    private String doctor_verified_reason;
    /**
     * The three image lists are null until they are set.
     */
    private List<String> practitioner_certificate_images;
    private List<String> qualification_images;
    private List<String> work_card_images;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGood_at() {
        return good_at;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    /**
     * The boolean getter puts the is prefix before the field name, which gives isHas_password.
     */
    public boolean isHas_password() {
        return has_password;
    }

    public void setHas_password(boolean has_password) {
        this.has_password = has_password;
    }

    public String getHospital_department() {
        return hospital_department;
    }

    public void setHospital_department(String hospital_department) {
        this.hospital_department = hospital_department;
    }

    /**
     * id is an int and reads 0 when unset.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPractitioner_hospital_name() {
        return practitioner_hospital_name;
    }

    public void setPractitioner_hospital_name(String practitioner_hospital_name) {
        this.practitioner_hospital_name = practitioner_hospital_name;
    }

    public boolean isReal_name_verified() {
        return real_name_verified;
    }

    public void setReal_name_verified(boolean real_name_verified) {
        this.real_name_verified = real_name_verified;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<String> getPractitioner_certificate_images() {
        return practitioner_certificate_images;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this bean.
     */
    public void setPractitioner_certificate_images(List<String> practitioner_certificate_images) {
        this.practitioner_certificate_images = practitioner_certificate_images;
    }

    public List<String> getQualification_images() {
        return qualification_images;
    }

    public void setQualification_images(List<String> qualification_images) {
        this.qualification_images = qualification_images;
    }

    public List<String> getWork_card_images() {
        return work_card_images;
    }

    public void setWork_card_images(List<String> work_card_images) {
        this.work_card_images = work_card_images;
    }

    public String getDoctor_verified_status() {
        return doctor_verified_status;
    }

    public void setDoctor_verified_status(String doctor_verified_status) {
        this.doctor_verified_status = doctor_verified_status;
    }

    public String getDoctor_verified_reason() {
        return doctor_verified_reason;
    }

    public void setDoctor_verified_reason(String doctor_verified_reason) {
        this.doctor_verified_reason = doctor_verified_reason;
    }
}

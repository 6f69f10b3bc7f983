/*
 * Holds real name, register hospital name, city and province, and title as private strings, each
 * read and written only through its own getter and setter. All five start as null, and every
 * setter stores its argument unchanged with no checks.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class UserInfoRequestBean {

    /**
     * real_name : 22
     * register_hospital_name : 22
     * register_hospital_city : 22
     * register_hospital_province : 22
     * title : 22
     */

    private String real_name;
    private String register_hospital_name;
    private String register_hospital_city;
    private String register_hospital_province;
    private String title;

    /**
     * Returns the stored string, or null if setReal_name was never called.
     */
    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getRegister_hospital_name() {
        return register_hospital_name;
    }

    public void setRegister_hospital_name(String register_hospital_name) {
        this.register_hospital_name = register_hospital_name;
    }

    public String getRegister_hospital_city() {
        return register_hospital_city;
    }

    public void setRegister_hospital_city(String register_hospital_city) {
        this.register_hospital_city = register_hospital_city;
    }

    public String getRegister_hospital_province() {
        return register_hospital_province;
    }

    public void setRegister_hospital_province(String register_hospital_province) {
        this.register_hospital_province = register_hospital_province;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

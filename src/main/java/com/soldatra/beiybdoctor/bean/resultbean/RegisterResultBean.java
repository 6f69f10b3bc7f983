/*
 * Holds the profile returned after registration: a real name, the registering hospital's name,
 * city and province, and a token. Every field is public and also has a getter and setter pair.
 * Both paths read and write the same field, and no accessor adds checks or copies.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class RegisterResultBean {

    public String real_name;
    public String register_hospital_name;
    public String register_hospital_city;
    public String register_hospital_province;
    /**
     * Not part of toString, so printing this object shows the four profile fields but not the
     * token.
     */
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RegisterResultBean{" +
                "real_name='" + real_name + '\'' +
                ", register_hospital_name='" + register_hospital_name + '\'' +
                ", register_hospital_city='" + register_hospital_city + '\'' +
                ", register_hospital_province='" + register_hospital_province + '\'' +
                '}';
    }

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
}

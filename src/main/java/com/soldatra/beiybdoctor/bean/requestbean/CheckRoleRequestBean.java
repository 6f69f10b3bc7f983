/*
 * Holds staff id, hospital id, identity type and role in private fields, reached only through
 * their getters and setters. The ids default to 0 and the strings to null until set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class CheckRoleRequestBean {

    /**
     * staff_id : 0
     * hospital_id : 226
     * identity_type : admin
     * role : 医师
     */

    private int staff_id;
    private int hospital_id;
    private String identity_type;
    private String role;

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public String getIdentity_type() {
        return identity_type;
    }

    /**
     * Stored as given; nothing limits which strings are accepted.
     */
    public void setIdentity_type(String identity_type) {
        this.identity_type = identity_type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}

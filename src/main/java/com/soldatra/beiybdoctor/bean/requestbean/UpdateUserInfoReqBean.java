/*
 * Holds doctor profile fields: verification status and reason, department, name, hospital name,
 * title, good_at, a real-name flag and three lists of image strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.List;

public   class UpdateUserInfoReqBean {
    /**
     * doctor_verified_status :
     * doctor_verified_reason :
     * hospital_department : 123
     * name : 123
     * practitioner_hospital_name : 123
     * title : 123
     * good_at : 123
     * real_name_verified : false
     */

    public String doctor_verified_status;
    public String doctor_verified_reason;
    public String hospital_department;
    public String name;
    public String practitioner_hospital_name;
    public String title;
    public String good_at;
    public boolean real_name_verified;
    /**
     * The three image lists are null until assigned, not empty, and the flag defaults to false.
     */
    public List<String> practitioner_certificate_images;
    public List<String> work_card_images;
    public List<String> qualification_images;
}

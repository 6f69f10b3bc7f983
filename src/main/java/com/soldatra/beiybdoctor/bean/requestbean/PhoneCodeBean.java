package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * category takes one of the values listed above.
 */
public class PhoneCodeBean {

    /**
     * signature
     * category: register register_patient forget_password change_phone_old_number update_password
     * phone : 2
     */

    public String category;
    public String phone;
    public String signature;
}

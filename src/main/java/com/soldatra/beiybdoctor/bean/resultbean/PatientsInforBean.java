/*
 * Holds a list of patient records; the list starts as an empty ArrayList, so it reads empty rather
 * than null unless something assigns null.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientsInforBean implements Serializable{
    /**
     * hbName=男性配偶姓名
     * wfName=女性配偶姓名
     * record=病历号
     */

    public List<PatientsBean> patients = new ArrayList<>();

    /**
     * Serializable, like the outer class, so the list's entries can be written together with it.
     */
    public static class PatientsBean implements Serializable{
        /**
         * hbName :
         * hospitalId : 0
         * id : 46
         * phone : null
         * record :
         * wxAvatar
         */
        public String wfName;
        public int id;
        public String hospital_name;
        public String wxAvatar;
        public int hospitalId;
        /**
         * Sample shows null, so code reading the phone must allow for it.
         */
        public String phone;
        public String hbName;
        public String record;
    }
}

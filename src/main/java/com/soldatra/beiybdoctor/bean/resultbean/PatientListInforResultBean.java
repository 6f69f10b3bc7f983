/*
 * Holds one page of patient summaries together with the total count, the page number and the page
 * count.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class PatientListInforResultBean implements Serializable {


    /**
     * num_results : 1
     * objects : [{"current_disease_process_state":"string","current_disease_process_yanyun_result":"string","has_subcenter":true,"husband_name":"string","id":0,"phone":"string","wife_name":"string"}]
     * page : 1
     * total_pages : 1
     */

    public int num_results;
    /**
     * Primitive ints, so an unset page or page count reads as 0.
     */
    public int page;
    public int total_pages;
    public List<ObjectsBean> objects;

    public static class ObjectsBean implements Serializable{
        /**
         * current_disease_process_state : string
         * current_disease_process_yanyun_result : string
         * has_subcenter : true
         * husband_name : string
         * id : 0
         * phone : string
         * wife_name : string
         */

        public String current_disease_process_state;
        public String current_disease_process_yanyun_result;
        public boolean has_subcenter;
        public String husband_name;
        public int id;
        public String phone;
        public String wife_name;
        /**
         * Not in the sample; null when missing.
         */
        public String avatar;

    }
}

/*
 * Holds one page of transfer summaries with paging counters; each summary gives the couple's
 * names, a phone, both hospitals by id and name, a status and a creation time.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class TransferListResultBean implements Serializable {
    public int page;
    public int total_pages;
    public int num_results;
    /**
     * Both classes implement Serializable, but this list goes through Java serialization only if
     * its runtime implementation is serializable too.
     */
    public List<ObjectsBean> objects;

    public static class ObjectsBean implements Serializable {

        public int id;
        public int patient_id;
        public String husband_name;
        public String wife_name;
        public String phone;
        public int to_hospital_id;
        public int from_hospital_id;
        public String to_hospital_name;
        public String from_hospital_name;
        public String status;
        public long created_at;
    }
}

/*
 * Holds one page of entries: paging counters plus a list. Each entry has a title, a type, read and
 * enable flags, a relation id and a nested parse_content record with the details.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class TransferListDetailResultBean {

    public int total_pages;
    public int page;
    public int num_results;
    public List<ObjectsBean> objects;

    public static class ObjectsBean {

        public long created_at;
        public int id;
        /**
         * Holds consult, patient and update fields side by side in one flat record; any string
         * left unset stays null, and patient_id and start_time stay 0.
         */
        public ParseContentBean parse_content;
        public int relation_id;
        public boolean read;
        public int staff_id;
        public String title;
        public String type;
        public long updated_at;
        public boolean enable;

        public static class ParseContentBean {

            public String accompany_doctor;
            public String consult_at;
            public String consult_doctor;
            public String consult_type;
            public String husband_name;
            public String name;
            public int patient_id;
            public String patient_name;
            public String phone;
            public String speaker_name;
            //时间戳
            public long start_time;
            public String status;
            public String target_id;
            public String update_after;
            public String update_before;
            public String update_type;
            public String wife_name;
        }
    }
}

/*
 * Holds one page of follow-up items along with paging counters. The outer class and its nested
 * types implement Serializable, so the whole object graph can be serialized.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class FollowUpInfoResultBean implements Serializable {
    public int total_pages;
    public int page;
    public int num_results;
    public List<ObjectsBean> objects;

    public static class ObjectsBean  implements Serializable{
        public int reference_count;
        public int send_count;
        public int id;
        public String external_url;
        public boolean deleted;
        public String title;
        /**
         * Boxed Long, so it is null when unset instead of 0.
         */
        public Long created_at;
        public int hospital_id;
        public int visit_count;
        public String content;
        public List<Tags> tags;

    }

    /**
     * Private nested type, so only code inside FollowUpInfoResultBean can refer to it by name.
     */
    private static class Tags implements Serializable{
       private int id;
       private String name;
    }
}

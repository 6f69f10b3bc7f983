/*
 * Pairs a list of content entries with a list of integer patient ids.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.List;

public class FollowUpRequestBean {


    /**
     * content : [{"type":"type","duration":"duration","content":"content"}]
     * patient_ids : [3,4,5,6]
     */

    public List<ContentBean> content;
    public List<Integer> patient_ids;

    /**
     * Each entry holds a type, a duration and content, all as strings.
     */
    public static class ContentBean  {
        /**
         * type : type
         * duration : duration
         * content : content
         */

        public String type;
        public String duration;
        public String content;

    }
}

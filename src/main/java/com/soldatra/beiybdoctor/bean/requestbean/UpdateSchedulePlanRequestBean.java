package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.ArrayList;
import java.util.List;

public class UpdateSchedulePlanRequestBean {

    /**
     * Starts as an empty list rather than null, so entries can be added at once.
     */
    public List<schedulersBean> schedulers = new ArrayList<>();

    /**
     * Each entry has long start and end values, plus an integer total count and id.
     */
    public static class schedulersBean {
        /**
         * start_at : 2016-07-01T00:00:00.000Z
         * end_at : 2016-07-01T00:00:00.000Z
         * total_count : 3
         * id : 1
         */

        public long start_at;
        public long end_at;
        public int total_count;
        public int id;
    }
}

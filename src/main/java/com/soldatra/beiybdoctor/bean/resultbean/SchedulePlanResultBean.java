/*
 * Groups one day's schedule slots; start and end times are boxed Longs, so they stay null when
 * unset.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class SchedulePlanResultBean {

    public String day;
    public List<SchedulesBean> schedules;
    public static class SchedulesBean {
        public int id;
        public Long start_at;
        public Long end_at;
        public int total_count;
    }


}

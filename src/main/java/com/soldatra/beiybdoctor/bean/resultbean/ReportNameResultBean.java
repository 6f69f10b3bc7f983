/*
 * Holds one report category with its rank, enable flag, code and timestamps, plus the list of
 * check items filed under it.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class ReportNameResultBean {
    public int id;
    public String name;
    public int rank;
    public long updated_at;
    public long created_at;
    public boolean enable;
    public String code;
    public List<HealthCheckItemsBean> health_check_items;
    public static class HealthCheckItemsBean {
        public int id;
        public String name;
        public int rank;
        /**
         * Typed as Object, so any value fits and a reader must check its type before casting.
         */
        public Object description;
        public long created_at;
        public long updated_at;
    }
}

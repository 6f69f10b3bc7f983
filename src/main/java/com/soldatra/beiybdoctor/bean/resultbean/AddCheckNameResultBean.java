/*
 * Holds one named health check item together with its category and its linked health document,
 * each as a nested object. All fields are public and there is no logic, so nested objects and the
 * list stay null until assigned.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class AddCheckNameResultBean {

    public int id;
    public String name;
    public String description;
    public int rank;
    public int health_check_category_id;
    public int health_doc_id;
    /**
     * Timestamps are primitive longs, so they read 0 when unset rather than null.
     */
    public long created_at;
    public long updated_at;
    public HealthCheckCategoryBean health_check_category;
    public HealthDocBean health_doc;
    /**
     * The element type is unbounded, so entries can only be read as Object, and only null can be
     * added through this reference.
     */
    public List<?> health_check;

    public static class HealthCheckCategoryBean {

        public int id;
        public String name;
        public String code;
        public boolean enable;
        public int rank;
        public long created_at;
        public long updated_at;
    }

    public static class HealthDocBean {

        public int id;
        public String sex_rate;
        public long wife_last_menses_at;
        public int wife_menses_days;
        public int wife_menses_cycle;
        public String wife_menses_exception;
        public int wife_height;
        public int wife_weight;
        public String wife_disease_history;
        public String wife_inherited_disease_history;
        public String wife_bear_history;
        public String wife_remark;
        public int husband_height;
        public int husband_weight;
        public String husband_disease_history;
        public String husband_inherited_disease_history;
        public String husband_remark;
        public String address;
        public int prepare_pregnant;
        public int patient_id;
        public long created_at;
        public long updated_at;
    }
}

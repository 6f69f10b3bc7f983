/*
 * Holds one page of doctors with paging counters; each doctor has an id, hospital id, avatar, real
 * name and title.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class UnionDoctorListBean {
    public int page;
    public int total_pages;
    public int num_results;
    public List<ObjectsBean> objects;
    public static class ObjectsBean {
        public int id;
        public int hospital_id;
        public String avatar;
        public String real_name;
        public String title;
    }
}

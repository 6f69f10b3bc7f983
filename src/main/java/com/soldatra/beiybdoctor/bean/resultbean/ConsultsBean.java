/*
 * Wraps a public list of consult entries. Each entry holds content, names, ages, ids, a status and
 * a time, mostly as Strings.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class ConsultsBean {

    public List<ConsultBean> consults;

    public static class ConsultBean {

        public String content;
        public int doctors;
        public String wfName;
        public String wfAge;
        public String group_id;
        public String status;
        public int member_id;
        public String c_time;
    }
}

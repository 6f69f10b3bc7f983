/*
 * Holds an id, a name and a list of DoctorsBean entries, each with avatar, hospitalId, post, name
 * and id.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class KeshiLianmengBean {

    public int id;
    public String name;
    public List<DoctorsBean> doctors;

    public static class DoctorsBean {

        public String avatar;
        public int hospitalId;
        public String post;
        public String name;
        public int id;
    }
}

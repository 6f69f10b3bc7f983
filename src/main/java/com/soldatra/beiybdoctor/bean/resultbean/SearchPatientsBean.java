/*
 * Wraps a list of patient matches, each with an id, a record string, a name and a hospital id.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class SearchPatientsBean {
    public List<PatientsBean> patients;
    public static class PatientsBean {
        public int id;
        public String record;
        public String wfName;
        public int hospitalId;
    }
}

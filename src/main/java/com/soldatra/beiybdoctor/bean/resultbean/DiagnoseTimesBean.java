/*
 * Groups diagnosis items under one long date. Each item has a status, a patient id, a diagnosis
 * date String and an int id.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class DiagnoseTimesBean {

    public long date;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String status;
        public String patientId;
        public String diagDate;
        public int id;
    }
}

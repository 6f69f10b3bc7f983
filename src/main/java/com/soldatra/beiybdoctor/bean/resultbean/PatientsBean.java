/*
 * Serializable result holder: a list of patient entries, starting empty, each with an id, a
 * hospital id and two text fields.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatientsBean implements Serializable {

    public List<PatientBean> patients = new ArrayList<>();

    public static class PatientBean implements Serializable{
        public int id;
        public String wfName;
        public String record;
        public int hospitalId;
    }
}

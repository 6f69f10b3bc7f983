/*
 * Holds a patient id as a string and a list of file strings.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.ArrayList;

public class BindPatientReportBean {

    /**
     * patient_id : 234
     * files : ["afsdfas","asfasfasdf"]
     */

    public String patient_id;
    public ArrayList<String> files;
}

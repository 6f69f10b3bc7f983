/*
 * Holds a list of doctor id strings; the list keeps its given order.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

import java.util.List;

public class DoctorListSortRequest {

    public List<String> doctor_ids;
}

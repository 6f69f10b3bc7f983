/*
 * Holds a start and an end value as public long fields.
 */
package com.soldatra.beiybdoctor.bean;

public class CalendarBean {

    /**
     * start_at : 3434
     * end_at : 45
     */

    public long start_at;
    public long end_at;

}

/*
 * Holds counts for one year and month as public ints, all 0 until set.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;

public class ProcessMonthResultBean implements Serializable{

    /**
     * archived : 0
     * count : 4
     * max_num : 4
     * month : 5
     * year : 2019
     */

    public int archived;
    public int count;
    public int max_num;
    public int month;
    public int year;

}

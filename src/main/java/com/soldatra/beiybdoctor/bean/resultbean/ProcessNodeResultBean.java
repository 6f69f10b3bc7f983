/*
 * Holds one count per process stage as public ints.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.io.Serializable;

public class ProcessNodeResultBean implements Serializable{

    /**
     * archived : 0
     * period : 0
     * quluan : 0
     * started : 0
     * yanyun : 0
     * yanyun_minus : 0
     * yanyun_plus : 0
     * yizhi : 0
     */

    public int archived;
    public int period;
    public int quluan;
    public int started;
    public int yanyun;
    /**
     * Two separate counts kept next to the yanyun total; no code here checks that they add up to
     * it.
     */
    public int yanyun_minus;
    public int yanyun_plus;
    public int yizhi;

}

/*
 * Pairs an id and a name with an isHead flag that defaults to false.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class ReportNameResultBeanRelease {
    public int id;
    public String name;
    public boolean isHead;
}

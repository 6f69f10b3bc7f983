/*
 * Holds three strings for a list entry: content, status and ctime.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class InterviewListBean {
    public String content,status,ctime;
}

/*
 * Holds a list of Integer members and two strings, content and des.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

import java.util.List;

public class InterviewBean {
    public List<Integer> members;
    public String content,des;
}

/*
 * A mutable pair of a display name and its index letter. Both are set in code through setters
 * rather than by parsing, and rows with the same sortLetters fall under one heading.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 按拼音首字母排序的列表项：名称和它的首字母（不是字母的为 "#"）。
 */
public class GroupMemberBean {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

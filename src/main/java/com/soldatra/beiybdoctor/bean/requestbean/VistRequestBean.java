/*
 * Request body with setters only. staff_id is a boxed Integer, so unlike a primitive int it can be
 * left null.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

/**
 * 访问统计。
 * staff_id : 970
 * name : 问诊
 * description : android问诊
 */
public class VistRequestBean {

    private Integer staff_id;
    private String name;
    private String description;

    public void setStaff_id(Integer staff_id) {
        this.staff_id = staff_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

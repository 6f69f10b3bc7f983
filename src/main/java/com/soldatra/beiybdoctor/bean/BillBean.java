/*
 * Fields are only read through getters, except show, which has a setter for the UI to toggle.
 * month and total arrive as strings.
 */
package com.soldatra.beiybdoctor.bean;

import java.util.List;

/**
 * 一个月的账单。
 * month : 3
 * total : 12000 （分）
 * status : 0 未提现，1 未提现，2 申请中，3 已提现
 * items : [{"created_at":1583000000000,"source":"...","amount":6000}]
 * show 只在本地用：是否展开明细。
 */
public class BillBean {

    private String month;
    /**
     * Kept as a String, so code that sums or compares totals has to parse it first.
     */
    private String total;
    private int status;
    private List<BillItemBean> items;
    private boolean show;

    public String getMonth() {
        return month;
    }

    public String getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public List<BillItemBean> getItems() {
        return items;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}

/*
 * Read-only line of a bill. created_at is a boxed Long, so it can be null, and amount is a String
 * rather than a number.
 */
package com.soldatra.beiybdoctor.bean;

/**
 * 账单明细。
 * created_at : 1583000000000
 * source : 收入来源
 * amount : 6000 （分）
 */
public class BillItemBean {

    private Long created_at;
    private String source;
    private String amount;

    public Long getCreated_at() {
        return created_at;
    }

    public String getSource() {
        return source;
    }

    public String getAmount() {
        return amount;
    }
}

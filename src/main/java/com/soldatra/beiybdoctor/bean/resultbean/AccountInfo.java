/*
 * Holds account balance figures: total, available and cashout amounts as ints, plus bill_at. Each
 * field is public and also has a getter and setter pair, so both paths read and write the same
 * values.
 */
package com.soldatra.beiybdoctor.bean.resultbean;

public class AccountInfo {

    public int total_amount;
    /**
     * Kept as a raw String and never parsed here; it is null until set.
     */
    public String bill_at;
    public int available_amount;
    public int cashout_amount;

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public String getBill_at() {
        return bill_at;
    }

    public void setBill_at(String bill_at) {
        this.bill_at = bill_at;
    }

    public int getAvailable_amount() {
        return available_amount;
    }

    public void setAvailable_amount(int available_amount) {
        this.available_amount = available_amount;
    }

    public int getCashout_amount() {
        return cashout_amount;
    }

    public void setCashout_amount(int cashout_amount) {
        this.cashout_amount = cashout_amount;
    }
}

/*
 * Holds one public double, amount, which is 0.0 until it is set.
 */
package com.soldatra.beiybdoctor.bean.requestbean;

public class WithdrawalRequsetBean{


    public double amount;
}

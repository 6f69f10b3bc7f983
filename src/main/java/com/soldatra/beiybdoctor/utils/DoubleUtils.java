/*
 * Formats amounts to two decimals with HALF_UP rounding, and some variants add a unit suffix.
 * Every variant follows the same rule: above 10000 it divides by 10000, at or below zero it
 * returns "0", otherwise it rounds the value as is.
 */
package com.soldatra.beiybdoctor.utils;

import java.math.BigDecimal;

public class DoubleUtils {

    /**
     * 保留2位小数
     */
    public static String double2(double d) {
        if (d > 10000) {

            // BigDecimal(double) keeps the exact binary value, so rounding acts on it: 12345
            // becomes 1.2345 and gives "1.23", while 2.675 is stored slightly below and gives
            // "2.67". Exactly 10000 is not divided and returns "10000.00".
            return new BigDecimal(d / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } else if (d <= 0) {

            return "0";
        } else {

            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        }
    }

    /**
     * 保留2位小数 万
     *
     * @param d
     * @return
     */
    public static String double2Yuan(double d) {
        if (d > 10000) {

            return new BigDecimal(d / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + " 万";
        } else if (d <= 0) {

            return "0";
        } else {

            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + " 元";
        }
    }

    public static String double2zhu(double d) {
        if (d > 10000) {

            return new BigDecimal(d / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + " 万";
        } else if (d <= 0) {

            return "0";
        } else {

            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + " 金珠";
        }
    }

    public static String double2(String str) {
        // The text is parsed as a float first, so null throws NullPointerException and non-numeric
        // text NumberFormatException; a float holds only about 7 significant digits before
        // rounding.
        float d = Float.parseFloat(str);

        if (d > 10000) {
            return new BigDecimal(d / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        } else if (d <= 0) {

            return "0";
        } else {

            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        }

    }

    /**
     * 保留2位小数 万
     *
     * @param str
     * @return
     */
    public static String double2Yuan(String str) {
        float d = Float.parseFloat(str);

        if (d > 10000) {

            return new BigDecimal(d / 10000.0).setScale(2, BigDecimal.ROUND_HALF_UP) + " 万";
        } else if (d <= 0) {

            return "0";
        } else {

            return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP) + " 元";
        }

    }
}

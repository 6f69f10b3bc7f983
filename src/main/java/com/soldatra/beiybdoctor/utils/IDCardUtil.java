/*
 * Validates mainland resident ID numbers by format, province code, birth date and, for
 * 18-character numbers, the check character. IDCardValidate normalizes the input, extracts an
 * eight-digit birth date from either layout, and passes it to isBirthday before the checksum step.
 */
package com.soldatra.beiybdoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 居民身份证号校验（GB 11643）：18位号码校验地区码、出生日期和末位校验码；
 * 15位旧号码校验地区码和出生日期。
 */
public class IDCardUtil {

    /** 省级地区码 */
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91");

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和除以11的余数对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean IDCardValidate(String idCard) throws ParseException {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing accept surrounding spaces and a lowercase x as the check
        // character.
        String id = idCard.trim().toUpperCase();
        String birthday;
        if (id.matches("\\d{17}[\\dX]")) {
            birthday = id.substring(6, 14);
        } else if (id.matches("\\d{15}")) {
            // Old 15-digit numbers hold a two-digit year, which is read as 19xx.
            birthday = "19" + id.substring(6, 12);
        } else {
            return false;
        }
        if (!AREA_CODES.contains(id.substring(0, 2))) {
            return false;
        }
        // An impossible date such as 19990230 makes isBirthday throw ParseException, which reaches
        // the caller instead of a false result.
        if (!isBirthday(birthday)) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Only index 17 may be X, so each of the first 17 characters is a digit here; e.g.
                // a weighted sum with remainder 2 requires X as the last character.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        return true;
    }

    /**
     * yyyyMMdd 不晚于今天；不存在的日期抛出 ParseException
     */
    private static boolean isBirthday(String yyyyMMdd) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date date = format.parse(yyyyMMdd);
        return date.getTime() <= System.currentTimeMillis()
                && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
    }
}

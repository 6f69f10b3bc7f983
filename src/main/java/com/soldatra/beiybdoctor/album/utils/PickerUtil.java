/*
 * Formats a byte count with 1024-based units: B and K as whole numbers, M with one decimal, GB
 * with two.
 */
package com.soldatra.beiybdoctor.album.utils;

import java.math.BigDecimal;

public class PickerUtil {

    /**
     * 自定义大小展示格式
     *
     * @param fileS
     * @return
     */
    public static String getFileSizeString(long fileS) {
        // Zero and negative sizes both print as "0B".
        if (fileS <= 0) {
            return "0B";
        } else if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS >= 1024 && fileS < 1024 * 1024) {
            // Rounded half-up, so 1536 bytes (1.5K) shows as "2K". The cast drops the
            // ".0".
            return (int) (new BigDecimal(fileS * 1.0 / 1024).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue()) + "K";
        } else if (fileS >= 1024 * 1024 && fileS < 1024 * 1024 * 1024) {
            // 1572864 bytes is exactly 1.5, giving "1.5M"; exactly 2 MiB gives "2.0M", since the
            // double keeps one decimal.
            return new BigDecimal(fileS * 1.0 / (1024 * 1024)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "M";
        } else {
            // Any size from 1073741824 bytes up lands here, so very large sizes still print in GB.
            return new BigDecimal(fileS * 1.0 / (1024 * 1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "GB";
        }
    }

}

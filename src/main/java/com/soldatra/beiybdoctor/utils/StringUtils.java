/*
 * Returns str unless it is null or empty, otherwise the given default.
 */
package com.soldatra.beiybdoctor.utils;

import android.text.TextUtils;

/***
 * <字符串操作辅助函数>
 */
public class StringUtils {
    public static String getString(String str, String defValue) {
        if (str != null && !TextUtils.isEmpty(str)) {
            return str;
        }

        return defValue;
    }
}

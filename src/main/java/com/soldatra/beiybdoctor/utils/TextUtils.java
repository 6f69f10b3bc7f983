/*
 * Builds display text: spannable strings that paint the first occurrence of one or more substrings
 * in a fixed red or a caller-given color, and plain strings cut to a maximum length with a
 * trailing "...". Every method is static and stateless.
 */
package com.soldatra.beiybdoctor.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Function:文本处理工具
 */
public class TextUtils {

    /**
     * Colors only the first occurrence of target: for "abcabc" and "bc", indexOf gives 1, so the
     * span covers [1, 3).
     */
    public static SpannableString changeTextColor(String change, String target) {
        SpannableString spannableString = new SpannableString(change);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D86060")), change.indexOf(target), change.indexOf(target) + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString changeTextColor(String change, List<String> target) {
        SpannableString spannableString = new SpannableString(change);
        for (int i = 0; i < target.size(); i++) {
            // Each target needs its own span object, because setting the same span object again on
            // a Spannable moves it instead of adding a second one.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D86060"));
            int indexStart = change.indexOf(target.get(i));
            // Targets not found in change are skipped, so the list may hold strings that do not
            // occur.
            if (indexStart != -1) {
                spannableString.setSpan(colorSpan, change.indexOf(target.get(i)), change.indexOf(target.get(i)) + target.get(i).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * colorType goes to Color.parseColor, so it takes the same forms as "#D86060" above.
     */
    public static SpannableString changeTextColor(String change, String target, String colorType) {
        SpannableString spannableString = new SpannableString(change);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorType)), change.indexOf(target), change.indexOf(target) + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 从第一个字符开始截取，最多显示maxDisplayStrs个字，超出时在后面加...
     *
     * @param str            字符串
     * @param maxDisplayStrs 最多显示的字数
     */
    public static String getEllipsisText(String str, int maxDisplayStrs) {
        String result = str;
        if (android.text.TextUtils.isEmpty(result)) {
            return "";
        }

        StringBuffer strBuffer = new StringBuffer();
        // Cuts only when str is longer than maxDisplayStrs: "abcdef" with 3 gives "abc...", while
        // "abc" with 3 comes back unchanged.
        if (str.length() >= (maxDisplayStrs + 1)) {

            strBuffer.append(str.substring(0, maxDisplayStrs));
            strBuffer.append("...");
        } else {
            strBuffer.append(str);
        }

        return strBuffer.toString();

    }

}

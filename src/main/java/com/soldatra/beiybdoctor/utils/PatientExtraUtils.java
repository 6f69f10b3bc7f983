/*
 * Builds the option lists and titles for the scrolling pickers used when entering patient data,
 * and checks a numeric entry. Each list is a List<Object> of strings with two empty entries at
 * each end, so the first real option sits at position 2 and the list holds four more items than it
 * has options.
 */
package com.soldatra.beiybdoctor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description：滑动数字选择器相关工具类
 */
public class PatientExtraUtils {
    /**
     * Lists the previous and the current calendar year, each passed through CustomTools.twoLength
     * and suffixed with 年, giving six entries with the padding.
     */
    public static List<Object> getYearAhead_1() {
        List<Object> item = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        LogUtil.dmsg("获取当前年份：" + year);
        for (int i = 0; i < 2; i++) {
            item.add("");
        }
        for (int i = year - 1; i <= year; i++) {
            item.add(CustomTools.twoLength("" + i) + "年");
        }
        for (int i = 0; i < 2; i++) {
            item.add("");
        }
        return item;
    }

    public static List<Object> getNumber(int first, int last) {
        List<Object> item = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            item.add("");
        }

        // If first is greater than last nothing is added, leaving only the four blanks;
        // getNumber(1, 3) gives two blanks, 1, 2, 3, then two blanks.
        for (int i = first; i <= last; i++) {
            item.add(i + "");
        }

        for (int i = 0; i < 2; i++) {
            item.add("");
        }

        return item;
    }

    public static List<Object> getXsh() {
        List<Object> item = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
            item.add("");
        }

        item.add("<1月1次");
        item.add("1月1次~1周1次");
        item.add("1周2次~1周3次");
        item.add("1周4次~1周7次");
        item.add(">1天1次");

        for (int i = 0; i < 2; i++) {
            item.add("");
        }

        return item;
    }

    /**
     * Shows the error toast when data parses to zero or less; null or empty data is skipped, and
     * non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public static void numberError(Context mContext, String data, String error) {
        if (!TextUtils.isEmpty(data)) {
            if (Integer.parseInt(data) <= 0) {
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Picker codes 1 to 3 select their titles; any other code keeps the default 请选择.
     */
    public static String getTitleOne(int i) {
        String str = "请选择";//默认

        if (i == 1) {
            str = "选择性生活频率";
        } else if (i == 2) {
            str = "选择月经周期(天)";
        } else if (i == 3) {
            str = "选择月经经期(天)";
        }

        return str;
    }


    /**
     * Codes 1 to 5 select the wife's and husband's height and weight titles and the wife's
     * last-period title; other codes return 请选择.
     */
    public static String getTitleThree(int i) {
        String str = "请选择";//默认

        if (i == 1) {
            str = "设置妻子身高(cm)";
        } else if (i == 2) {
            str = "设置妻子体重(kg)";
        } else if (i == 3) {
            str = "设置妻子上次月经日期";
        } else if (i == 4) {
            str = "设置丈夫身高(cm)";
        } else if (i == 5) {
            str = "设置丈夫体重(kg)";
        }

        return str;
    }
}

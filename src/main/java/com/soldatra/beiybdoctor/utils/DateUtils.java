/*
 * Formats and parses epoch milliseconds with SimpleDateFormat in the default time zone, and builds
 * Chinese relative-day labels for meetings. The meeting helpers call getTimeFormMillis once per
 * field, parse month and day back to ints and compare them with Calendar's current values. Weekday
 * text comes from getWeekStr, which hands the DAY_OF_WEEK number to getWeek. A new formatter is
 * made on each call, so none is kept between calls.
 */
package com.soldatra.beiybdoctor.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * The quoted 'T' is written literally between date and time, with no zone part.
     */
    public static final String BACK_END_FORMAT = "yyyy-MM-dd'T'HH:mm:ss" ;  //日期格式(后台)

    public static final String DETAIL_FORMAT = "yyyy-MM-dd HH:mm:ss" ;  //日期格式(详细)

    public static final String YEAR_FORMAT = "yyyy";

    public static final String MONTH_FORMAT = "MM";

    public static final String DAY_FORMAT = "dd";

    /**
     * 获取时间字符串（例：yyyy-MM-dd hh:mm:ss）
     * @param milliseconds
     * @param formate
     * @return
     */
    public static String getTimeFormMillis(Long milliseconds, String formate) {


        if (milliseconds == null) {

            return "";
        }

        Date date = new Date(milliseconds);

        String timeString = "";

        SimpleDateFormat format = null;

        try {

            // An invalid pattern throws IllegalArgumentException here; it is caught, so the result
            // is an empty string.
            format = new SimpleDateFormat(formate);

            timeString = format.format(date);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return timeString;
    }


    /**
     * 获取时间字符串
     * @param milliseconds
     * @param formate
     * @return
     */
    public static String getTimeFormMillis(String milliseconds, String formate) {

        // Null, blank and "0" all give an empty string; non-numeric text throws
        // NumberFormatException, because the parse sits outside the try.
        if (milliseconds == null || milliseconds.trim().equals("") || milliseconds.equals("0")) {
            return "";
        }

        long now = Long.parseLong(milliseconds);

        Date date = new Date(now);

        String timeString = "";

        SimpleDateFormat format = null;

        try {
            format = new SimpleDateFormat(formate);

            timeString = format.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeString;
    }
    /**
     * 获取时间的毫秒数
     * @param dateTimeStr
     * @param formate
     * @return
     */
    public static long getMillisFormTime(String dateTimeStr, String formate) {
        if (dateTimeStr == null || dateTimeStr.trim().equals("") || dateTimeStr.equals("0")) {
            return 0;
        }

        long date = 0L;

        DateFormat format = null;

        try {
            format = new SimpleDateFormat(formate);
            // Empty input, "0" and text that does not fit the pattern all return 0, so a failed
            // parse and the epoch look the same to callers.
            date = format.parse(dateTimeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
    /**
     * 获取当前的时间字符串
     * @param milliseconds
     * @param formate
     * @return
     */
    public static String getNowTime(long milliseconds, String formate) {

        // Always formats the current system time.
        long now = System.currentTimeMillis();

        Date date = new Date(now);

        String time = "";

        SimpleDateFormat format = null;

        try {

            format = new SimpleDateFormat(formate);

            time = format.format(date);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return time;
    }

    /**
     * 计算时间差
     * @param theDate
     * @return
     */
    public static String showTimeDistance(long theDate){

        long nowTime=System.currentTimeMillis();

        long dis=nowTime-theDate;

        // Thresholds use strict greater-than and truncating division. Example: 150 minutes ago
        // gives dis = 9,000,000 ms, over an hour but under a day, so 9,000,000 / 3,600,000
        // truncates to 2 and the text is "2个小时前". A gap of one minute or less, or a future time,
        // gives "1分钟前".
        if (dis>60 * 60 * 24 * 1000){  //1天

            return getTimeFormMillis(theDate,"yyyy-MM-dd");

        }else if(dis>60 * 60 * 1000){  //小时
            int i;
            i=(int)(dis / 1000 / 60 / 60);
            return i + "个小时前";
        }else if(dis>60*1000){           //分钟
            int i;
            i=(int)(dis / 1000 /60);
            return i + "分钟前";
        }

        return "1分钟前";

    }
    /**
     * 获取约见日期
     * @param meetingDate
     * @return
     */
    public static String getMeetingDateStr(Long meetingDate) {
        if (meetingDate == null) {

            return "";
        }

        getTimeFormMillis(meetingDate, "MM-dd");
        String yearStr = getTimeFormMillis(meetingDate, YEAR_FORMAT);
        String monthStr = getTimeFormMillis(meetingDate, MONTH_FORMAT);
        String dayStr = getTimeFormMillis(meetingDate, DAY_FORMAT);

        // These parses succeed for any non-null input, since the year, month and day patterns
        // produce only digits.
        int year = Integer.parseInt(yearStr);
        int month = Integer.parseInt(monthStr);
        int day = Integer.parseInt(dayStr);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        // 只有同一个月内才按日比较
        boolean sameMonth = currentYear == year && currentMonth + 1 == month;

        int currentDay = getCurrentDay();

        String turnStr = "";
        // Days are compared by plain subtraction within the same calendar month. Example: today
        // the 15th and a meeting on the 16th of this month gives "明天  " plus HH:mm. A meeting on
        // the 1st seen on the last day of the month before falls to the full "MM月dd日  周X  HH:mm"
        // form.
        if (sameMonth && day - currentDay == 1) {

            turnStr = "明天" + "  " + getTimeFormMillis(meetingDate, "HH:mm");
        } else if (sameMonth && currentDay - day == 1) {

            turnStr = "昨天" + "  " + getTimeFormMillis(meetingDate, "HH:mm");
        } else if (sameMonth && currentDay - day == 0) {

            turnStr = "今天" + "  " + getTimeFormMillis(meetingDate, "HH:mm");
        } else {

            turnStr = getTimeFormMillis(meetingDate, "MM月dd日") + "  " +
                    getWeekStr(meetingDate)
                    + "  " + getTimeFormMillis(meetingDate, "HH:mm");
        }
        return turnStr;
    }

    /**
     * 获取约见时间标题
     * @param meetingData
     * @return
     */
    public static String getMeetingDateTitle(Long meetingData) {

        if (meetingData == null) {

            return "";
        }

        String yearStr = getTimeFormMillis(meetingData, YEAR_FORMAT);
        String monthStr = getTimeFormMillis(meetingData, MONTH_FORMAT);
        String dayStr = getTimeFormMillis(meetingData, DAY_FORMAT);
        int day = Integer.parseInt(dayStr);
        int month = Integer.parseInt(monthStr);
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        boolean flag = calendar.get(Calendar.YEAR) == Integer.parseInt(yearStr) && currentMonth == month;
        // Same day rules as getMeetingDateStr, but each label ends with the weekday instead of the
        // time, e.g. "今天    周三".
        String turnStr = flag && (day - currentDay == 1) ? "明天" + "    " + getWeekStr(meetingData) :
                flag && (currentDay - day == 1) ? "昨天" + "    " + getWeekStr(meetingData) :
                flag && (currentDay - day == 0) ? "今天" + "    " + getWeekStr(meetingData)
                        : getTimeFormMillis(meetingData, "MM月dd日") + "  " + getWeekStr(meetingData);
        return turnStr;
    }
    /**
     * 当前日，其实主要用到判断是否是昨天明天
     * @return
     */
    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * 获取约见的时间
     * @param meetingData
     * @return
     */
    public static String getMeetingTime(Long meetingData) {
        if (meetingData == null) {

            return "";
        }
        // Null gives an empty string; otherwise the 24-hour time, e.g. "09:05".
        return getTimeFormMillis(meetingData, "HH:mm");
    }

    /**
     * 根据毫秒数，判断是周几
     * @param
     * @return
     */
    public static String getWeekStr(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which getWeek maps to Chinese
        // names.
        int dayOFWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return getWeek(dayOFWeek);
    }
    /**
     * 获取当前年份
     * @return
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear;
    }
    /**
     * 获取当前月份
     * @return
     */
    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        return currentMonth;
    }

    /**
     * 获取中文周几
     * @param dayOFWeek
     * @return
     */
    public static String getWeek(int dayOFWeek) {


        String weekStr = "";
        // Any value outside 1 to 7 returns an empty string.
        if (dayOFWeek == 1) {
            weekStr = "周日";
        } else if (dayOFWeek == 2) {
            weekStr = "周一";
        } else if (dayOFWeek == 3) {
            weekStr = "周二";
        } else if (dayOFWeek == 4) {
            weekStr = "周三";
        } else if (dayOFWeek == 5) {
            weekStr = "周四";
        } else if (dayOFWeek == 6) {
            weekStr = "周五";
        } else if (dayOFWeek == 7) {
            weekStr = "周六";
        }
        return weekStr;
    }

}

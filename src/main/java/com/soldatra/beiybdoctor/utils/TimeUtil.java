/*
 * Formats timestamps relative to today and computes the span of the schedule calendar for a month.
 * getCustomTime compares a time's year and day of year with today and yesterday in the default
 * time zone to pick a pattern, and getCalendarData widens a month to whole Monday-to-Sunday weeks;
 * plain formatting, parsing and the current year and month are forwarded to DateUtils.
 */
package com.soldatra.beiybdoctor.utils;

import com.soldatra.beiybdoctor.bean.CalendarBean;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类。格式化、解析和当前年月交给 DateUtils；这里另有列表里显示的"自定义时间"
 * （今天只显示时分，昨天显示"昨天"，今年显示月日，更早显示年月日）和班表日历的时间范围。
 * 时间都是毫秒。
 */
public class TimeUtil {

    public static String getTimeFormMillis(Long milliseconds, String formate) {
        return DateUtils.getTimeFormMillis(milliseconds, formate);
    }

    public static String getTimeFormMillis(String milliseconds, String formate) {
        return DateUtils.getTimeFormMillis(milliseconds, formate);
    }

    public static long getMillisFormTime(String dateTimeStr, String formate) {
        return DateUtils.getMillisFormTime(dateTimeStr, formate);
    }

    public static int getCurrentYear() {
        return DateUtils.getCurrentYear();
    }

    public static int getCurrentMonth() {
        return DateUtils.getCurrentMonth();
    }

    /**
     * 消息、列表里的时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     */
    public static String getCustomTime(Long milliseconds) {
        if (milliseconds == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);

        Calendar yesterday = Calendar.getInstance();
        // Adding -1 to DAY_OF_YEAR rolls across year ends, and isSameDay compares years too, so on
        // the first day of a year a timestamp from the last day of the previous year still shows
        // as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        // The checks run from narrowest to widest; a future time on a later day of this year falls
        // through to the month-day pattern.
        if (isSameDay(time, now)) {
            return DateUtils.getTimeFormMillis(milliseconds, "HH:mm");
        } else if (isSameDay(time, yesterday)) {
            return "昨天 " + DateUtils.getTimeFormMillis(milliseconds, "HH:mm");
        } else if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            return DateUtils.getTimeFormMillis(milliseconds, "MM-dd HH:mm");
        }
        return DateUtils.getTimeFormMillis(milliseconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 同 getCustomTime，参数是毫秒数的字符串
     */
    public static String getCustomTimeString(String milliseconds) {
        // Long.valueOf throws NumberFormatException on null or non-numeric text.
        return getCustomTime(Long.valueOf(milliseconds));
    }

    /**
     * 班表日历的时间范围：从 date 所在月1号那一周的周一 00:00 到月末那一周的周日 23:59:59，
     * 这样按7列排的每一行正好是一周。
     */
    public static CalendarBean getCalendarData(Date date) {
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // 周一为0，周日为6
        int offset = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; e.g. a month whose 1st is a Wednesday (4)
        // gives (4 + 5) % 7 = 2, moving the start back two days to Monday.
        start.add(Calendar.DAY_OF_MONTH, -offset);

        Calendar end = Calendar.getInstance();
        end.setTime(date);
        // getActualMaximum gives the real length of this month, e.g. 28 or 29 for February.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        // Same mapping: a month ending on a Friday (6) gives 6 - 4 = 2 extra days, reaching
        // Sunday, and a Sunday end adds 0.
        end.add(Calendar.DAY_OF_MONTH, 6 - (end.get(Calendar.DAY_OF_WEEK) + 5) % 7);

        CalendarBean bean = new CalendarBean();
        bean.start_at = start.getTimeInMillis();
        bean.end_at = end.getTimeInMillis();
        return bean;
    }

    private static boolean isSameDay(Calendar one, Calendar other) {
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}

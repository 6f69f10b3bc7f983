/*
 * Defines the status strings for a patient's cycle and for the monthly statistics, with title
 * strings beside some of them. The cycle and statistics sets share quluan, yizhi and yanyun. END,
 * ARCHIVED, STARTED and QULUAN's statistics use have no title constant of their own here.
 */
package com.soldatra.beiybdoctor.constants;

/**
 * 周期流程的状态值和显示的标题。
 * 患者周期的状态依次是 archive、start、quluan、yizhi、yanyun，结束是 end；
 * 按月统计（CompareByMonthFragment）查询时用 period、archived、started、quluan、yizhi、yanyun、
 * yanyun_plus、yanyun_minus，对应 R.array.cycle 里的标题。
 */
public class CycleType {

    /** 建档 */
    public static final String ARCHIVE = "archive";
    public static final String ARCHIVE_TITLE = "建档";
    /** 启动 */
    public static final String START = "start";
    public static final String START_TITLE = "启动";
    /** 取卵 */
    public static final String QULUAN = "quluan";
    public static final String QULUAN_TITLE = "取卵";
    /** 移植 */
    public static final String YIZHI = "yizhi";
    public static final String YIZHI_TITLE = "移植";
    /** 验孕 */
    public static final String YANYUN = "yanyun";
    public static final String YANYUN_TITLE = "验孕";
    /** 已结束 */
    public static final String END = "end";

    /** 统计：周期 */
    public static final String PERIOD = "period";
    public static final String PERIOD_TITLE = "周期";
    /** 统计：已建档 */
    public static final String ARCHIVED = "archived";
    /** 统计：已启动 */
    public static final String STARTED = "started";
    /** 统计：验孕阳性 */
    public static final String YANYUN_PLUS = "yanyun_plus";
    /**
     * Together with YANYUN_MINUS_TITLE, splits the pregnancy-test step into positive and negative
     * counts, marked by the trailing + and -.
     */
    public static final String YANYUN_PLUS_TITLE = "验孕+";
    /** 统计：验孕阴性 */
    public static final String YANYUN_MINUS = "yanyun_minus";
    public static final String YANYUN_MINUS_TITLE = "验孕-";
}

/*
 * Turns the state of a treatment cycle (a DiseaseProcessBean or a state string from CycleType)
 * into what the cycle screens show for five date items, indexed 0 to 4 in the order 建档, 启动, 取卵,
 * 移植, 验孕. The states ARCHIVE, START, QULUAN and YIZHI measure how far the cycle has got: under the
 * k-th of them, items 0 to k−1 are done and show real dates, while later items show planned dates,
 * and any other state treats every item as done. getDateIsPlanByState, getDateStrByState,
 * getYMDDateStr and the three date-title methods all apply this same split, so moving one boundary
 * means moving it in all of them. Two lookups turn title constants into state constants, and one
 * turns a state into a stage label. Every method calls equals on the state or title it is given,
 * so that value must be non-null.
 */
package com.soldatra.beiybdoctor.utils;

import com.soldatra.beiybdoctor.bean.resultbean.PatientCycleInfoResultBean;
import com.soldatra.beiybdoctor.constants.CycleType;

public class PatientCycleUtils {
    /**
     * 判断该时间项在当前状态下是否为计划时间
     */
    public static boolean getDateIsPlanByState(int dateIndex, PatientCycleInfoResultBean.DiseaseProcessBean bean) {
        boolean isPlan = false;
        switch (dateIndex) {
            case 1://启动
                isPlan = bean.state.equals(CycleType.ARCHIVE);
                break;
            case 2://取卵
                isPlan = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START));
                break;
            case 3://移植
                isPlan = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START)
                        || bean.state.equals(CycleType.QULUAN));
                break;
            case 4://验孕
                isPlan = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START)
                        || bean.state.equals(CycleType.QULUAN) || bean.state.equals(CycleType.YIZHI));
                break;
        }
        return isPlan;
    }

    /**
     * 返回时间项对应的日期
     * 0. 返回archived_at时间；
     * 1. 已办理的流程返回实际时间
     * 2. 未办理的流程返回计划时间
     */
    public static String getDateStrByState(int dateIndex, PatientCycleInfoResultBean.DiseaseProcessBean bean) {
        String dateStr = "";
        switch (dateIndex) {
            case 0://建档
                dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy-MM-dd");
                break;
            case 1://启动
                dateStr = bean.state.equals(CycleType.ARCHIVE) ?
                        TimeUtil.getTimeFormMillis(bean.plan_started_at,"yyyy-MM-dd") :
                        TimeUtil.getTimeFormMillis(bean.started_at,"yyyy-MM-dd");
                break;
            case 2://取卵
                dateStr = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START)) ?
                        TimeUtil.getTimeFormMillis(bean.plan_quluan_at, "yyyy-MM-dd") :
                        TimeUtil.getTimeFormMillis(bean.quluan_at, "yyyy-MM-dd");
                break;
            case 3://移植
                dateStr = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START)
                                || bean.state.equals(CycleType.QULUAN)) ?
                        TimeUtil.getTimeFormMillis(bean.plan_yizhi_at, "yyyy-MM-dd") :
                        TimeUtil.getTimeFormMillis(bean.yizhi_at, "yyyy-MM-dd");
                break;
            case 4://验孕
                dateStr = (bean.state.equals(CycleType.ARCHIVE) || bean.state.equals(CycleType.START)
                        || bean.state.equals(CycleType.QULUAN) || bean.state.equals(CycleType.YIZHI)) ?
                        TimeUtil.getTimeFormMillis(bean.plan_yanyun_at, "yyyy-MM-dd") :
                        TimeUtil.getTimeFormMillis(bean.yanyun_at, "yyyy-MM-dd");
                break;
        }
        return dateStr;
    }

    /**
     * 获取当前周期所处的状态
     */
    public static String getCycleStateByTitle(String title) {
        String state;
        if (title.equals(CycleType.ARCHIVE_TITLE)) {//已建档
            state = CycleType.ARCHIVE;
        } else if (title.equals(CycleType.START_TITLE)) {//已启动
            state = CycleType.START;
        } else if (title.equals(CycleType.QULUAN_TITLE)) {//已取卵
            state = CycleType.QULUAN;
        } else if (title.equals(CycleType.YIZHI_TITLE)) {//已移植
            state = CycleType.YIZHI;
        } else if (title.equals(CycleType.YANYUN_TITLE)) {//已验孕
            state = CycleType.YANYUN;
        } else if (title.equals(CycleType.PERIOD_TITLE)) {//已月经
            state = CycleType.PERIOD;
        } else if (title.equals(CycleType.YANYUN_PLUS_TITLE)) {//阳性验孕
            state = CycleType.YANYUN_PLUS;
        } else if (title.equals(CycleType.YANYUN_MINUS_TITLE)) {//阴性验孕
            state = CycleType.YANYUN_MINUS;
        } else {//未知状态
            state = CycleType.END;
        }
        return state;
    }

    /**
     * 获取新状态
     */
    public static String getCycleNewStateByTitle(String title) {
        String state;
        if (title.equals(CycleType.ARCHIVE_TITLE)) {//已建档
            state = CycleType.ARCHIVED;
        } else if (title.equals(CycleType.START_TITLE)) {//已开启
            state = CycleType.STARTED;
        } else if (title.equals(CycleType.QULUAN_TITLE)) {//已取卵
            state = CycleType.QULUAN;
        } else if (title.equals(CycleType.YIZHI_TITLE)) {//已移植
            state = CycleType.YIZHI;
        } else if (title.equals(CycleType.YANYUN_TITLE)) {//已验孕
            state = CycleType.YANYUN;
        } else if (title.equals(CycleType.PERIOD_TITLE)) {//已月经
            state = CycleType.PERIOD;
        } else if (title.equals(CycleType.YANYUN_PLUS_TITLE)) {//阳性验孕
            state = CycleType.YANYUN_PLUS;
        } else if (title.equals(CycleType.YANYUN_MINUS_TITLE)) {//阴性验孕
            state = CycleType.YANYUN_MINUS;
        } else {//未知状态
            state = CycleType.END;
        }
        return state;
    }

    /**
     * 获取当前流程标题
     */
    public static String getCycleNameByState(String state, String name) {
        String title_name;
        if (state.equals(CycleType.ARCHIVE)) {//已建档
            title_name = "建档";
        } else if (state.equals(CycleType.START)) {//已启动
            title_name = "启动";
        } else if (state.equals(CycleType.QULUAN)) {//已取卵
            title_name = "取卵";
        } else if (state.equals(CycleType.YIZHI)) {//已移植
            title_name = "移植";
        } else if (state.equals(CycleType.YANYUN)) {//已验孕
            title_name = CustomTools.stringEmpty(name) ? "验孕" : name;
        } else {//未知状态
            title_name = "已结束";
        }
        return title_name;
    }

    /**
     * 返回周期时间项标题
     */
    public static String getDateTitleStr(int dateIndex, String state) {
        String[] timeTitle = {"建档", "启动", "取卵", "移植", "验孕"};
        String dateStr;
        if (state.equals(CycleType.ARCHIVE)) {//已建档
            dateStr = dateIndex == 0 ? timeTitle[dateIndex] + "时间" : "计划时间";
        } else if (state.equals(CycleType.START)) {//已启动
            switch (dateIndex) {
                case 0:
                case 1:
                    dateStr = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateStr = "计划时间";
                    break;
            }
        } else if (state.equals(CycleType.QULUAN)) {//已取卵
            switch (dateIndex) {
                case 0:
                case 1:
                case 2:
                    dateStr = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateStr = "计划时间";
                    break;
            }
        } else if (state.equals(CycleType.YIZHI)) {//已移植
            switch (dateIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    dateStr = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateStr = "计划时间";
                    break;
            }
        } else {//已验孕,月经,阳性,阴性
            dateStr = timeTitle[dateIndex] + "时间";
        }
        return dateStr;
    }

    /**
     * Returns the heading of an item's follow-up data section, the stage name plus 资料; an index
     * outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static String getFollowUpInfoTitleStr(int dateIndex) {
        String[] timeTitle = {"建档资料", "启动资料", "取卵资料", "移植资料", "验孕资料"};
        return timeTitle[dateIndex];
    }

    /**
     * 返回日期选择器标题
     */
    public static String getDateFullTitleStr(int dateIndex, String state) {
        String[] timeTitle = {"建档", "启动", "取卵", "移植", "验孕"};
        String dateTitle;
        if (state.equals(CycleType.ARCHIVE)) {//已建档
            dateTitle = dateIndex == 0 ? timeTitle[dateIndex] + "时间" : "计划" + timeTitle[dateIndex] + "时间";
        } else if (state.equals(CycleType.START)) {//已启动
            switch (dateIndex) {
                case 0:
                case 1:
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else if (state.equals(CycleType.QULUAN)) {//已取卵
            switch (dateIndex) {
                case 0:
                case 1:
                case 2:
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else if (state.equals(CycleType.YIZHI)) {//已移植
            switch (dateIndex) {
                case 0:
                case 1:
                case 2:
                case 3:
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else {//已验孕,阳,阴,已月经
            dateTitle = timeTitle[dateIndex] + "时间";
        }
        return dateTitle;
    }

    /**
     * 返回日期选择器提示
     */
    public static String getDateHintStr(int dateIndex, String state) {
        String[] timeTitle = {"建档", "启动", "取卵", "移植", "验孕"};
        String dateTitle, hintStr;
        if (state.equals(CycleType.ARCHIVE)) {//已建档
            dateTitle = dateIndex == 0 ? timeTitle[dateIndex] + "时间" : "计划" + timeTitle[dateIndex] + "时间";
        } else if (state.equals(CycleType.START)) {//已启动
            switch (dateIndex) {
                case 0:
                case 1://非计划时间
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else if (state.equals(CycleType.QULUAN)) {//已取卵
            switch (dateIndex) {
                case 0:
                case 1:
                case 2://非计划时间
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else if (state.equals(CycleType.YIZHI)) {//已移植
            switch (dateIndex) {
                case 0:
                case 1:
                case 2:
                case 3://非计划时间
                    dateTitle = timeTitle[dateIndex] + "时间";
                    break;
                default:
                    dateTitle = "计划" + timeTitle[dateIndex] + "时间";
                    break;
            }
        } else {//已验孕,阳,阴,已月经
            dateTitle = timeTitle[dateIndex] + "时间";
        }
        hintStr = "请选择" + dateTitle;
        return hintStr;
    }

    /**
     * Formats an item's date as yyyy.MM.dd, choosing the planned or actual field with the same
     * per-state split as getDateStrByState. Unlike that method, each default branch catches index
     * 4 and any out-of-range index, so these read plan_yanyun_at or yanyun_at instead of yielding
     * an empty string. The final else branch covers every state other than ARCHIVE, START, QULUAN
     * and YIZHI and reads only actual fields. For example, state YIZHI reads plan_yanyun_at for
     * index 4 and yizhi_at for index 3.
     */
    public static String getYMDDateStr(int dateIndex, PatientCycleInfoResultBean.DiseaseProcessBean bean){
        String dateStr = "";

        if (bean.state.equals(CycleType.ARCHIVE)) {//已建档
            switch (dateIndex) {
                case 0:
                    dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy.MM.dd");
                    break;
                case 1:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_started_at, "yyyy.MM.dd");
                    break;
                case 2:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_quluan_at, "yyyy.MM.dd");
                    break;
                case 3:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yizhi_at, "yyyy.MM.dd");
                    break;
                default:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yanyun_at, "yyyy.MM.dd");
                    break;
            }
        } else if (bean.state.equals(CycleType.START)) {//已启动
            switch (dateIndex) {
                case 0:
                    dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy.MM.dd");
                    break;
                case 1:
                    dateStr = TimeUtil.getTimeFormMillis(bean.started_at, "yyyy.MM.dd");
                    break;
                case 2:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_quluan_at, "yyyy.MM.dd");
                    break;
                case 3:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yizhi_at, "yyyy.MM.dd");
                    break;
                default:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yanyun_at, "yyyy.MM.dd");
                    break;
            }
        } else if (bean.state.equals(CycleType.QULUAN)) {//已取卵
            switch (dateIndex) {
                case 0:
                    dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy.MM.dd");
                    break;
                case 1:
                    dateStr = TimeUtil.getTimeFormMillis(bean.started_at, "yyyy.MM.dd");
                    break;
                case 2:
                    dateStr = TimeUtil.getTimeFormMillis(bean.quluan_at, "yyyy.MM.dd");
                    break;
                case 3:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yizhi_at, "yyyy.MM.dd");
                    break;
                default:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yanyun_at, "yyyy.MM.dd");
                    break;
            }
        } else if (bean.state.equals(CycleType.YIZHI)) {//已移植
            switch (dateIndex) {
                case 0:
                    dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy.MM.dd");
                    break;
                case 1:
                    dateStr = TimeUtil.getTimeFormMillis(bean.started_at, "yyyy.MM.dd");
                    break;
                case 2:
                    dateStr = TimeUtil.getTimeFormMillis(bean.quluan_at, "yyyy.MM.dd");
                    break;
                case 3:
                    dateStr = TimeUtil.getTimeFormMillis(bean.yizhi_at, "yyyy.MM.dd");
                    break;
                default:
                    dateStr = TimeUtil.getTimeFormMillis(bean.plan_yanyun_at, "yyyy.MM.dd");
                    break;
            }
        } else {//已验孕,月经,阳性,阴性
            switch (dateIndex) {
                case 0:
                    dateStr = TimeUtil.getTimeFormMillis(bean.archived_at, "yyyy.MM.dd");
                    break;
                case 1:
                    dateStr = TimeUtil.getTimeFormMillis(bean.started_at, "yyyy.MM.dd");
                    break;
                case 2:
                    dateStr = TimeUtil.getTimeFormMillis(bean.quluan_at, "yyyy.MM.dd");
                    break;
                case 3:
                    dateStr = TimeUtil.getTimeFormMillis(bean.yizhi_at, "yyyy.MM.dd");
                    break;
                default:
                    dateStr = TimeUtil.getTimeFormMillis(bean.yanyun_at, "yyyy.MM.dd");
                    break;
            }
        }

        return dateStr;
    }

}

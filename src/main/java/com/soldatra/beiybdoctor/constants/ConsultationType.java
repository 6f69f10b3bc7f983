/*
 * Maps consultation order status codes to display labels. getConsultationStatus calls equals on
 * each constant in turn, never on the input, so a null status returns the empty string instead of
 * throwing.
 */
package com.soldatra.beiybdoctor.constants;

/**
 * 会诊订单的状态值和显示文字，与 tools.HomeTools 的 READING、READIED、END 和
 * HomeTools.getConsultationStatus 相同。
 */
public class ConsultationType {

    /** 待安排 */
    public static String READING = "readying";
    /** 待会诊 */
    public static String READIED = "readied";
    /** 已接通 */
    public static String CONNECT = "connect";
    /** 已结束 */
    public static String END = "end";

    /**
     * 状态的显示文字，未知状态为空字符串
     */
    public static String getConsultationStatus(String status) {
        // Starts empty, so any unmatched status, such as cancel, which has no constant here,
        // returns "" rather than null.
        String showStatus = "";
        if (READING.equals(status)) {
            showStatus = "待安排";
        } else if (READIED.equals(status)) {
            showStatus = "待会诊";
        } else if (END.equals(status)) {
            showStatus = "已结束";
        } else if (CONNECT.equals(status)) {
            showStatus = "已接通";
        }
        return showStatus;
    }
}

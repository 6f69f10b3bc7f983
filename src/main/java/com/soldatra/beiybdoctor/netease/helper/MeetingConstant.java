/*
 * Holds one shared string key constant, fullScreenType, for use across the code.
 */
package com.soldatra.beiybdoctor.netease.helper;

public class MeetingConstant {


    // 默认的全屏类型
    public static final String FULL_SCREEN_TYPE = "fullScreenType";

}

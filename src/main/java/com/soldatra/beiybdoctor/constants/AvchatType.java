/*
 * A mutable static shared by the live list and the live page. It holds the last value written, and
 * 0 until one is.
 */
package com.soldatra.beiybdoctor.constants;

/**
 * 直播类型：进入直播间前由列表写入（LivingBean.category），直播页读取。
 * 0 主讲人模式（观众不能开摄像头、麦克风），1 互动模式（观众也可以开）。
 */
public class AvchatType {

    public static int Type = 0;
}

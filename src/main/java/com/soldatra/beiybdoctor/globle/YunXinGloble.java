/*
 * Static strings shared across the process holding the current user's messaging id and profile,
 * empty until assigned.
 */
package com.soldatra.beiybdoctor.globle;

public class YunXinGloble {
    public static String imId = "";//云信id
    public static String name = "";//当前用户名
    public static String title = "";//当前用户科室
    public static String hospitalName = "";//当前用户医院名称

}

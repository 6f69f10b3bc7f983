/*
 * Shared string constants; BaseBean.success checks status against SUCCESS.
 */
package com.soldatra.beiybdoctor.base;

public class BaseModel {

    public static String SUCCESS = "success";
    public static String FAIL = "fail";
    public static String MESSAGE = "message";
    public static String DESCRIPTION = "description";
}

/*
 * Method annotation kept at runtime so reflection can find the handler called when a permission
 * request is denied.
 */
package com.soldatra.beiybdoctor.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限请求回调成员未选择‘不再显示’应用的名字
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnMPermissionDenied {
    /**
     * Required int with no default, so every use of the annotation must supply it.
     */
    int value();
}

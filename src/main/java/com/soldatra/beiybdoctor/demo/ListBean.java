package com.soldatra.beiybdoctor.demo;

/**
 * 示例列表数据（选择患者页面保留的占位对象，没有字段）
 */
public class ListBean {
}

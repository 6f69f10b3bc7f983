package com.soldatra.beiybdoctor.bean.eventbus;

/**
 * 添加报告遇到Eventbus
 */
public class SubmitReportEvent {
}

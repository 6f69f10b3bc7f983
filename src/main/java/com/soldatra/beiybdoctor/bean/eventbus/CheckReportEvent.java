/*
 * Holds no state; its one method takes a string and does nothing.
 */
package com.soldatra.beiybdoctor.bean.eventbus;

/**
 * 查看报告的EventBus
 */
public class CheckReportEvent {
    public void CheckReportEvent(String string){
    }

}

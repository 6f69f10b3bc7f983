package com.soldatra.beiybdoctor.bean.resultbean;

/**
 * 刷新数据
 */

public class RefreshEvent {
}

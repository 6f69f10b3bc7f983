package com.soldatra.beiybdoctor.bean;

/**
 * 修改订单的状态
 */
public class AlterStatusEvent {
}

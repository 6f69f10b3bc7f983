package com.soldatra.beiybdoctor.bean.eventbus;

/**
 * 修改个人信息
 */
public class MineInforEvent {
}

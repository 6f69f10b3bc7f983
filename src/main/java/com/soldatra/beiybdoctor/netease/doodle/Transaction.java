package com.soldatra.beiybdoctor.netease.doodle;

/**
 * 白板的一条变换（TransactionObserver 输出的单元）
 */
public class Transaction {
}

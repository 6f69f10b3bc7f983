package com.soldatra.beiybdoctor.netease.doodle;

import java.util.List;

/**
 * 单条服务类型的变换输出观察者
 */

public interface TransactionObserver {

    /**
     * 服务内容输出
     */
    void onTransaction(String result, List<Transaction> transactions);
}

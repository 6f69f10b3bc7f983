package com.soldatra.beiybdoctor.receiver;

import java.io.Serializable;

/**
 * 观察者模式
 */
public interface Observer<T> extends Serializable{
    /**
     * 事件回调
     */
    void onEvent(T t);
}

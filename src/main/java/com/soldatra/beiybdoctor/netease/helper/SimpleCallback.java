package com.soldatra.beiybdoctor.netease.helper;

/**
 * 通用回调接口
 */
public interface SimpleCallback<T> {

    /**
     * 回调方法
     *
     * @param success 数据是否获取成功
     * @param result  数据
     */
    void onResult(boolean success, T result);
}

package com.volcengine.meeting.sdk.capture.camera;

/**
 * 提供给外部的对焦回调接口
 */

public interface IFocusListener {
    /**
     * 自动对焦开始
     */
    void onAutoFocusStart();

    /**
     * 自动对焦结束
     */
    void onAutoFocusStop();

    /**
     * 手动对焦开始
     *
     * @param isAutoExpose 是否自动曝光
     */
    void onManualFocusStart(boolean isAutoExpose);

    /**
     * 手动对焦结束
     *
     * @param success 是否成功
     */
    void onManualFocusStop(boolean success);

    /**
     * 手动对焦取消
     */
    void onManualFocusCancel();
}

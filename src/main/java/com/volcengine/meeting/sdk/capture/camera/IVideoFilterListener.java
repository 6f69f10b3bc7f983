package com.volcengine.meeting.sdk.capture.camera;

/**
 * 视频传递与处理的回调接口
 */
public interface IVideoFilterListener {

    /**
     * GL渲染线程中回调,Surface创建
     */
    void onSurfaceCreated();

    /**
     * GL渲染线程中回调,Surface尺寸变化
     *
     * @param width  尺寸
     * @param height 尺寸
     */
    void onSurfaceChanged(int width, int height);

    /**
     * GL渲染线程中回调,Surface销毁
     */
    void onSurfaceDestroy();

    /**
     * GL渲染线程中回调,视频帧处理
     *
     * @param texture          纹理ID
     * @param texWidth         尺寸
     * @param texHeight        尺寸
     * @param timestampNanosec 时间戳
     * @param transformMatrix  矩阵
     * @return 处理完成后的纹理id, 不处理，返回参数中的 texture
     */
    int onDrawFrame(int texture, int texWidth, int texHeight, long timestampNanosec,
                    float[] transformMatrix);

}

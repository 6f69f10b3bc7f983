package com.soldatra.beiybdoctor.netease.doodle;

/**
 * 网络上线提醒接口
 */
public interface OnlineStatusObserver {

    /**
     * 当网络上线了
     *
     * @param notice true表示上线了，false表示类型仍为Online但是只提醒一次
     * @return 如果关闭网络继续提醒，则返回true
     */
    public boolean onNetWorkChange(boolean notice);
}

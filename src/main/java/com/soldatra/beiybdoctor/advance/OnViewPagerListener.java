/*
 * Callbacks for setup completion, for a page being released, and for a page being selected.
 */
package com.soldatra.beiybdoctor.advance;

public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete();

    //释放界面
    void onPageRelease(boolean isNext, int position);

    //选中界面
    void onPageSelected(int position, boolean isBottom);
}

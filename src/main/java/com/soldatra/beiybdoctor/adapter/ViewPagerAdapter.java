/*
 * Backs a ViewPager with page views owned by a UserWindowManager, which supplies the page count
 * and the view for each position. Each page view is also its own key object, so isViewFromObject
 * compares by identity. getItemPosition returns POSITION_NONE, which makes the pager discard and
 * rebuild every page on notifyDataSetChanged.
 */
package com.soldatra.beiybdoctor.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soldatra.beiybdoctor.view.window.UserWindowManager;

public class ViewPagerAdapter extends PagerAdapter {
    private UserWindowManager mUserWindowManager;

    public ViewPagerAdapter(UserWindowManager userWindowManager) {
        this.mUserWindowManager = userWindowManager;
    }

    @Override
    public int getCount() {
        return mUserWindowManager.getPageCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // getPageView is called twice here, so both calls must return the same view for the added
        // view and the returned key to match.
        container.addView(mUserWindowManager.getPageView(position));//必须将此layout添加进父容器内,具体可以再额外封装
        return mUserWindowManager.getPageView(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed only while the container is itself attached to a parent.
        if ((ViewGroup) container.getParent() != null) {
            container.removeView(mUserWindowManager.getPageView(position));//必须从父容器内删除此layout以释放资源
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

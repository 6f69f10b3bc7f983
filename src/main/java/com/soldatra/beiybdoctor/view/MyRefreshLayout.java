/*
 * Extends SwipeRefreshLayout with a load-more trigger. After each layout it looks for a ScrollView
 * as its first child and, once one is found, watches that view's touches and scroll changes. When
 * the visible bottom comes within 180 px of the content height, it calls the OnloadListener and
 * clears canload. No further load fires until canload is set true again. While intercepting, it
 * gives up any gesture that has moved sideways more than the touch slop plus 60 px.
 */
package com.soldatra.beiybdoctor.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class MyRefreshLayout extends SwipeRefreshLayout {
    public ScrollView scrollView;
    public Context mcontext;
    /**
     * Gate for the load callback: both listeners set it false before calling onLoad, and only
     * setCanload or a direct write sets it true again.
     */
    public boolean canload = true;
    public OnloadListener onLoadListener;

    private float mPrevX;
    /**
     * Scaled system touch slop in pixels, read once per constructor.
     */
    private int mTouchSlop;

    public MyRefreshLayout(Context context) {
        super(context);
        Log.d("TAG", "MyRefreshLayout1111111111");
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mcontext = context;
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("TAG", "MyRefreshLayout222222222");
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mcontext = context;
    }

    //得到第一个子控件中的ScrollView，滑动到底部时触发上拉加载
    public void initView() {
        Log.d("TAG", "MyRefreshLayout3333333333");
        // The null check wires the listeners only once, although onLayout calls this on every
        // pass. While the first child is not a ScrollView, the lookup is retried on each layout.
        if (scrollView == null) {
            scrollView = getSrollView();
            if (scrollView != null) {
                //通过setOnTouchListener来获取判断条件
                scrollView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.d("TAG", "Y轴坐标：" + v.getScrollY() + ":屏幕高度:" + v.getHeight() + "总长度：" + scrollView.getChildAt(0).getMeasuredHeight());

                        // Example: scrollY 1000, view height 800 and content height 1950 give 1800
                        // > 1770, so a load is triggered.
                        if (v.getScrollY() + v.getHeight() > scrollView.getChildAt(0).getMeasuredHeight() - 180) {
                            if (canload && onLoadListener != null) {
                                Log.d("TAG", "滑动到底部了=====");
                                //如果满足到达底部就自动加载
                                canload = false;
                                onLoadListener.onLoad();
                            }
                        } else if (v.getScrollY() == 0) {
                            //滑动到顶部
                            Log.d("TAG", "1111111111111111111111");
                        }
                        // Returning false leaves the touch to the ScrollView, so its own scrolling
                        // is unaffected.
                        return false;
                    }
                });
                // A fling keeps scrolling after the finger lifts, so the bottom is also checked
                // on every scroll change.
                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Same bottom test as the touch listener; the two share canload, so only
                        // one of them fires for each load.
                        if (scrollView.getScrollY() + scrollView.getHeight() > scrollView.getChildAt(0).getMeasuredHeight() - 180) {
                            if (canload && onLoadListener != null) {
                                canload = false;
                                onLoadListener.onLoad();
                            }
                        }
                    }
                });
            }
        }
    }

    public ScrollView getSrollView() {
        int count = getChildCount();
        Log.d("TAG", "子数目：" + count);
        // Only the first child is checked; a ScrollView anywhere else is not found.
        if (count > 0) {
            View view = getChildAt(0);
            if (view instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) view;
                Log.d("TAG", "成功找到了scrollView");
                return scrollView;
            }
        }
        return null;
    }

    public void setCanload(boolean canload) {
        this.canload = canload;
    }

    public void setOnloadListener(OnloadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }


    public interface OnloadListener {
        /*上拉加载*/
        void onLoad();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("TAG", "onLayout====");
        // Called after super.onLayout so that the children are attached and laid out before the
        // ScrollView is looked up.
        initView();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start X is recorded only on DOWN, so each MOVE measures the distance from
                // where the touch began.
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // Example: with a slop of 16 px, more than 76 px of sideways travel makes this
                // layout decline to intercept, so the move stays with the child.
                if (xDiff > mTouchSlop + 60) {
                    return false;
                }
        }
        // Other moves go to SwipeRefreshLayout's own logic for the vertical pull-to-refresh.
        return super.onInterceptTouchEvent(ev);
    }


}

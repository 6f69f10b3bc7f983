/*
 * Fills LiveListActivity's view fields with views looked up by id in the given source. The back
 * view and the right-hand title view are stored in fields and each also gets a debouncing click
 * listener that calls onViewClicked, which tells them apart by id. unbind sets every field bound
 * here back to null but leaves the click listeners on the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class LiveListActivity$$ViewBinder<T extends LiveListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same looked-up view is used both for the field cast and for the listener, so the id
        // is looked up only once.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here on are stored in fields only and get no click handling.
        target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mListViewLiving = finder.castView((View) finder.findRequiredView(source, R.id.listViewLiving, "field 'mListViewLiving'"), R.id.listViewLiving, "field 'mListViewLiving'");
        target.mListViewHistory = finder.castView((View) finder.findRequiredView(source, R.id.listViewHistory, "field 'mListViewHistory'"), R.id.listViewHistory, "field 'mListViewHistory'");
        target.mIvDefault = finder.castView((View) finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
        target.mTvDefault = finder.castView((View) finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
        target.mRelativeEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
        target.mLinearLiveLayout = finder.castView((View) finder.findRequiredView(source, R.id.linear_live_layout, "field 'mLinearLiveLayout'"), R.id.linear_live_layout, "field 'mLinearLiveLayout'");
        target.mLinearVideoLayout = finder.castView((View) finder.findRequiredView(source, R.id.linear_video_layout, "field 'mLinearVideoLayout'"), R.id.linear_video_layout, "field 'mLinearVideoLayout'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    }

    /**
     * After this, any access to these fields through the activity, such as from a network callback
     * that finishes later, finds null.
     */
    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mListViewLiving = null;
        target.mListViewHistory = null;
        target.mIvDefault = null;
        target.mTvDefault = null;
        target.mRelativeEmptyLayout = null;
        target.mLinearLiveLayout = null;
        target.mLinearVideoLayout = null;
        target.mScrollView = null;
    }
}

/*
 * Connects the views of the check-report screen to the activity's fields and its click handler.
 * bind looks up each view by ID in the source, casts it to the field's type and stores it on the
 * target. The back and add-report views also get a listener that forwards taps to onViewClicked.
 * unbind clears the same fields so the activity no longer holds the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class CheckReportActivity$$ViewBinder<T extends CheckReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is absent from the layout, so
    // every bound ID must exist; the one found view is kept both for the field and for its
    // listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops taps that arrive before a pending click has been handled, so a
    // double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are looked up and cast in one expression, because no listener needs
    // the found view afterwards.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView, "field 'mGridView'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    target.mTvReload = finder.castView(finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
    target.mLinearReloadLayout = finder.castView(finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'"), R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same ten fields that bind sets; listeners already attached to the views are not
    // touched.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mGridView = null;
    target.mScrollView = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
  }
}

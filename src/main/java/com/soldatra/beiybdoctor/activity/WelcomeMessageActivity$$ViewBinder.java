/*
 * Connects WelcomeMessageActivity's annotated fields and click method to its layout. bind finds
 * each view by id in source, casts it into the matching field on target, and gives iv_back and
 * tv_join a debounced listener that calls onViewClicked. unbind sets all the same fields back to
 * null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class WelcomeMessageActivity$$ViewBinder<T extends WelcomeMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reassigned per lookup, so each listener attaches to the view found just
    // before it.
    View view;
    // A required lookup fails during binding if the layout lacks this id; the description text
    // appears only in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap on join opens the next
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // tv_right and the following views are bound as fields only, with no listeners, since
    // onViewClicked lists just iv_back and tv_join.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_from_icon, "field 'mIvFromIcon'");
    target.mIvFromIcon = finder.castView(view, R.id.iv_from_icon, "field 'mIvFromIcon'");
    view = finder.findRequiredView(source, R.id.tv_from_content, "field 'mTvFromContent'");
    target.mTvFromContent = finder.castView(view, R.id.tv_from_content, "field 'mTvFromContent'");
    view = finder.findRequiredView(source, R.id.linear_from_container, "field 'mLinearFromContainer'");
    target.mLinearFromContainer = finder.castView(view, R.id.linear_from_container, "field 'mLinearFromContainer'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = finder.castView(view, R.id.tv_join, "field 'mTvJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvTime = null;
    target.mIvFromIcon = null;
    target.mTvFromContent = null;
    target.mLinearFromContainer = null;
    target.mTvJoin = null;
  }
}

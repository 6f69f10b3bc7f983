/*
 * Binds SchoolActivity's view fields and click handlers to the views in its layout. bind looks up
 * each id in source, casts it to the field's type and assigns it to the target. The back and right
 * views also get a click listener that forwards to onViewClicked. unbind clears every field again,
 * so any use of the views after it must check for null.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SchoolActivity$$ViewBinder<T extends SchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description if the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a rapid repeat tap, so one tap on back calls finish once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // Views that are not clickable are looked up and cast in one step, with no listener.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    target.mTvReload = finder.castView(finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
    target.mLinearReloadLayout = finder.castView(finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'"), R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity's null checks on mSwipeRefresh see that the views are
    // gone.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
    target.mSwipeRefresh = null;
  }
}

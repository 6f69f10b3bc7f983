/*
 * Generated ButterKnife binder for MedRecordActivity. bind looks up each view by id in the
 * inflated layout, casts it to the field's type and stores it. It attaches a debounced click
 * listener that forwards to onViewClicked on iv_back, relative_more_layout and
 * linear_reload_layout. ButterKnife.bind in onCreate runs after setContentView so these ids exist;
 * unbind sets every field back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MedRecordActivity$$ViewBinder<T extends MedRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each id that needs both a field and a click listener, so each
    // listener goes on the very view just stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    // The list is stored as MyListView, so the view under med_record_listview must be of that type
    // or castView fails.
    target.mMedRecordListView = finder.castView(finder.findRequiredView(source, R.id.med_record_listview, "field 'mMedRecordListView'"), R.id.med_record_listview, "field 'mMedRecordListView'");
    target.tvNoMore = finder.castView(finder.findRequiredView(source, R.id.tvNoMore, "field 'tvNoMore'"), R.id.tvNoMore, "field 'tvNoMore'");
    // The more button is both a field that the paging code shows and hides, and a click source for
    // the next-page branch of onViewClicked.
    view = finder.findRequiredView(source, R.id.relative_more_layout, "field 'relativeMoreLayout' and method 'onViewClicked'");
    target.relativeMoreLayout = finder.castView(view, R.id.relative_more_layout, "field 'relativeMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    // This binding has to be in place before initView registers the activity as the refresh
    // layout's OnRefreshListener.
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
    // The reload layout is a click source for the branch that restarts loading at page 1.
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all ten fields. Code in MedRecordActivity that null-checks mSwipeRefresh or the
    // empty-layout views then skips them, while the unchecked uses do not.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mMedRecordListView = null;
    target.tvNoMore = null;
    target.relativeMoreLayout = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mRelativeEmptyLayout = null;
    target.mSwipeRefresh = null;
    target.mLinearReloadLayout = null;
  }
}

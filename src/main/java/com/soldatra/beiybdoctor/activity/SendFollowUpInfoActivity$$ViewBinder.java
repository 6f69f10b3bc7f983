/*
 * Binds the activity's annotated view fields and click handler when ButterKnife.bind runs. Each
 * required view is found by id and cast into its field. The five clickable views also get a
 * DebouncingOnClickListener that forwards the click to onViewClicked, where the activity
 * dispatches on the view id. unbind sets every field bound here back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * The type parameter is bounded by the activity, so the same binder also serves subclasses of it.
 */
public class SendFollowUpInfoActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SendFollowUpInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are only looked up and cast into their fields.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.tvNoMore = finder.castView(finder.findRequiredView(source, R.id.tvNoMore, "field 'tvNoMore'"), R.id.tvNoMore, "field 'tvNoMore'");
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
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myListView = finder.castView(finder.findRequiredView(source, R.id.my_listview, "field 'myListView'"), R.id.my_listview, "field 'myListView'");
    target.mEdtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'"), R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The send button follows the same route as the other clickable views, and its enabled state
    // is managed by the activity.
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing each field releases the activity's references to the views bound above.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.tvNoMore = null;
    target.relativeMoreLayout = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mRelativeEmptyLayout = null;
    target.mSwipeRefresh = null;
    target.mLinearReloadLayout = null;
    target.myListView = null;
    target.mEdtSearch = null;
    target.mIvClear = null;
    target.mBtnSend = null;
  }
}

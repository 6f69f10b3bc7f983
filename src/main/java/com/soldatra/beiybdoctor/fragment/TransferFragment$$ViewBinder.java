/*
 * Wires the transfer screen's views into a TransferFragment. bind looks up each required view in
 * the source by resource id, casts it and stores it in the matching field, and attaches click
 * handling to the search and reload layouts. unbind later clears those same nine fields, so the
 * fragment's view fields are only usable between the two calls.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class TransferFragment$$ViewBinder<T extends TransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing view stops binding instead of leaving a null field; the description text appears
    // only in that error.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view = finder.findRequiredView(source, R.id.linear_search_layout, "field 'mLinearSearchLayout' and method 'onViewClicked'");
    target.mLinearSearchLayout = finder.castView(view, R.id.linear_search_layout, "field 'mLinearSearchLayout'");
    // Both click listeners forward to the same onViewClicked, which tells the two layouts apart by
    // view id; the debouncing listener drops repeated taps that arrive before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.transferListView, "field 'mTransferListView'");
    target.mTransferListView = finder.castView(view, R.id.transferListView, "field 'mTransferListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the views of a destroyed layout be released; the click
    // listeners stay attached to those views and are not removed here.
    target.mTvSearch = null;
    target.mLinearSearchLayout = null;
    target.mTransferListView = null;
    target.mSwipeRefresh = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
  }
}

/*
 * Connects SectionUnionActivity's annotated fields to their views by id and wires up click
 * handling. bind looks up each required view in source, casts it to the field's type and stores it
 * on target. iv_back and linear_search_layout also get a debounced listener that forwards the
 * tapped view to onViewClicked, which switches on its id. unbind sets every field back to null so
 * the activity no longer holds the views.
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

public class SectionUnionActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SectionUnionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this id, and it appears in the
    // error raised when the layout lacks the view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops a click that comes too soon after one it has already handled,
    // so a double tap does not finish the screen or open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Title and right text get no listener because no @OnClick method lists their ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.linear_search_layout, "field 'mLinearSearchLayout' and method 'onViewClicked'");
    target.mLinearSearchLayout = finder.castView(view, R.id.linear_search_layout, "field 'mLinearSearchLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only stored; the reload and empty layouts have no click binding.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLinearSearchLayout = null;
    target.mListView = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
  }
}

/*
 * Binds the activity's view fields and click handlers, as ButterKnife does for the @Bind and
 * @OnClick annotations. bind looks up each id in the given source, casts the view and stores it in
 * the target's field. It wires the back button, search bar and add bar to onViewClicked. unbind
 * clears every bound field.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.slidebarlist.SlideBar;

public class CheckNameReportActivity$$ViewBinder<T extends CheckNameReportActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so the
    // activity never runs with a missing view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // could otherwise start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    // Search and add both route to the same onViewClicked, which tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.linear_add_layout, "field 'mLinearAddLayout' and method 'onViewClicked'");
    target.mLinearAddLayout = finder.castView(view, R.id.linear_add_layout, "field 'mLinearAddLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.mSlideBar = finder.castView(finder.findRequiredView(source, R.id.slideBar, "field 'mSlideBar'"), R.id.slideBar, "field 'mSlideBar'");
    target.mTvFloatTitle = finder.castView(finder.findRequiredView(source, R.id.tv_float_title, "field 'mTvFloatTitle'"), R.id.tv_float_title, "field 'mTvFloatTitle'");
    target.mTvSelect = finder.castView(finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect'"), R.id.tv_select, "field 'mTvSelect'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released, so nothing should touch them after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mLinearSearchLayout = null;
    target.mLinearAddLayout = null;
    target.mListView = null;
    target.mSlideBar = null;
    target.mTvFloatTitle = null;
    target.mTvSelect = null;
  }
}

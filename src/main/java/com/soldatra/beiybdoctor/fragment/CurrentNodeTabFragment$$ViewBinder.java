/*
 * Binds CurrentNodeTabFragment's bar container and period label from its layout, failing at bind
 * time if either id is missing. unbind nulls both fields so that the fragment holds no views
 * afterwards.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class CurrentNodeTabFragment$$ViewBinder<T extends CurrentNodeTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
    target.mllProcessBarBox = finder.castView(view, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
    view = finder.findRequiredView(source, R.id.tv_period_num, "field 'mTvPeriodNum'");
    target.mTvPeriodNum = finder.castView(view, R.id.tv_period_num, "field 'mTvPeriodNum'");
  }

  @Override
  public void unbind(T target) {
    target.mllProcessBarBox = null;
    target.mTvPeriodNum = null;
  }
}

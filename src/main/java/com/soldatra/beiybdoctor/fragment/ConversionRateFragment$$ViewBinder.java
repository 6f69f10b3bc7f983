/*
 * Connects ConversionRateFragment's annotated view fields to the views of its layout, and routes
 * taps on the year tab, the month tab and the date label to the fragment's single onViewClicked
 * handler. bind needs the layout to exist already, and unbind clears the six fields so that the
 * fragment holds no views afterwards.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ConversionRateFragment$$ViewBinder<T extends ConversionRateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView fails at bind time if the id is
    // absent from the layout, so a renamed id shows up at once instead of as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.ll_year, "field 'mllYear' and method 'onViewClicked'");
    target.mllYear = finder.castView(view, R.id.ll_year, "field 'mllYear'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_month, "field 'mllMonth' and method 'onViewClicked'");
    target.mllMonth = finder.castView(view, R.id.ll_month, "field 'mllMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_year, "field 'mTvYear'");
    target.mTvYear = finder.castView(view, R.id.tv_year, "field 'mTvYear'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.tv_popup_date, "field 'mTvPopupDate' and method 'onViewClicked'");
    target.mTvPopupDate = finder.castView(view, R.id.tv_popup_date, "field 'mTvPopupDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
    target.mllProcessBarBox = finder.castView(view, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind. The click listeners set there stay attached to the views
    // themselves.
    target.mllYear = null;
    target.mllMonth = null;
    target.mTvYear = null;
    target.mTvMonth = null;
    target.mTvPopupDate = null;
    target.mllProcessBarBox = null;
  }
}

/*
 * Connects the activity's view fields to views looked up by id, and sends clicks on the back,
 * previous-month and next-month views to onViewClicked. unbind clears every field afterwards. Each
 * lookup uses findRequiredView, which fails when the id is absent, so the layout must contain all
 * seven ids.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SchedulePlanActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SchedulePlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // A debouncing listener drops a click that comes too soon after another, so a double tap does
    // not page two months or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and date text views get no listener. The date text is set only by
    // setCalendarTitle.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_calendar_date, "field 'mTvCalendarDate'");
    target.mTvCalendarDate = finder.castView(view, R.id.tv_calendar_date, "field 'mTvCalendarDate'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_calendar_pre, "field 'mllCalendarPre' and method 'onViewClicked'");
    target.mllCalendarPre = finder.castView(view, R.id.ll_calendar_pre, "field 'mllCalendarPre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_calendar_next, "field 'mllCalendarNext' and method 'onViewClicked'");
    target.mllCalendarNext = finder.castView(view, R.id.ll_calendar_next, "field 'mllCalendarNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The week-button container is bound only here. Its children are added at runtime by
    // initUseLastWeek.
    view = finder.findRequiredView(source, R.id.ll_use_last_week_box, "field 'mllUseLastWeekBox'");
    target.mllUseLastWeekBox = finder.castView(view, R.id.ll_use_last_week_box, "field 'mllUseLastWeekBox'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds the views. The listeners set in bind
    // stay on the views themselves.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvCalendarDate = null;
    target.mRecyclerView = null;
    target.mllCalendarPre = null;
    target.mllCalendarNext = null;
    target.mllUseLastWeekBox = null;
  }
}

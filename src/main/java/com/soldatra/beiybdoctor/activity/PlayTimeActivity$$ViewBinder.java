/*
 * Connects PlayTimeActivity's layout views to its fields and its close handler. bind looks up each
 * required view by id and casts it into the matching field. It also gives the close view a
 * debouncing click listener that calls close(). unbind clears the two view fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class PlayTimeActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PlayTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
    target.tv_remind = finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    // iv_close is not stored in a field and only gets a listener, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    // ButterKnife's debouncing listener ignores a repeated click that arrives before the current
    // one finishes dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.close();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_remind = null;
    target.tv_start_time = null;
  }
}

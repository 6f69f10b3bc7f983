/*
 * Connects ShowSelectPatientActivity's annotated views to its layout. Both the back button and the
 * title are wired to onViewClicked with the tapped view, so the handler can switch on its id;
 * unbind clears the four fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ShowSelectPatientActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ShowSelectPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores rapid repeat taps before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // relative_title and rv_patient are only stored in fields; they have no click handler.
    view = finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'");
    target.mRelativeTitle = finder.castView(view, R.id.relative_title, "field 'mRelativeTitle'");
    view = finder.findRequiredView(source, R.id.rv_patient, "field 'mRvPatient'");
    target.mRvPatient = finder.castView(view, R.id.rv_patient, "field 'mRvPatient'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTitle = null;
    target.mRelativeTitle = null;
    target.mRvPatient = null;
  }
}

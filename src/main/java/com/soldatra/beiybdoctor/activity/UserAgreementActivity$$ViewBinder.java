/*
 * Connects UserAgreementActivity's view fields and click handling to its inflated layout. bind
 * looks up each id in turn, casts the view to TextView, and stores it in the matching field. It
 * also attaches a debounced listener to iv_back and tv_affirm, each forwarding to the activity's
 * single onClick, and unbind clears the fields again.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class UserAgreementActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.UserAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, carrying the given description, when the id is absent from the
    // layout, so every id listed here must exist in activity_user_agreement.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap on confirm does not set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
    target.mTvAgreement = finder.castView(view, R.id.tv_agreement, "field 'mTvAgreement'");
    view = finder.findRequiredView(source, R.id.tv_affirm, "field 'mTvAffirm' and method 'onClick'");
    target.mTvAffirm = finder.castView(view, R.id.tv_affirm, "field 'mTvAffirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the activity from referencing the views after unbinding, while the
    // listeners attached in bind stay on the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAgreement = null;
    target.mTvAffirm = null;
    target.mTvRight = null;
  }
}

/*
 * Fills ReplyMessageActivity's four view fields from its layout. Clicks on the back and right
 * views go to onViewClicked, which tells them apart by view id. bind looks up each required view,
 * casts it to the field's type, and attaches a debouncing listener where a click handler is
 * declared. unbind sets the fields back to null but leaves the listeners on the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ReplyMessageActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ReplyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description text
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // p0 is the clicked view, so onViewClicked's switch on its id can tell back from right.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // The right view gets its own listener that calls the same handler; both are debounced, which
    // blocks a rapid double tap from submitting twice in the same dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reply, "field 'mEtReply'");
    target.mEtReply = finder.castView(view, R.id.et_reply, "field 'mEtReply'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind remain attached to their
    // views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtReply = null;
  }
}

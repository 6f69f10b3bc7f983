/*
 * Connects CreateTransferActivity's annotated fields and its click handler to the views of its
 * layout. bind looks up each view by id, casts it to the field's type and stores it in the target.
 * For the four clickable views it also sets a listener that forwards the click to onViewClicked.
 * unbind sets every field back to null so the activity no longer holds its views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class CreateTransferActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.CreateTransferActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the text given here names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores more clicks until the current one has been handled, so a
    // quick double tap does not start two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // All four listeners call the same onViewClicked, which tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_xzhz, "field 'mTvXzhz'");
    target.mTvXzhz = finder.castView(view, R.id.tv_xzhz, "field 'mTvXzhz'");
    view = finder.findRequiredView(source, R.id.linear_xzhz_layout, "field 'mLinearXzhzLayout' and method 'onViewClicked'");
    target.mLinearXzhzLayout = finder.castView(view, R.id.linear_xzhz_layout, "field 'mLinearXzhzLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zzfzx, "field 'mTvZzfzx'");
    target.mTvZzfzx = finder.castView(view, R.id.tv_zzfzx, "field 'mTvZzfzx'");
    view = finder.findRequiredView(source, R.id.linear_zzfzx_layout, "field 'mLinearZzfzxLayout' and method 'onViewClicked'");
    target.mLinearZzfzxLayout = finder.castView(view, R.id.linear_zzfzx_layout, "field 'mLinearZzfzxLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onViewClicked'");
    target.mTvAction = finder.castView(view, R.id.tv_action, "field 'mTvAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.centerLine, "field 'centerLine'");
    // No cast is needed here because the field is declared as a plain View.
    target.centerLine = view;
  }

  /**
   * Only clears the fields; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvXzhz = null;
    target.mLinearXzhzLayout = null;
    target.mTvZzfzx = null;
    target.mLinearZzfzxLayout = null;
    target.mEtContent = null;
    target.mTvNumber = null;
    target.mTvAction = null;
    target.centerLine = null;
  }
}

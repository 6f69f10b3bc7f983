/*
 * Binds SearchCheckNameActivity's view fields and click handlers to its layout. bind looks up each
 * id in source, casts the view to the field's type and assigns it to the target. The cancel, next
 * and clear views also get a debouncing listener that forwards to onViewClicked. unbind sets every
 * field back to null.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SearchCheckNameActivity$$ViewBinder<T extends SearchCheckNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mLinearStatusLayout = finder.castView(finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'"), R.id.linear_status_layout, "field 'mLinearStatusLayout'");
    target.mEdtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'"), R.id.edt_search, "field 'mEdtSearch'");
    // The description string shows up in the error findRequiredView raises when this id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.mRvPatient = finder.castView(finder.findRequiredView(source, R.id.rv_patient, "field 'mRvPatient'"), R.id.rv_patient, "field 'mRvPatient'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.mTvTips = finder.castView(finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'"), R.id.tv_tips, "field 'mTvTips'");
    // No cast is needed here because mViewTips is declared as a plain View.
    target.mViewTips = finder.findRequiredView(source, R.id.viewTips, "field 'mViewTips'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After this runs, the activity's listeners must not touch these fields, or they will find
    // null.
    target.mLinearStatusLayout = null;
    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mRvPatient = null;
    target.mTvNext = null;
    target.mTvTips = null;
    target.mViewTips = null;
    target.mIvClear = null;
  }
}

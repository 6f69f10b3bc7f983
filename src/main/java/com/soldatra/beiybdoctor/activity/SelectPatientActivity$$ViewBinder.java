/*
 * Binds the views of SelectPatientActivity's layout to its fields and sends their clicks to its
 * single onClick method. bind looks up each id through the ButterKnife Finder and casts the view
 * to the field's declared type. For the six clickable ids it also attaches a
 * DebouncingOnClickListener that calls target.onClick. unbind sets the same fourteen fields back
 * to null. bind must run before any code reads these fields, and after unbind every one of them is
 * null.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The bound on T lets bind and unbind reach SelectPatientActivity's package-private fields and
 * onClick directly, on that class or any subclass.
 */
public class SelectPatientActivity$$ViewBinder<T extends SelectPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable id so that the same looked-up instance gets both the field
    // assignment and the click listener.
    View view;
    // The description string names the field and method; the Finder uses it in its error message
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are looked up and cast in one expression, with no listener
    // attached.
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelativeTitle = finder.castView(finder.findRequiredView(source, R.id.relative_title, "field 'mRelativeTitle'"), R.id.relative_title, "field 'mRelativeTitle'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onClick'");
    target.mLlSearch = finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvPatient = finder.castView(finder.findRequiredView(source, R.id.rv_patient, "field 'mRvPatient'"), R.id.rv_patient, "field 'mRvPatient'");
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload' and method 'onClick'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onClick'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_batch, "field 'mTvBatch' and method 'onClick'");
    target.mTvBatch = finder.castView(view, R.id.tv_batch, "field 'mTvBatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearDataLayout = finder.castView(finder.findRequiredView(source, R.id.linear_data_layout, "field 'mLinearDataLayout'"), R.id.linear_data_layout, "field 'mLinearDataLayout'");
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTitle = null;
    target.mTvNext = null;
    target.mRelativeTitle = null;
    target.mLlSearch = null;
    target.mRvPatient = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mRelativeEmptyLayout = null;
    target.mLinearReloadLayout = null;
    target.mTvBatch = null;
    target.mLinearDataLayout = null;
    target.mSwipeRefresh = null;
  }
}

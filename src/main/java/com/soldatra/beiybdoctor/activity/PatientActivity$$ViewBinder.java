/*
 * Connects PatientActivity's annotated fields to its layout by finding each required view by id
 * and casting it to the field's type. Clicks on the five ids named in @OnClick are sent to
 * onViewClicked through debouncing listeners. unbind clears the same eleven fields, which is why
 * PatientActivity null-checks views inside late callbacks.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PatientActivity$$ViewBinder<T extends PatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvback' and method 'onViewClicked'");
    target.mIvback = (TextView) finder.castView(view, R.id.iv_back, "field 'mIvback'");
    // DebouncingOnClickListener collapses rapid repeated clicks into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are only assigned to their fields.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_add, "field 'mTvRightAdd' and method 'onViewClicked'");
    target.mTvRightAdd = (TextView) finder.castView(view, R.id.tv_right_add, "field 'mTvRightAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'mLlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.patient_listview, "field 'mPatientListview'");
    target.mPatientListview = (MyListView) finder.castView(view, R.id.patient_listview, "field 'mPatientListview'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = (ImageView) finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = (TextView) finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onViewClicked'");
    target.tv_new = (TextView) finder.castView(view, R.id.tv_new, "field 'tv_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = (LinearLayout) finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = (RelativeLayout) finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipyRefreshLayout) finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mIvback = null;
    target.mTvTitle = null;
    target.mTvRightAdd = null;
    target.mLlSearch = null;
    target.mPatientListview = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.tv_new = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
    target.mSwipeRefresh = null;
  }
}

/*
 * Binds SelectHospitalActivity's five annotated views by id and routes clicks on iv_back and
 * tv_add_hospital to onViewClicked through debounced listeners. unbind sets the same five fields
 * back to null, releasing the views found in bind.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectHospitalActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SelectHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // A second tap that comes too soon after the first is ignored, so a double tap cannot finish
    // the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_add_hospital, "field 'mTvAddHospital' and method 'onViewClicked'");
    target.mTvAddHospital = finder.castView(view, R.id.tv_add_hospital, "field 'mTvAddHospital'");
    // Debouncing here keeps one double tap from launching the add-hospital screen twice for a
    // result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView and refresh layout are only stored here; the activity's initView and
    // initListener configure them.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields leaves the listeners on the views; only the activity's references are
    // dropped.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvAddHospital = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}

/*
 * Connects SortDoctorActivity's annotated fields to the views of its content layout and routes
 * clicks on iv_back and tv_right to onViewClicked. bind must run after setContentView, as
 * SortDoctorActivity.onCreate does, because it looks each id up in the inflated layout.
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

public class SortDoctorActivity$$ViewBinder<T extends SortDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. The
    // same view object is then cast for the field and receives the click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    // tv_reload and linear_reload_layout are bound as fields but get no click listener here.
    target.mTvReload = finder.castView(finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'"), R.id.tv_reload, "field 'mTvReload'");
    target.mLinearReloadLayout = finder.castView(finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'"), R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners stay set on the views, and after unbind
    // every bound field reads as null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
  }
}

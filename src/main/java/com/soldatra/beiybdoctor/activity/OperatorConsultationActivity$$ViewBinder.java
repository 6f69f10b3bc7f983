/*
 * Connects OperatorConsultationActivity to its layout. bind looks up each view by id, casts it to
 * the type of the field it fills, and hooks the click targets to onViewClicked; unbind clears the
 * fields again. The text passed with each lookup names the field or method that needs the view, so
 * a view missing from the layout makes findRequiredView fail with a message naming it.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * Assigns the activity's view fields directly, so those fields must stay visible to this class in
 * the same package.
 */
public class OperatorConsultationActivity$$ViewBinder<T extends OperatorConsultationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for each view that is both a field and a click target, so the
    // listener goes on the same instance stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, then passes the
    // view to onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_arrange = finder.castView(finder.<View>findRequiredView(source, R.id.tv_arrange, "field 'tv_arrange'"), R.id.tv_arrange, "field 'tv_arrange'");
    // The indicator views are kept as plain View, so no cast is needed.
    target.line_arrange = finder.findRequiredView(source, R.id.line_arrange, "field 'line_arrange'");
    target.tv_confirm = finder.castView(finder.<View>findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'"), R.id.tv_confirm, "field 'tv_confirm'");
    target.view_confirm = finder.findRequiredView(source, R.id.view_confirm, "field 'view_confirm'");
    target.tv_consultation = finder.castView(finder.<View>findRequiredView(source, R.id.tv_consultation, "field 'tv_consultation'"), R.id.tv_consultation, "field 'tv_consultation'");
    target.view_consultation = finder.findRequiredView(source, R.id.view_consultation, "field 'view_consultation'");
    target.tv_end = finder.castView(finder.<View>findRequiredView(source, R.id.tv_end, "field 'tv_end'"), R.id.tv_end, "field 'tv_end'");
    target.view_end = finder.findRequiredView(source, R.id.view_end, "field 'view_end'");
    target.mFlLayoutContainer = finder.castView(finder.<View>findRequiredView(source, R.id.fl_layout_container, "field 'mFlLayoutContainer'"), R.id.fl_layout_container, "field 'mFlLayoutContainer'");
    // The four tab containers are looked up only to attach listeners; the activity has no fields
    // for them.
    view = finder.findRequiredView(source, R.id.relative_one_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_two_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_three_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_fore_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay set on the views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.tv_arrange = null;
    target.line_arrange = null;
    target.tv_confirm = null;
    target.view_confirm = null;
    target.tv_consultation = null;
    target.view_consultation = null;
    target.tv_end = null;
    target.view_end = null;
    target.mFlLayoutContainer = null;
  }
}

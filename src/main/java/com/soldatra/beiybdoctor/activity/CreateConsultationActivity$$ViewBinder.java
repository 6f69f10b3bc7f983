/*
 * Connects the consultation screen's layout to its fields and click handler. bind looks up each
 * required view by id, casts it into the matching activity field and, for clickable views,
 * attaches a DebouncingOnClickListener that forwards to onViewClicked, which filters rapid repeat
 * clicks. unbind clears every field again. findRequiredView fails with the given field description
 * when a view is missing from the layout.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class CreateConsultationActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.CreateConsultationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after setContentView, because each lookup goes through the already-inflated view tree;
   * the local view variable is reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // All seven clickable ids share onViewClicked, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // Title and value TextViews are bound as fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hzys, "field 'mTvHzys'");
    target.mTvHzys = finder.castView(view, R.id.tv_hzys, "field 'mTvHzys'");
    view = finder.findRequiredView(source, R.id.linear_hzys_layout, "field 'mLinearHzysLayout' and method 'onViewClicked'");
    target.mLinearHzysLayout = finder.castView(view, R.id.linear_hzys_layout, "field 'mLinearHzysLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pzys, "field 'mTvPzys'");
    target.mTvPzys = finder.castView(view, R.id.tv_pzys, "field 'mTvPzys'");
    view = finder.findRequiredView(source, R.id.linear_pzys_layout, "field 'mLinearPzysLayout' and method 'onViewClicked'");
    target.mLinearPzysLayout = finder.castView(view, R.id.linear_pzys_layout, "field 'mLinearPzysLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hzrq, "field 'mTvHzrq'");
    target.mTvHzrq = finder.castView(view, R.id.tv_hzrq, "field 'mTvHzrq'");
    view = finder.findRequiredView(source, R.id.linear_hzrq_layout, "field 'mLinearHzrqLayout' and method 'onViewClicked'");
    target.mLinearHzrqLayout = finder.castView(view, R.id.linear_hzrq_layout, "field 'mLinearHzrqLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hzsj, "field 'mTvHzsj'");
    target.mTvHzsj = finder.castView(view, R.id.tv_hzsj, "field 'mTvHzsj'");
    view = finder.findRequiredView(source, R.id.linear_hzsj_layout, "field 'mLinearHzsjLayout' and method 'onViewClicked'");
    target.mLinearHzsjLayout = finder.castView(view, R.id.linear_hzsj_layout, "field 'mLinearHzsjLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls each bound field, so the activity holds no view references after unbinding; any later
   * use of these fields would hit null.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvHzys = null;
    target.mLinearHzysLayout = null;
    target.mTvPzys = null;
    target.mLinearPzysLayout = null;
    target.mTvHzrq = null;
    target.mLinearHzrqLayout = null;
    target.mTvHzsj = null;
    target.mLinearHzsjLayout = null;
    target.mTvSubmit = null;
  }
}

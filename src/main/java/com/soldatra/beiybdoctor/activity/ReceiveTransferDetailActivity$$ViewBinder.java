package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ReceiveTransferDetailActivity$$ViewBinder<T extends ReceiveTransferDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    target.mTvXzhz = finder.castView(finder.findRequiredView(source, R.id.tv_xzhz, "field 'mTvXzhz'"), R.id.tv_xzhz, "field 'mTvXzhz'");
    view = finder.findRequiredView(source, R.id.linear_jcxx_layout, "field 'mLinearJcxxLayout' and method 'onViewClicked'");
    target.mLinearJcxxLayout = finder.castView(view, R.id.linear_jcxx_layout, "field 'mLinearJcxxLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvQzxx = finder.castView(finder.findRequiredView(source, R.id.tv_qzxx, "field 'mTvQzxx'"), R.id.tv_qzxx, "field 'mTvQzxx'");
    target.mTvZfxx = finder.castView(finder.findRequiredView(source, R.id.tv_zfxx, "field 'mTvZfxx'"), R.id.tv_zfxx, "field 'mTvZfxx'");
    target.mTvFzx = finder.castView(finder.findRequiredView(source, R.id.tv_fzx, "field 'mTvFzx'"), R.id.tv_fzx, "field 'mTvFzx'");
    target.tv_start_line = finder.castView(finder.findRequiredView(source, R.id.tv_start_line, "field 'tv_start_line'"), R.id.tv_start_line, "field 'tv_start_line'");
    target.tv_start_middle_line = finder.castView(finder.findRequiredView(source, R.id.tv_start_middle_line, "field 'tv_start_middle_line'"), R.id.tv_start_middle_line, "field 'tv_start_middle_line'");
    target.tv_start_time = finder.castView(finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'"), R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_reason = finder.castView(finder.findRequiredView(source, R.id.tv_start_reason, "field 'tv_start_reason'"), R.id.tv_start_reason, "field 'tv_start_reason'");
    target.tv_start_person = finder.castView(finder.findRequiredView(source, R.id.tv_start_person, "field 'tv_start_person'"), R.id.tv_start_person, "field 'tv_start_person'");
    target.tv_start_hospital = finder.castView(finder.findRequiredView(source, R.id.tv_start_hospital, "field 'tv_start_hospital'"), R.id.tv_start_hospital, "field 'tv_start_hospital'");
    target.tv_start_receive_hospital = finder.castView(finder.findRequiredView(source, R.id.tv_start_receive_hospital, "field 'tv_start_receive_hospital'"), R.id.tv_start_receive_hospital, "field 'tv_start_receive_hospital'");
    target.mLinearAllLayout = finder.castView(finder.findRequiredView(source, R.id.linear_all_transfer_layout, "field 'mLinearAllLayout'"), R.id.linear_all_transfer_layout, "field 'mLinearAllLayout'");
    target.mLinearCommonLayout = finder.castView(finder.findRequiredView(source, R.id.linear_common_layout, "field 'mLinearCommonLayout'"), R.id.linear_common_layout, "field 'mLinearCommonLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvXzhz = null;
    target.mLinearJcxxLayout = null;
    target.mTvQzxx = null;
    target.mTvZfxx = null;
    target.mTvFzx = null;
    target.tv_start_line = null;
    target.tv_start_middle_line = null;
    target.tv_start_time = null;
    target.tv_start_reason = null;
    target.tv_start_person = null;
    target.tv_start_hospital = null;
    target.tv_start_receive_hospital = null;
    target.mLinearAllLayout = null;
    target.mLinearCommonLayout = null;
  }
}

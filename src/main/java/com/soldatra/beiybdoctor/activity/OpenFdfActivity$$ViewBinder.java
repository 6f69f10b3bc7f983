/*
 * Connects OpenFdfActivity's @Bind fields to its layout in the same way: bind finds each id in
 * source, casts it into the field and stores it on target. It attaches click listeners that
 * forward to onViewClicked to iv_back and tv_openPdf only. unbind then nulls all five fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class OpenFdfActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.OpenFdfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // The back field is typed TextView, so the iv_back view in this layout has to be a TextView or
    // the cast fails.
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // tv_right is looked up and stored but gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_openPdf, "field 'mTvOpenPdf' and method 'onViewClicked'");
    target.mTvOpenPdf = finder.castView(view, R.id.tv_openPdf, "field 'mTvOpenPdf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // openPdf uses this view only while the field is non-null.
    view = finder.findRequiredView(source, R.id.pdfView, "field 'mPdfView'");
    target.mPdfView = finder.castView(view, R.id.pdfView, "field 'mPdfView'");
  }

  @Override
  public void unbind(T target) {
    // After this, the null check in openPdf skips loading the PDF.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvOpenPdf = null;
    target.mPdfView = null;
  }
}

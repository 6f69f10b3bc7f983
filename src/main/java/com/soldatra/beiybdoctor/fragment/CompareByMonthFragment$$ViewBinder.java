/*
 * Copies the three views CompareByMonthFragment uses from its layout into its fields on bind and
 * clears them again on unbind.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class CompareByMonthFragment$$ViewBinder<T extends CompareByMonthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the id to be present in the source, and castView converts the view to the
   * field's type, so a renamed id or a changed view class breaks binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
    target.mllProcessBarBox = finder.castView(view, R.id.ll_process_bar_box, "field 'mllProcessBarBox'");
    view = finder.findRequiredView(source, R.id.tv_popup_state, "field 'mTvPopupState'");
    target.mTvPopupState = finder.castView(view, R.id.tv_popup_state, "field 'mTvPopupState'");
    view = finder.findRequiredView(source, R.id.tv_popup_year, "field 'mTvPopupYear'");
    target.mTvPopupYear = finder.castView(view, R.id.tv_popup_year, "field 'mTvPopupYear'");
  }

  /**
   * Drops the view references; the three fields are null afterwards and must not be read until the
   * next bind.
   */
  @Override
  public void unbind(T target) {
    target.mllProcessBarBox = null;
    target.mTvPopupState = null;
    target.mTvPopupYear = null;
  }
}

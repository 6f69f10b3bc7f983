/*
 * Connects the patient search screen's views to the activity's fields and sends their clicks to
 * the activity's onClick. bind finds each id in the source through the Finder, casts the view to
 * the field's type and stores it on the target. For the five clickable views, it also attaches a
 * debouncing listener that passes the tapped view to target.onClick. unbind sets the same twelve
 * fields back to null but leaves the listeners on the views. bind must run before the activity
 * reads any of these fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Generic over T, so any subclass of the activity can use this binder. The fields are assigned
 * directly, so in the activity they cannot be private.
 */
public class SearchSelectPatientActivity$$ViewBinder<T extends SearchSelectPatientActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, so the layout must contain every id
    // listed here. The description string names the field and method that this failure refers to.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after one it has
    // just handled, so a quick double tap on Next reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // castView checks the found view against the field's type, so a layout whose rv_patient is not
    // a RecyclerView fails here rather than at first use.
    target.mRvPatient = finder.castView(finder.findRequiredView(source, R.id.rv_patient, "field 'mRvPatient'"), R.id.rv_patient, "field 'mRvPatient'");
    target.mIvDefault = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'"), R.id.iv_default, "field 'mIvDefault'");
    target.mTvDefault = finder.castView(finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'"), R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload' and method 'onClick'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtSearch = finder.castView(finder.findRequiredView(source, R.id.edt_search, "field 'mEdtSearch'"), R.id.edt_search, "field 'mEdtSearch'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRelativeEmptyLayout = finder.castView(finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    // This container is both stored as a field and made clickable. Together with tv_reload, it is
    // one of the two ways to retry loading.
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onClick'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinearDataLayout = finder.castView(finder.findRequiredView(source, R.id.linear_data_layout, "field 'mLinearDataLayout'"), R.id.linear_data_layout, "field 'mLinearDataLayout'");
    target.mSwipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs, any code that still touches these fields gets null. That includes a network
   * reply that arrives late.
   */
  @Override public void unbind(T target) {
    target.mTvNext = null;
    target.mRvPatient = null;
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mRelativeEmptyLayout = null;
    target.mLinearReloadLayout = null;
    target.mLinearDataLayout = null;
    target.mSwipeRefresh = null;
    target.mIvClear = null;
  }
}

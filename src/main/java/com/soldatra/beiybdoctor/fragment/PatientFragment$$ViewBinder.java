/*
 * Copies the views of a PatientFragment's layout into the fragment's fields and wires four of them
 * to its click handler, then clears those fields again on unbind. bind walks one id at a time: it
 * looks up the required view under source, casts it to the field's declared type and assigns it to
 * the field. For the add, hzlb, cbg and fsf ids, the same view also gets a debounced listener that
 * forwards to onViewClicked. unbind nulls each of the fifteen fields that bind set.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.DefineScrollView;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PatientFragment$$ViewBinder<T extends com.soldatra.beiybdoctor.fragment.PatientFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws, naming the quoted field or method, if source lacks that id. A
    // layout missing any of these ids therefore fails here instead of leaving a null field for
    // later code to trip on.
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_patient, "field 'mTvAddPatient' and method 'onViewClicked'");
    target.mTvAddPatient = finder.<ImageView>castView(view, R.id.tv_add_patient, "field 'mTvAddPatient'");
    // The listener goes on the same view object just stored in the field.
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself, and
    // doClick then hands the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.<DefineScrollView>castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.<SwipyRefreshLayout>castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.mylistView, "field 'mylistView'");
    target.mylistView = finder.<MyListView>castView(view, R.id.mylistView, "field 'mylistView'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'mIvbg'");
    target.mIvbg = finder.<ImageView>castView(view, R.id.iv_bg, "field 'mIvbg'");
    view = finder.findRequiredView(source, R.id.viewBtnLayout, "field 'viewBtnLayout'");
    // viewBtnLayout is declared as a plain View, so the found view is assigned without a cast;
    // viewline below is handled the same way.
    target.viewBtnLayout = view;
    view = finder.findRequiredView(source, R.id.iv_hzlb, "field 'mIvhzlb' and method 'onViewClicked'");
    target.mIvhzlb = finder.<ImageView>castView(view, R.id.iv_hzlb, "field 'mIvhzlb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cbg, "field 'mIvcbg' and method 'onViewClicked'");
    target.mIvcbg = finder.<ImageView>castView(view, R.id.iv_cbg, "field 'mIvcbg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fsf, "field 'mIvfsf' and method 'onViewClicked'");
    target.mIvfsf = finder.<ImageView>castView(view, R.id.iv_fsf, "field 'mIvfsf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_title_layout, "field 'linear_title_layout'");
    target.linear_title_layout = finder.<LinearLayout>castView(view, R.id.linear_title_layout, "field 'linear_title_layout'");
    view = finder.findRequiredView(source, R.id.viewline, "field 'viewline'");
    target.viewline = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvtitle'");
    target.mTvtitle = finder.<TextView>castView(view, R.id.tv_title, "field 'mTvtitle'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = finder.<TextView>castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = finder.findRequiredView(source, R.id.linear_empty_layout, "field 'mLinearEmptyLayout'");
    target.mLinearEmptyLayout = finder.<LinearLayout>castView(view, R.id.linear_empty_layout, "field 'mLinearEmptyLayout'");
    view = finder.findRequiredView(source, R.id.linear_data_layout, "field 'mLinearDataLayout'");
    target.mLinearDataLayout = finder.<LinearLayout>castView(view, R.id.linear_data_layout, "field 'mLinearDataLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same fifteen fields that bind assigned. ButterKnife.unbind in the fragment's
    // onDestroyView leads here, which is why the fragment null-checks some of these fields.
    // Listeners set in bind remain on the views themselves.
    target.mTvAddPatient = null;
    target.mScrollView = null;
    target.swipeRefresh = null;
    target.mylistView = null;
    target.mIvbg = null;
    target.viewBtnLayout = null;
    target.mIvhzlb = null;
    target.mIvcbg = null;
    target.mIvfsf = null;
    target.linear_title_layout = null;
    target.viewline = null;
    target.mTvtitle = null;
    target.mTvEmpty = null;
    target.mLinearEmptyLayout = null;
    target.mLinearDataLayout = null;
  }
}

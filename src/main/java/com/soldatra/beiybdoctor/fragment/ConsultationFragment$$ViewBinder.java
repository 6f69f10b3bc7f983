/*
 * Binds the seven views ConsultationFragment uses and routes clicks on the two reload views to its
 * onViewClicked, then clears every field on unbind.
 */
package com.soldatra.beiybdoctor.fragment;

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

public class ConsultationFragment$$ViewBinder<T extends ConsultationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order and each id must exist in the source; castView converts to
   * the field type, e.g. mLeftListView to MyListView and mSwipeRefresh to SwipyRefreshLayout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
    target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
    target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload' and method 'onViewClicked'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on the reload text triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reload container gets its own listener calling the same onViewClicked, which tells the
    // two apart by view id.
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout' and method 'onViewClicked'");
    target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    view = finder.findRequiredView(source, R.id.leftListView, "field 'mLeftListView'");
    target.mLeftListView = finder.castView(view, R.id.leftListView, "field 'mLeftListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
  }

  /**
   * Clears the seven fields but leaves the click listeners on the views; only the field references
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.mIvDefault = null;
    target.mTvDefault = null;
    target.mTvReload = null;
    target.mLinearReloadLayout = null;
    target.mRelativeEmptyLayout = null;
    target.mLeftListView = null;
    target.mSwipeRefresh = null;
  }
}

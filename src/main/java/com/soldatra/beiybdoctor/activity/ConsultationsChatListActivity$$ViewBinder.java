/*
 * Connects ConsultationsChatListActivity's annotated fields to views in its layout and routes
 * clicks to its onViewClicked. bind finds each id with findRequiredView and casts the view into
 * the matching field. For iv_back, tv_right and relative_more_layout it also attaches a
 * DebouncingOnClickListener that passes the clicked view on. unbind sets every field back to null
 * so the activity stops holding the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class ConsultationsChatListActivity$$ViewBinder<T extends ConsultationsChatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener is therefore attached to the
    // view found just before it.
    View view;
    // The description string names the field and method. findRequiredView uses it in its error
    // when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat clicks before calling doClick. onViewClicked then
    // switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // tv_right is routed to onViewClicked too, but that switch has no case for its id, so a tap
    // there changes nothing.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
    target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
    view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'linearReloadLayout'");
    target.linearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'linearReloadLayout'");
    view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'relativeEmptyLayout'");
    target.relativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'relativeEmptyLayout'");
    // This listener drives the next-page load, since onViewClicked increments page and requests
    // again on this id.
    view = finder.findRequiredView(source, R.id.relative_more_layout, "field 'relativeMoreLayout' and method 'onViewClicked'");
    target.relativeMoreLayout = finder.castView(view, R.id.relative_more_layout, "field 'relativeMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNoMore, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tvNoMore, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in bind stay attached to the
    // views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTitle = null;
    target.recyclerView = null;
    target.ivDefault = null;
    target.tvDefault = null;
    target.tvReload = null;
    target.linearReloadLayout = null;
    target.relativeEmptyLayout = null;
    target.relativeMoreLayout = null;
    target.tvNoMore = null;
    target.scrollView = null;
  }
}

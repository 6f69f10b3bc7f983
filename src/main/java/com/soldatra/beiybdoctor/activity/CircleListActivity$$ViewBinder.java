/*
 * Connects CircleListActivity's annotated fields and its click handler to the inflated views. bind
 * finds each view by id through the finder and casts it into the matching target field. For the
 * back button, the right title text and the load-more row, it also installs a click listener that
 * forwards to onViewClicked. unbind clears every field again so the activity no longer holds its
 * views. The fields are package-private in the activity, which lets this class in the same package
 * assign them.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by CircleListActivity, so the assignments below reach its fields directly on
 * target.
 */
public class CircleListActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.CircleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it matters beyond the cast only where a listener is
    // attached.
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method involved.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back or
    // load-more reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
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
    // The remaining fields follow the same find-then-cast pattern with no listener; castView
    // converts each view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tvTopics, "field 'tvTopics'");
    target.tvTopics = finder.castView(view, R.id.tvTopics, "field 'tvTopics'");
    view = finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tvNumber, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    // The load-more row is both a field and a click source, so it gets the same forwarding
    // listener as the title buttons.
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
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvCircleName, "field 'tvCircleName'");
    target.tvCircleName = finder.castView(view, R.id.tvCircleName, "field 'tvCircleName'");
    view = finder.findRequiredView(source, R.id.tvGroupStatus, "field 'tvGroupStatus'");
    target.tvGroupStatus = finder.castView(view, R.id.tvGroupStatus, "field 'tvGroupStatus'");
    // This banner image is the one initView resizes to the screen width, so it must be bound
    // before initView runs.
    view = finder.findRequiredView(source, R.id.ivBg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.ivBg, "field 'ivBg'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, including the ones with listeners, so both lists
    // must change together when a binding is added.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTitle = null;
    target.tvTopics = null;
    target.tvNumber = null;
    target.etSearch = null;
    target.relativeMoreLayout = null;
    target.tvNoMore = null;
    target.scrollView = null;
    target.ivDefault = null;
    target.tvDefault = null;
    target.tvReload = null;
    target.linearReloadLayout = null;
    target.relativeEmptyLayout = null;
    target.listView = null;
    target.tvCircleName = null;
    target.tvGroupStatus = null;
    target.ivBg = null;
  }
}

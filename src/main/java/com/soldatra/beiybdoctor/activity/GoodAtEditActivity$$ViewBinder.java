/*
 * Connects GoodAtEditActivity's annotated fields to their views by id, and routes clicks on the
 * back, title-right, label, add and save views to onViewClicked, which acts according to the
 * clicked id. findRequiredView fails with an error naming the field or method if the layout lacks
 * any of these ids, so every id here must exist in the layout that is set. unbind clears the
 * fields afterwards. The save view gets a listener but no field, so nothing about it is cleared in
 * unbind.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class GoodAtEditActivity$$ViewBinder<T extends GoodAtEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only appears in the error raised when the id is missing. The found view is
    // then both stored and given a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This view gets a listener even though initView hides it, so it can be clicked only if it is
    // shown again.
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
    view = finder.findRequiredView(source, R.id.myTaglistView, "field 'myTaglistView'");
    target.myTaglistView = finder.castView(view, R.id.myTaglistView, "field 'myTaglistView'");
    // The label's click opens the manual input area through the tvGoodAt case in onViewClicked.
    view = finder.findRequiredView(source, R.id.tvGoodAt, "field 'tvGoodAt' and method 'onViewClicked'");
    target.tvGoodAt = finder.castView(view, R.id.tvGoodAt, "field 'tvGoodAt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etGoodAt, "field 'etGoodAt'");
    target.etGoodAt = finder.castView(view, R.id.etGoodAt, "field 'etGoodAt'");
    // Clicks on tvAdd add whatever is currently typed in the input field.
    view = finder.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tvAdd, "field 'tvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.linear_float_layout, "field 'linearFloatLayout'");
    target.linearFloatLayout = finder.castView(view, R.id.linear_float_layout, "field 'linearFloatLayout'");
    // Only a listener is attached here. No field holds this view, which is why unbind leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are set to null. The listeners remain on the views until the views themselves
   * are released.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTitle = null;
    target.myTaglistView = null;
    target.tvGoodAt = null;
    target.etGoodAt = null;
    target.tvAdd = null;
    target.listView = null;
    target.linearFloatLayout = null;
  }
}

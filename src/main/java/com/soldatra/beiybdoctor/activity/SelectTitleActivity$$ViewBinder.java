/*
 * Finds each view of the activity by id in the given source, casts it to its field's type and
 * stores it on the target. iv_back, tvSave and linear_select_title_layout each get a debouncing
 * click listener that forwards the clicked view to onViewClicked, which switches on its id. unbind
 * clears the same fields; the click listeners stay on the views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class SelectTitleActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.SelectTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method so a missing id fails at bind time with a
    // message saying what needed it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the view against the declared type, so a layout with the wrong widget fails
    // here and not at first use.
    target.ivBack = (TextView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a repeat click that arrives before the first one is handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvDoctorTitle, "field 'tvDoctorTitle'");
    target.tvDoctorTitle = (TextView) finder.castView(view, R.id.tvDoctorTitle, "field 'tvDoctorTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = (TextView) finder.castView(view, R.id.tvSave, "field 'tvSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.ivFill, "field 'ivFill'");
    target.ivFill = (ImageView) finder.castView(view, R.id.ivFill, "field 'ivFill'");
    // Only a listener is set here, because the activity has no field for this row.
    view = (View) finder.findRequiredView(source, R.id.linear_select_title_layout, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; nothing on the views themselves is undone.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llTitle = null;
    target.tvDoctorTitle = null;
    target.tvSave = null;
    target.listView = null;
    target.ivFill = null;
  }
}

/*
 * Binds BillActivity's title, balance and list views by id and routes debounced clicks on the back
 * view to back(). unbind nulls the three fields but leaves the click listener in place.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class BillActivity$$ViewBinder<T extends BillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_yuer, "field 'tv_yuer'");
    target.tv_yuer = finder.castView(view, R.id.tv_yuer, "field 'tv_yuer'");
    view = finder.findRequiredView(source, R.id.rv_bill, "field 'rvBill'");
    target.rvBill = finder.castView(view, R.id.rv_bill, "field 'rvBill'");
    // iv_back gets no field here, only a click listener, which is why its description names just
    // the method.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.tv_yuer = null;
    target.rvBill = null;
  }
}

/*
 * Fills WithdrawalRulesActivity's fifteen TextView fields from its layout and wires the back view
 * to its back method. Each field is found by id in source, where a missing id is an error, and is
 * cast to TextView. The iv_back view is found only so a listener can be set on it and is never
 * stored. unbind nulls the same fifteen fields and nothing else.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class WithdrawalRulesActivity$$ViewBinder<T extends WithdrawalRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Used only at the end, to hold the back view while its listener is set.
    View view;
    // Every text field is found and cast in one expression because none of them has a handler.
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_two = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'"), R.id.tv_two, "field 'tv_two'");
    target.tv_three = finder.castView(finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'"), R.id.tv_three, "field 'tv_three'");
    target.tv_fore = finder.castView(finder.findRequiredView(source, R.id.tv_fore, "field 'tv_fore'"), R.id.tv_fore, "field 'tv_fore'");
    target.tv_fine = finder.castView(finder.findRequiredView(source, R.id.tv_fine, "field 'tv_fine'"), R.id.tv_fine, "field 'tv_fine'");
    target.tv_six = finder.castView(finder.findRequiredView(source, R.id.tv_six, "field 'tv_six'"), R.id.tv_six, "field 'tv_six'");
    target.tv_l_three = finder.castView(finder.findRequiredView(source, R.id.tv_l_three, "field 'tv_l_three'"), R.id.tv_l_three, "field 'tv_l_three'");
    target.tv_r_three = finder.castView(finder.findRequiredView(source, R.id.tv_r_three, "field 'tv_r_three'"), R.id.tv_r_three, "field 'tv_r_three'");
    target.tv_l_fore = finder.castView(finder.findRequiredView(source, R.id.tv_l_fore, "field 'tv_l_fore'"), R.id.tv_l_fore, "field 'tv_l_fore'");
    target.tv_r_fore = finder.castView(finder.findRequiredView(source, R.id.tv_r_fore, "field 'tv_r_fore'"), R.id.tv_r_fore, "field 'tv_r_fore'");
    target.tv_l_fine = finder.castView(finder.findRequiredView(source, R.id.tv_l_fine, "field 'tv_l_fine'"), R.id.tv_l_fine, "field 'tv_l_fine'");
    target.tv_r_fine = finder.castView(finder.findRequiredView(source, R.id.tv_r_fine, "field 'tv_r_fine'"), R.id.tv_r_fine, "field 'tv_r_fine'");
    target.tv_l_six = finder.castView(finder.findRequiredView(source, R.id.tv_l_six, "field 'tv_l_six'"), R.id.tv_l_six, "field 'tv_l_six'");
    target.tv_r_six = finder.castView(finder.findRequiredView(source, R.id.tv_r_six, "field 'tv_r_six'"), R.id.tv_r_six, "field 'tv_r_six'");
    target.tv_bottton = finder.castView(finder.findRequiredView(source, R.id.tv_bottton, "field 'tv_bottton'"), R.id.tv_bottton, "field 'tv_bottton'");
    // The description names only the method, since this class has no field for iv_back.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    // Debounced, so repeated fast taps on back reach target.back once until the listener
    // re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listener on iv_back is left in place; only the field references are cleared.
    target.tv_title = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_fore = null;
    target.tv_fine = null;
    target.tv_six = null;
    target.tv_l_three = null;
    target.tv_r_three = null;
    target.tv_l_fore = null;
    target.tv_r_fore = null;
    target.tv_l_fine = null;
    target.tv_r_fine = null;
    target.tv_l_six = null;
    target.tv_r_six = null;
    target.tv_bottton = null;
  }
}

/*
 * Connects PatientBaseInforActivity to its layout. bind looks up each view by id, casts it into
 * the matching field, and gives the clickable ones a listener that forwards to onViewClicked.
 * unbind clears the same fields. Every click target shares the single onViewClicked method, which
 * tells them apart by view id.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since every field is
 * reached through target.
 */
public class PatientBaseInforActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PatientBaseInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, so every id
    // here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView converts to the field's declared type; mIvBack is a TextView, so the iv_back view
    // must be one too.
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a double tap does not start two editors or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_wife, "field 'mTvWife'");
    target.mTvWife = finder.castView(view, R.id.tv_wife, "field 'mTvWife'");
    // Each clickable row gets the same forwarding listener, and its field is stored as well, even
    // though the click itself only needs the view passed in.
    view = finder.findRequiredView(source, R.id.linear_wife_layout, "field 'mLinearWifeLayout' and method 'onViewClicked'");
    target.mLinearWifeLayout = finder.castView(view, R.id.linear_wife_layout, "field 'mLinearWifeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_husband, "field 'mTvHusband'");
    target.mTvHusband = finder.castView(view, R.id.tv_husband, "field 'mTvHusband'");
    view = finder.findRequiredView(source, R.id.linear_husband_layout, "field 'mLinearHusbandLayout' and method 'onViewClicked'");
    target.mLinearHusbandLayout = finder.castView(view, R.id.linear_husband_layout, "field 'mLinearHusbandLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display views get no listener; taps on them reach the surrounding row, whose id
    // onViewClicked recognises.
    view = finder.findRequiredView(source, R.id.tv_wife_birthday, "field 'mTvWifeBirthday'");
    target.mTvWifeBirthday = finder.castView(view, R.id.tv_wife_birthday, "field 'mTvWifeBirthday'");
    view = finder.findRequiredView(source, R.id.linear_wife_birthday_layout, "field 'mLinearWifeBirthdayLayout' and method 'onViewClicked'");
    target.mLinearWifeBirthdayLayout = finder.castView(view, R.id.linear_wife_birthday_layout, "field 'mLinearWifeBirthdayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_husband_birthday, "field 'mTvHusbandBirthday'");
    target.mTvHusbandBirthday = finder.castView(view, R.id.tv_husband_birthday, "field 'mTvHusbandBirthday'");
    view = finder.findRequiredView(source, R.id.linear_husband_birthday_layout, "field 'mLinearHusbandBirthdayLayout' and method 'onViewClicked'");
    target.mLinearHusbandBirthdayLayout = finder.castView(view, R.id.linear_husband_birthday_layout, "field 'mLinearHusbandBirthdayLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
    view = finder.findRequiredView(source, R.id.linear_contact_layout, "field 'mLinearContactLayout' and method 'onViewClicked'");
    target.mLinearContactLayout = finder.castView(view, R.id.linear_contact_layout, "field 'mLinearContactLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_center, "field 'mTvCenter'");
    target.mTvCenter = finder.castView(view, R.id.tv_center, "field 'mTvCenter'");
    view = finder.findRequiredView(source, R.id.linear_center_layout, "field 'mLinearCenterLayout' and method 'onViewClicked'");
    target.mLinearCenterLayout = finder.castView(view, R.id.linear_center_layout, "field 'mLinearCenterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity holds no view references after unbind; any later use
    // of these fields in the activity would see null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvWife = null;
    target.mLinearWifeLayout = null;
    target.mTvHusband = null;
    target.mLinearHusbandLayout = null;
    target.mTvWifeBirthday = null;
    target.mLinearWifeBirthdayLayout = null;
    target.mTvHusbandBirthday = null;
    target.mLinearHusbandBirthdayLayout = null;
    target.mTvContact = null;
    target.mLinearContactLayout = null;
    target.mTvCenter = null;
    target.mLinearCenterLayout = null;
  }
}

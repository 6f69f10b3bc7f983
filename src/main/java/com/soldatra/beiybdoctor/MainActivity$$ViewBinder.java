/*
 * Connects MainActivity's view fields to the views in the supplied source by resource id, and
 * sends clicks on the four tab containers to the activity's onClick method. bind looks up each id
 * through the finder, which reports the quoted field description if a required view is absent,
 * then casts the view to the field's declared type. unbind clears the same sixteen fields so the
 * activity stops referring to those views. bind must run before any of these fields is read, and
 * the tabs deliver clicks only after bind has attached their listeners.
 */
package com.soldatra.beiybdoctor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter is bounded by MainActivity so the assignments can reach its package-visible
 * fields, including on a subclass instance.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup, and each listener is attached right after
   * its tab container is found, so setOnClickListener always lands on the container rather than on
   * its icon or label.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_layout_container, "field 'mFlLayoutContainer'");
    target.mFlLayoutContainer = finder.castView(view, R.id.fl_layout_container, "field 'mFlLayoutContainer'");
    view = finder.findRequiredView(source, R.id.iv_tab_1, "field 'mIvTab1'");
    target.mIvTab1 = finder.castView(view, R.id.iv_tab_1, "field 'mIvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'mTvTab1'");
    target.mTvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'mTvTab1'");
    // This description names both the field and the onClick method because the same view is stored
    // in a field and also receives the click listener.
    view = finder.findRequiredView(source, R.id.tab1, "field 'mTab1' and method 'onClick'");
    target.mTab1 = finder.castView(view, R.id.tab1, "field 'mTab1'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a burst of fast taps on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tab_2, "field 'mIvTab2'");
    target.mIvTab2 = finder.castView(view, R.id.iv_tab_2, "field 'mIvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'mTvTab2'");
    target.mTvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'mTvTab2'");
    view = finder.findRequiredView(source, R.id.tab2, "field 'mTab2' and method 'onClick'");
    target.mTab2 = finder.castView(view, R.id.tab2, "field 'mTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tab_3, "field 'mIvTab3'");
    target.mIvTab3 = finder.castView(view, R.id.iv_tab_3, "field 'mIvTab3'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'mTvTab3'");
    target.mTvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'mTvTab3'");
    view = finder.findRequiredView(source, R.id.tab3, "field 'mTab3' and method 'onClick'");
    target.mTab3 = finder.castView(view, R.id.tab3, "field 'mTab3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked
        );
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tab_live, "field 'mIvTabLive'");
    target.mIvTabLive = finder.castView(view, R.id.iv_tab_live, "field 'mIvTabLive'");
    view = finder.findRequiredView(source, R.id.tv_tab_live, "field 'mTvTabLive'");
    target.mTvTabLive = finder.castView(view, R.id.tv_tab_live, "field 'mTvTabLive'");
    view = finder.findRequiredView(source, R.id.tab_live, "field 'mTabLive' and method 'onClick'");
    target.mTabLive = finder.castView(view, R.id.tab_live, "field 'mTabLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked
        );
      }
    });
    // The last three views get no listeners; they are only stored for layout height logging and
    // unread badges.
    view = finder.findRequiredView(source, R.id.linear_btn_layout, "field 'linear_btn_layout'");
    target.linear_btn_layout = finder.castView(view, R.id.linear_btn_layout, "field 'linear_btn_layout'");
    view = finder.findRequiredView(source, R.id.tv_unread_union, "field 'mTvUnreadUnion'");
    target.mTvUnreadUnion = finder.castView(view, R.id.tv_unread_union, "field 'mTvUnreadUnion'");
    view = finder.findRequiredView(source, R.id.tv_unread_patient, "field 'mTvUnreadPatient'");
    target.mTvUnreadPatient = finder.castView(view, R.id.tv_unread_patient, "field 'mTvUnreadPatient'");
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mFlLayoutContainer = null;
    target.mIvTab1 = null;
    target.mTvTab1 = null;
    target.mTab1 = null;
    target.mIvTab2 = null;
    target.mTvTab2 = null;
    target.mTab2 = null;
    target.mIvTab3 = null;
    target.mTvTab3 = null;
    target.mTab3 = null;
    target.mIvTabLive = null;
    target.mTvTabLive = null;
    target.mTabLive = null;
    target.linear_btn_layout = null;
    target.mTvUnreadUnion = null;
    target.mTvUnreadPatient = null;
  }
}

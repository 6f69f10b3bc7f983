/*
 * Connects the six views that CycleTabFragment shows to its fields and later disconnects them.
 * bind looks up each id in source through the ButterKnife finder and casts the view to the field's
 * declared type. unbind sets the same six fields back to null, so the fragment no longer holds the
 * views after teardown.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class CycleTabFragment$$ViewBinder<T extends CycleTabFragment> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      // Each lookup is required, so a layout without one of these ids fails here, and the quoted
      // field name identifies which view was missing.
      target.mTvTimeTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_title, "field 'mTvTimeTitle'"), R.id.tv_time_title, "field 'mTvTimeTitle'") ;
      target.mTvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'") ;
      target.mTvYyTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_yy_title, "field 'mTvYyTitle'"), R.id.tv_yy_title, "field 'mTvYyTitle'") ;
      target.mTvYyResult = finder.castView((View) finder.findRequiredView(source, R.id.tv_yy_result, "field 'mTvYyResult'"), R.id.tv_yy_result, "field 'mTvYyResult'") ;
      target.mTvInfoTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_info_title, "field 'mTvInfoTitle'"), R.id.tv_info_title, "field 'mTvInfoTitle'") ;
      target.mllInfoBox = finder.castView((View) finder.findRequiredView(source, R.id.ll_info_box, "field 'mllInfoBox'"), R.id.ll_info_box, "field 'mllInfoBox'") ;
   }

   @Override
   public void unbind(T target) {
      // This clears exactly the fields that bind set, so the two methods must change together when
      // a binding is added or removed.
      target.mTvTimeTitle = null;
      target.mTvTime = null;
      target.mTvYyTitle = null;
      target.mTvYyResult = null;
      target.mTvInfoTitle = null;
      target.mllInfoBox = null;
   }
}

/*
 * Connects DoctorTalkFragment's live-room list and its empty-state layout to its fields through
 * the ButterKnife finder, failing when either id is missing. unbind sets both fields back to null
 * so the fragment stops holding the views after teardown.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class DoctorTalkFragment$$ViewBinder<T extends DoctorTalkFragment> implements ButterKnife.ViewBinder<T> {

   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      target.mListViewLiving = finder.castView((View) finder.findRequiredView(source, R.id.listViewLiving, "field 'mListViewLiving'"), R.id.listViewLiving, "field 'mListViewLiving'") ;
      target.mRelativeEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'"), R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'") ;
   }

   @Override
   public void unbind(T target) {
      // This clears the same two fields that bind set.
      target.mListViewLiving = null;
      target.mRelativeEmptyLayout = null;
   }
}

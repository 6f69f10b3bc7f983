/*
 * Binds the list view and the empty-state layout of AcademicLiveFragment from the given source
 * into its fields, through ButterKnife. findRequiredView fails if the layout lacks either id, and
 * unbind clears both fields so the views can be released.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class AcademicLiveFragment$$ViewBinder<T extends AcademicLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.listViewHistory, "field 'mListViewHistory'");
      target.mListViewHistory = finder.castView(view, R.id.listViewHistory, "field 'mListViewHistory'");
      view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
      target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    }

    @Override public void unbind(T target) {
      target.mListViewHistory = null;
      target.mRelativeEmptyLayout = null;
    }
}

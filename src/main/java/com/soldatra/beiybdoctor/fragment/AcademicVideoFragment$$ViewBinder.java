/*
 * Binds the RecyclerView and the empty-state layout of AcademicVideoFragment from the given
 * source, through ButterKnife. findRequiredView fails if either id is absent, and unbind sets both
 * fields back to null.
 */
package com.soldatra.beiybdoctor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldatra.beiybdoctor.R;

public class AcademicVideoFragment$$ViewBinder<T extends AcademicVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
      target.mRecyclerView = finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
      view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
      target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
    }

    @Override public void unbind(T target) {
      target.mRecyclerView = null;
      target.mRelativeEmptyLayout = null;
    }
}

/*
 * Connects PatientCycleActivity's annotated fields and click handler to the views of its inflated
 * layout, and is what ButterKnife.bind(this) in the activity's onCreate runs. bind looks up each
 * view by id with findRequiredView and casts it to the field's type with castView. For the five
 * clickable views it also attaches a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind clears every field. bind needs the layout already set, which is why the activity calls
 * setContentView before binding.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class PatientCycleActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PatientCycleActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view so the listener can be attached after the field is
        // assigned.
        View view;
        // The description names the field and method and ends up in the exception message when the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // Repeat clicks that arrive before the listener re-enables itself are dropped; accepted
        // ones pass the clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single expression.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.btn_med_record, "field 'mBtnMedRecord' and method 'onViewClicked'");
        target.mBtnMedRecord = finder.castView(view, R.id.btn_med_record, "field 'mBtnMedRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_end_cycle, "field 'mBtnEndCycle' and method 'onViewClicked'");
        target.mBtnEndCycle = finder.castView(view, R.id.btn_end_cycle, "field 'mBtnEndCycle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_change_time, "field 'mBtnChangeTime' and method 'onViewClicked'");
        target.mBtnChangeTime = finder.castView(view, R.id.btn_change_time, "field 'mBtnChangeTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_begin_cycle, "field 'mBtnBeginCycle' and method 'onViewClicked'");
        target.mBtnBeginCycle = finder.castView(view, R.id.btn_begin_cycle, "field 'mBtnBeginCycle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvCycle = finder.castView(finder.findRequiredView(source, R.id.iv_cycle, "field 'mIvCycle'"), R.id.iv_cycle, "field 'mIvCycle'");
        target.mTvCycle = finder.castView(finder.findRequiredView(source, R.id.tv_cycle, "field 'mTvCycle'"), R.id.tv_cycle, "field 'mTvCycle'");
        target.mFlLayoutContainer = finder.castView(finder.findRequiredView(source, R.id.fl_layout, "field 'mFlLayoutContainer'"), R.id.fl_layout, "field 'mFlLayoutContainer'");
        target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvCurrentCycle = finder.castView(finder.findRequiredView(source, R.id.tv_current_cycle, "field 'mTvCurrentCycle'"), R.id.tv_current_cycle, "field 'mTvCurrentCycle'");
        target.mllCurrentState = finder.castView(finder.findRequiredView(source, R.id.ll_current_state, "field 'mllCurrentState'"), R.id.ll_current_state, "field 'mllCurrentState'");
        // The field is a plain View, so no cast is needed.
        target.mTabUnderLine = finder.findRequiredView(source, R.id.tab_under_line, "field 'mTabUnderLine'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mBtnMedRecord = null;
        target.mBtnEndCycle = null;
        target.mBtnChangeTime = null;
        target.mBtnBeginCycle = null;
        target.mIvCycle = null;
        target.mTvCycle = null;
        target.mFlLayoutContainer = null;
        target.mTvName = null;
        target.mTvCurrentCycle = null;
        target.mllCurrentState = null;
        target.mTabUnderLine = null;
    }
}

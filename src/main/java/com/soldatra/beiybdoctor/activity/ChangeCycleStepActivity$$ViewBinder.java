/*
 * Connects ChangeCycleStepActivity's annotated fields to views found in the given source through
 * ButterKnife's Finder, and wires its click handling. bind looks up each required view by id,
 * casts it to the field's type and assigns it. For the eight clickable ids (iv_back,
 * btn_change_step, the five date fields and tv_yyqk) it also installs a listener that forwards to
 * target.onViewClicked, which switches on the id. unbind sets every field back to null; it does
 * not touch the listeners.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * Typed to the activity, so bind can assign its package-private fields directly.
 */
public class ChangeCycleStepActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.ChangeCycleStepActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description when the id is not in the inflated layout.
     * The strings name the field and method only for that error message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is reused: it is assigned to the field first, then given the click
        // listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener keeps a flag shared by all such listeners and ignores clicks
        // until it resets. A quick double tap therefore opens one dialog, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are found and cast in a single expression.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.btn_change_step, "field 'mBtnChangeStep' and method 'onViewClicked'");
        target.mBtnChangeStep = finder.castView(view, R.id.btn_change_step, "field 'mBtnChangeStep'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvCycle = finder.castView(finder.findRequiredView(source, R.id.tv_cycle, "field 'mTvCycle'"), R.id.tv_cycle, "field 'mTvCycle'");
        target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_jdrq, "field 'mTvJdrq' and method 'onViewClicked'");
        target.mTvJdrq = finder.castView(view, R.id.tv_jdrq, "field 'mTvJdrq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qdrq, "field 'mTvQdrq' and method 'onViewClicked'");
        target.mTvQdrq = finder.castView(view, R.id.tv_qdrq, "field 'mTvQdrq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_qlrq, "field 'mTvQlrq' and method 'onViewClicked'");
        target.mTvQlrq = finder.castView(view, R.id.tv_qlrq, "field 'mTvQlrq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_yzrq, "field 'mTvYzrq' and method 'onViewClicked'");
        target.mTvYzrq = finder.castView(view, R.id.tv_yzrq, "field 'mTvYzrq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_yyrq, "field 'mTvYyrq' and method 'onViewClicked'");
        target.mTvYyrq = finder.castView(view, R.id.tv_yyrq, "field 'mTvYyrq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_yyqk, "field 'mTvYyqk' and method 'onViewClicked'");
        target.mTvYyqk = finder.castView(view, R.id.tv_yyqk, "field 'mTvYyqk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Title labels and the result layout; none of their ids appears in onViewClicked's list,
        // so they get no listener.
        target.mTvJdrqTitle = finder.castView(finder.findRequiredView(source, R.id.tv_jdrq_title, "field 'mTvJdrqTitle'"), R.id.tv_jdrq_title, "field 'mTvJdrqTitle'");
        target.mTvQdrqTitle = finder.castView(finder.findRequiredView(source, R.id.tv_qdrq_title, "field 'mTvQdrqTitle'"), R.id.tv_qdrq_title, "field 'mTvQdrqTitle'");
        target.mTvQlrqTitle = finder.castView(finder.findRequiredView(source, R.id.tv_qlrq_title, "field 'mTvQlrqTitle'"), R.id.tv_qlrq_title, "field 'mTvQlrqTitle'");
        target.mTvYzrqTitle = finder.castView(finder.findRequiredView(source, R.id.tv_yzrq_title, "field 'mTvYzrqTitle'"), R.id.tv_yzrq_title, "field 'mTvYzrqTitle'");
        target.mTvYyrqTitle = finder.castView(finder.findRequiredView(source, R.id.tv_yyrq_title, "field 'mTvYyrqTitle'"), R.id.tv_yyrq_title, "field 'mTvYyrqTitle'");
        target.mYyqkLayout = finder.castView(finder.findRequiredView(source, R.id.linear_yyqk_layout, "field 'mYyqkLayout'"), R.id.linear_yyqk_layout, "field 'mYyqkLayout'");
    }

    /**
     * Clears each field assigned in bind. The views keep their listeners, which still refer to the
     * target.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mBtnChangeStep = null;
        target.mTvCycle = null;
        target.mTvName = null;
        target.mTvJdrq = null;
        target.mTvQdrq = null;
        target.mTvQlrq = null;
        target.mTvYzrq = null;
        target.mTvYyrq = null;
        target.mTvYyqk = null;
        target.mTvJdrqTitle = null;
        target.mTvQdrqTitle = null;
        target.mTvQlrqTitle = null;
        target.mTvYzrqTitle = null;
        target.mTvYyrqTitle = null;
        target.mYyqkLayout = null;
    }
}

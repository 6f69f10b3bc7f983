/*
 * Connects PatientMessageActivity's annotated fields to the views in its layout and sends taps on
 * ten ids to onViewClicked. bind looks up each id in source through the Finder, casts the view to
 * the field's type and stores it on the target. For ids with a click handler, bind also installs a
 * DebouncingOnClickListener that calls back into the activity. unbind only nulls the fields, and
 * the listeners stay attached to their views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class PatientMessageActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PatientMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the field or method text when an id is missing
     * from source, so every id used here must exist in the layout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the field and its listener, reusing the local view variable.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing listener ignores further clicks until the main thread resets it, so a
        // quick double tap starts one screen rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only back a field are looked up and cast in one expression; castView fails if
        // the view is not of the field's type.
        target.mTvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.<View>findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        target.mTvWife = finder.castView(finder.<View>findRequiredView(source, R.id.tv_wife, "field 'mTvWife'"), R.id.tv_wife, "field 'mTvWife'");
        target.mTvMan = finder.castView(finder.<View>findRequiredView(source, R.id.tv_man, "field 'mTvMan'"), R.id.tv_man, "field 'mTvMan'");
        target.mTvPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
        target.mTvHospital = finder.castView(finder.<View>findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'"), R.id.tv_hospital, "field 'mTvHospital'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onViewClicked'");
        target.mTvMore = finder.castView(view, R.id.tv_more, "field 'mTvMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinearImageLayout = finder.castView(finder.<View>findRequiredView(source, R.id.linear_image_layout, "field 'mLinearImageLayout'"), R.id.linear_image_layout, "field 'mLinearImageLayout'");
        view = finder.findRequiredView(source, R.id.linear_show_layout, "field 'mLinearShowLayout' and method 'onViewClicked'");
        target.mLinearShowLayout = finder.castView(view, R.id.linear_show_layout, "field 'mLinearShowLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mBtnLine is a plain View, so no cast is needed.
        target.mBtnLine = finder.findRequiredView(source, R.id.btnLine, "field 'mBtnLine'");
        view = finder.findRequiredView(source, R.id.relative_jkda_layout, "field 'mRelativeJkdaLayout' and method 'onViewClicked'");
        target.mRelativeJkdaLayout = finder.castView(view, R.id.relative_jkda_layout, "field 'mRelativeJkdaLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_fsf_layout, "field 'mRelativeFsfLayout' and method 'onViewClicked'");
        target.mRelativeFsfLayout = finder.castView(view, R.id.relative_fsf_layout, "field 'mRelativeFsfLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.relative_bagg_layout, "field 'mRelativeBaggLayout' and method 'onViewClicked'");
        target.mRelativeBaggLayout = finder.castView(view, R.id.relative_bagg_layout, "field 'mRelativeBaggLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinearBtnLayout = finder.castView(finder.<View>findRequiredView(source, R.id.linear_btn_layout, "field 'mLinearBtnLayout'"), R.id.linear_btn_layout, "field 'mLinearBtnLayout'");
        view = finder.findRequiredView(source, R.id.tv_patient_cycle, "field 'mTvPatientCycle' and method 'onViewClicked'");
        target.mTvPatientCycle = finder.castView(view, R.id.tv_patient_cycle, "field 'mTvPatientCycle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Ids that have a click handler but no field are looked up only to attach the listener.
        view = finder.findRequiredView(source, R.id.tv_base_infor, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_extra_infor, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_consultation_infor, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears only the field references; the listeners set in bind remain on the views, and ids
     * without fields have nothing to clear.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvWife = null;
        target.mTvMan = null;
        target.mTvPhone = null;
        target.mTvHospital = null;
        target.mTvMore = null;
        target.mLinearImageLayout = null;
        target.mLinearShowLayout = null;
        target.mBtnLine = null;
        target.mRelativeJkdaLayout = null;
        target.mRelativeFsfLayout = null;
        target.mRelativeBaggLayout = null;
        target.mLinearBtnLayout = null;
        target.mTvPatientCycle = null;
    }
}

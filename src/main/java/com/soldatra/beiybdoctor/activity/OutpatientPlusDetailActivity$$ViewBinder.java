/*
 * Connects OutpatientPlusDetailActivity's annotated fields and click handler to the views in its
 * layout for ButterKnife. bind looks up each id in source through the finder, casts the view to
 * the field's type and stores it on the target. The back and cancel views also get a click
 * listener that forwards to onViewClicked. unbind clears every field, so the activity keeps no
 * view references afterwards.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class OutpatientPlusDetailActivity$$ViewBinder<T extends OutpatientPlusDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted text names the
        // field and method that error message reports.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener drops further taps until the current one has been handled, so
        // a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'mTvDoctorName'");
        target.mTvDoctorName = finder.castView(view, R.id.tv_doctor_name, "field 'mTvDoctorName'");
        view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'mTvHospitalName'");
        target.mTvHospitalName = finder.castView(view, R.id.tv_hospital_name, "field 'mTvHospitalName'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The tv_cost view is stored in mTvFee, which initData fills with the formatted fee.
        view = finder.findRequiredView(source, R.id.tv_cost, "field 'mTvFee'");
        target.mTvFee = finder.castView(view, R.id.tv_cost, "field 'mTvFee'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
        target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvPatientName'");
        target.mTvPatientName = finder.castView(view, R.id.tv_name, "field 'mTvPatientName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        // Same forwarding as the back button; onViewClicked switches on the view id to tell the
        // two apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to the views.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvDoctorName = null;
        target.mTvHospitalName = null;
        target.mTvDate = null;
        target.mTvTime = null;
        target.mTvFee = null;
        target.mTvAddress = null;
        target.mTvPatientName = null;
        target.mTvPhone = null;
        target.mTvCancel = null;
    }
}

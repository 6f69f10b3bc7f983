/*
 * Connects PatientExtraActivity's annotated fields to the views of its layout and wires the row
 * clicks. bind looks up each id in the source through the Finder, casts the view to the field's
 * type and stores it on the target; clickable rows and the back view also get a
 * DebouncingOnClickListener that hands the clicked View to onViewClicked. unbind later clears
 * every stored reference. bind must run after the layout is set, since every lookup is required
 * and fails when its id is absent.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded to PatientExtraActivity, so every assignment below writes straight into that
 * activity's package-visible fields.
 */
public class PatientExtraActivity$$ViewBinder<T extends com.soldatra.beiybdoctor.activity.PatientExtraActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per ButterKnife.bind(this) in onCreate; source is the object the Finder searches
     * for the views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single local is reused for every lookup, and each listener is attached to whatever
        // view it holds at that moment, so a lookup and its listener must stay together in this
        // order.
        View view;
        // findRequiredView throws when the id is not present, and the quoted description names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.tv_bysj, "field 'mTvBysj'");
        target.mTvBysj = finder.castView(view, R.id.tv_bysj, "field 'mTvBysj'");
        // The description names both the field and onViewClicked because this one view serves both
        // the field binding and the click handler.
        view = finder.findRequiredView(source, R.id.linear_bysj_layout, "field 'mLinearBysjLayout' and method 'onViewClicked'");
        target.mLinearBysjLayout = finder.castView(view, R.id.linear_bysj_layout, "field 'mLinearBysjLayout'");
        // DebouncingOnClickListener drops a click that arrives before an earlier one has been
        // re-enabled, so a quick double tap does not open two dialogs or two edit screens.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    // v is the row layout itself, so view.getId() in onViewClicked equals
                    // R.id.linear_bysj_layout and selects the duration picker case.
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_xsh, "field 'mTvXsh'");
        target.mTvXsh = finder.castView(view, R.id.tv_xsh, "field 'mTvXsh'");
        view = finder.findRequiredView(source, R.id.linear_xsh_layout, "field 'mLinearXshLayout' and method 'onViewClicked'");
        target.mLinearXshLayout = finder.castView(view, R.id.linear_xsh_layout, "field 'mLinearXshLayout'");
        // Routes the sex-frequency row into the case that sets oneSelect to 1 and opens the
        // single-choice picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.linear_czdz_layout, "field 'mLinearCzdzLayout' and method 'onViewClicked'");
        target.mLinearCzdzLayout = finder.castView(view, R.id.linear_czdz_layout, "field 'mLinearCzdzLayout'");
        // The address row's click opens EditActivity with request code 100.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        // The value view is bound separately from its row; its text is what the address click
        // passes as the edit screen's starting content.
        view = finder.findRequiredView(source, R.id.tv_czdz, "field 'mTvCzdz'");
        target.mTvCzdz = finder.castView(view, R.id.tv_czdz, "field 'mTvCzdz'");
        view = finder.findRequiredView(source, R.id.tv_sg, "field 'mTvSg'");
        target.mTvSg = finder.castView(view, R.id.tv_sg, "field 'mTvSg'");
        view = finder.findRequiredView(source, R.id.linear_sg_layout, "field 'mLinearSgLayout' and method 'onViewClicked'");
        target.mLinearSgLayout = finder.castView(view, R.id.linear_sg_layout, "field 'mLinearSgLayout'");
        // Leads to threeSelct mode 1, the wife height picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_tz, "field 'mTvTz'");
        target.mTvTz = finder.castView(view, R.id.tv_tz, "field 'mTvTz'");
        view = finder.findRequiredView(source, R.id.linear_tz_layout, "field 'mLinearTzLayout' and method 'onViewClicked'");
        target.mLinearTzLayout = finder.castView(view, R.id.linear_tz_layout, "field 'mLinearTzLayout'");
        // Leads to threeSelct mode 2, the wife weight picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_scyj, "field 'mTvScyj'");
        target.mTvScyj = finder.castView(view, R.id.tv_scyj, "field 'mTvScyj'");
        view = finder.findRequiredView(source, R.id.linear_scyj_layout, "field 'mLinearScyjLayout' and method 'onViewClicked'");
        target.mLinearScyjLayout = finder.castView(view, R.id.linear_scyj_layout, "field 'mLinearScyjLayout'");
        // Leads to threeSelct mode 3, the last-period date picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        // Alter labels get no click listener; only their text and the matching value view's
        // visibility change.
        view = finder.findRequiredView(source, R.id.tv_jqzq_alter, "field 'mTvJqzqAlter'");
        target.mTvJqzqAlter = finder.castView(view, R.id.tv_jqzq_alter, "field 'mTvJqzqAlter'");
        view = finder.findRequiredView(source, R.id.tv_jqzq, "field 'mTvJqzq'");
        target.mTvJqzq = finder.castView(view, R.id.tv_jqzq, "field 'mTvJqzq'");
        view = finder.findRequiredView(source, R.id.linear_jqzq_layout, "field 'mLinearJqzqLayout' and method 'onViewClicked'");
        target.mLinearJqzqLayout = finder.castView(view, R.id.linear_jqzq_layout, "field 'mLinearJqzqLayout'");
        // The cycle row opens EditNameActivity with request code 97.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_yjts_alter, "field 'mTvYjtsAlter'");
        target.mTvYjtsAlter = finder.castView(view, R.id.tv_yjts_alter, "field 'mTvYjtsAlter'");
        view = finder.findRequiredView(source, R.id.tv_yjts, "field 'mTvYjts'");
        target.mTvYjts = finder.castView(view, R.id.tv_yjts, "field 'mTvYjts'");
        view = finder.findRequiredView(source, R.id.linear_yjts_layout, "field 'mLinearYjtsLayout' and method 'onViewClicked'");
        target.mLinearYjtsLayout = finder.castView(view, R.id.linear_yjts_layout, "field 'mLinearYjtsLayout'");
        // The day-count row opens EditNameActivity with request code 98.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.linear_yjyc_layout, "field 'mLinearYjycLayout' and method 'onViewClicked'");
        target.mLinearYjycLayout = finder.castView(view, R.id.linear_yjyc_layout, "field 'mLinearYjycLayout'");
        // Menstrual-exception row, request code 101.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_yjyc, "field 'mTvYjyc'");
        target.mTvYjyc = finder.castView(view, R.id.tv_yjyc, "field 'mTvYjyc'");
        view = finder.findRequiredView(source, R.id.linear_sys_layout, "field 'mLinearSysLayout' and method 'onViewClicked'");
        target.mLinearSysLayout = finder.castView(view, R.id.linear_sys_layout, "field 'mLinearSysLayout'");
        // Wife bear-history row, request code 102.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_sys, "field 'mTvSys'");
        target.mTvSys = finder.castView(view, R.id.tv_sys, "field 'mTvSys'");
        view = finder.findRequiredView(source, R.id.linear_ycb_layout, "field 'mLinearYcbLayout' and method 'onViewClicked'");
        target.mLinearYcbLayout = finder.castView(view, R.id.linear_ycb_layout, "field 'mLinearYcbLayout'");
        // Wife inherited-disease row, request code 103.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_ycb, "field 'mTvYcb'");
        target.mTvYcb = finder.castView(view, R.id.tv_ycb, "field 'mTvYcb'");
        view = finder.findRequiredView(source, R.id.linear_jwbs_layout, "field 'mLinearJwbsLayout' and method 'onViewClicked'");
        target.mLinearJwbsLayout = finder.castView(view, R.id.linear_jwbs_layout, "field 'mLinearJwbsLayout'");
        // Wife disease-history row, request code 104.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_jwbs, "field 'mTvJwbs'");
        target.mTvJwbs = finder.castView(view, R.id.tv_jwbs, "field 'mTvJwbs'");
        view = finder.findRequiredView(source, R.id.linear_xgjc_layout, "field 'mLinearXgjcLayout' and method 'onViewClicked'");
        target.mLinearXgjcLayout = finder.castView(view, R.id.linear_xgjc_layout, "field 'mLinearXgjcLayout'");
        // Wife remark row, request code 105.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_xgjc, "field 'mTvXgjc'");
        target.mTvXgjc = finder.castView(view, R.id.tv_xgjc, "field 'mTvXgjc'");
        view = finder.findRequiredView(source, R.id.tv_sg_husband, "field 'mTvSgHusband'");
        target.mTvSgHusband = finder.castView(view, R.id.tv_sg_husband, "field 'mTvSgHusband'");
        view = finder.findRequiredView(source, R.id.linear_sg_husband_layout, "field 'mLinearSgHusbandLayout' and method 'onViewClicked'");
        target.mLinearSgHusbandLayout = finder.castView(view, R.id.linear_sg_husband_layout, "field 'mLinearSgHusbandLayout'");
        // Leads to threeSelct mode 4, the husband height picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_tz_husband, "field 'mTvTzHusband'");
        target.mTvTzHusband = finder.castView(view, R.id.tv_tz_husband, "field 'mTvTzHusband'");
        view = finder.findRequiredView(source, R.id.linear_tz_husband_layout, "field 'mLinearTzHusbandLayout' and method 'onViewClicked'");
        target.mLinearTzHusbandLayout = finder.castView(view, R.id.linear_tz_husband_layout, "field 'mLinearTzHusbandLayout'");
        // Leads to threeSelct mode 5, the husband weight picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.linear_sys_husband_layout, "field 'mLinearSysHusbandLayout' and method 'onViewClicked'");
        target.mLinearSysHusbandLayout = finder.castView(view, R.id.linear_sys_husband_layout, "field 'mLinearSysHusbandLayout'");
        // Husband bear-history row, request code 106.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_sys_husband, "field 'mTvSysHusband'");
        target.mTvSysHusband = finder.castView(view, R.id.tv_sys_husband, "field 'mTvSysHusband'");
        view = finder.findRequiredView(source, R.id.linear_ycb_husband_layout, "field 'mLinearYcbHusbandLayout' and method 'onViewClicked'");
        target.mLinearYcbHusbandLayout = finder.castView(view, R.id.linear_ycb_husband_layout, "field 'mLinearYcbHusbandLayout'");
        // Husband inherited-disease row, request code 107.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_ycb_husband, "field 'mTvYcbHusband'");
        target.mTvYcbHusband = finder.castView(view, R.id.tv_ycb_husband, "field 'mTvYcbHusband'");
        view = finder.findRequiredView(source, R.id.linear_jwbs_husband_layout, "field 'mLinearJwbsHusbandLayout' and method 'onViewClicked'");
        target.mLinearJwbsHusbandLayout = finder.castView(view, R.id.linear_jwbs_husband_layout, "field 'mLinearJwbsHusbandLayout'");
        // Husband disease-history row, request code 108.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_jwbs_husband, "field 'mTvJwbsHusband'");
        target.mTvJwbsHusband = finder.castView(view, R.id.tv_jwbs_husband, "field 'mTvJwbsHusband'");
        view = finder.findRequiredView(source, R.id.linear_xgjc_husband_layout, "field 'mLinearXgjcHusbandLayout' and method 'onViewClicked'");
        target.mLinearXgjcHusbandLayout = finder.castView(view, R.id.linear_xgjc_husband_layout, "field 'mLinearXgjcHusbandLayout'");
        // Husband remark row, request code 109.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_xgjc_husband, "field 'mTvXgjcHusband'");
        target.mTvXgjcHusband = finder.castView(view, R.id.tv_xgjc_husband, "field 'mTvXgjcHusband'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The back view shares onViewClicked, which sends it to backAction.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
        // Title and right-hand views are bound without click handling; initView sets the title
        // text.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        // The ten free-text 未填 labels are bound last, and none of them takes clicks.
        view = finder.findRequiredView(source, R.id.tv_czdz_alter, "field 'mTvCzdzAlter'");
        target.mTvCzdzAlter = finder.castView(view, R.id.tv_czdz_alter, "field 'mTvCzdzAlter'");
        view = finder.findRequiredView(source, R.id.tv_yjyc_alter, "field 'mTvYjycAlter'");
        target.mTvYjycAlter = finder.castView(view, R.id.tv_yjyc_alter, "field 'mTvYjycAlter'");
        view = finder.findRequiredView(source, R.id.tv_sys_alter, "field 'mTvSysAlter'");
        target.mTvSysAlter = finder.castView(view, R.id.tv_sys_alter, "field 'mTvSysAlter'");
        view = finder.findRequiredView(source, R.id.tv_ycb_alter, "field 'mTvYcbAlter'");
        target.mTvYcbAlter = finder.castView(view, R.id.tv_ycb_alter, "field 'mTvYcbAlter'");
        view = finder.findRequiredView(source, R.id.tv_jwbs_alter, "field 'mTvJwbsAlter'");
        target.mTvJwbsAlter = finder.castView(view, R.id.tv_jwbs_alter, "field 'mTvJwbsAlter'");
        view = finder.findRequiredView(source, R.id.tv_xgjc_alter, "field 'mTvXgjcAlter'");
        target.mTvXgjcAlter = finder.castView(view, R.id.tv_xgjc_alter, "field 'mTvXgjcAlter'");
        view = finder.findRequiredView(source, R.id.tv_sys_husband_alter, "field 'mTvSysHusbandAlter'");
        target.mTvSysHusbandAlter = finder.castView(view, R.id.tv_sys_husband_alter, "field 'mTvSysHusbandAlter'");
        view = finder.findRequiredView(source, R.id.tv_ycb_husband_alter, "field 'mTvYcbHusbandAlter'");
        target.mTvYcbHusbandAlter = finder.castView(view, R.id.tv_ycb_husband_alter, "field 'mTvYcbHusbandAlter'");
        view = finder.findRequiredView(source, R.id.tv_jwbs_husband_alter, "field 'mTvJwbsHusbandAlter'");
        target.mTvJwbsHusbandAlter = finder.castView(view, R.id.tv_jwbs_husband_alter, "field 'mTvJwbsHusbandAlter'");
        view = finder.findRequiredView(source, R.id.tv_xgjc_husband_alter, "field 'mTvXgjcHusbandAlter'");
        target.mTvXgjcHusbandAlter = finder.castView(view, R.id.tv_xgjc_husband_alter, "field 'mTvXgjcHusbandAlter'");
    }

    /**
     * Clears the references only: the listeners set in bind stay on the views, so code that runs
     * after unbind must not rely on these fields.
     */
    @Override public void unbind(T target) {
        // Every field bound in bind is cleared here, and a field added to one method needs the
        // same line in the other.
        target.mTvBysj = null;
        target.mLinearBysjLayout = null;
        target.mTvXsh = null;
        target.mLinearXshLayout = null;
        target.mLinearCzdzLayout = null;
        target.mTvCzdz = null;
        target.mTvSg = null;
        target.mLinearSgLayout = null;
        target.mTvTz = null;
        target.mLinearTzLayout = null;
        target.mTvScyj = null;
        target.mLinearScyjLayout = null;
        target.mTvJqzqAlter = null;
        target.mTvJqzq = null;
        target.mLinearJqzqLayout = null;
        target.mTvYjtsAlter = null;
        target.mTvYjts = null;
        target.mLinearYjtsLayout = null;
        target.mLinearYjycLayout = null;
        target.mTvYjyc = null;
        target.mLinearSysLayout = null;
        target.mTvSys = null;
        target.mLinearYcbLayout = null;
        target.mTvYcb = null;
        target.mLinearJwbsLayout = null;
        target.mTvJwbs = null;
        target.mLinearXgjcLayout = null;
        target.mTvXgjc = null;
        target.mTvSgHusband = null;
        target.mLinearSgHusbandLayout = null;
        target.mTvTzHusband = null;
        target.mLinearTzHusbandLayout = null;
        target.mLinearSysHusbandLayout = null;
        target.mTvSysHusband = null;
        target.mLinearYcbHusbandLayout = null;
        target.mTvYcbHusband = null;
        target.mLinearJwbsHusbandLayout = null;
        target.mTvJwbsHusband = null;
        target.mLinearXgjcHusbandLayout = null;
        target.mTvXgjcHusband = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mTvCzdzAlter = null;
        target.mTvYjycAlter = null;
        target.mTvSysAlter = null;
        target.mTvYcbAlter = null;
        target.mTvJwbsAlter = null;
        target.mTvXgjcAlter = null;
        target.mTvSysHusbandAlter = null;
        target.mTvYcbHusbandAlter = null;
        target.mTvJwbsHusbandAlter = null;
        target.mTvXgjcHusbandAlter = null;
    }
}

/*
 * Connects the views of HomeFragment's inflated layout to its fields and click handler. bind looks
 * up each required view by id in source, casts it to the field's type and stores it on the target.
 * It also attaches a debouncing click listener to five layouts, and every listener forwards to the
 * single onViewClicked method. unbind clears the same fields again, so the fragment's later null
 * checks can tell whether its views are still attached.
 */
package com.soldatra.beiybdoctor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.DefineScrollView;
import com.soldatra.beiybdoctor.view.MyListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.youth.banner.Banner;

/**
 * The binder assigns HomeFragment's package-private fields directly, which is why it sits in the
 * same package. The type parameter lets it bind any subclass of HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * finder abstracts where views are searched, and source is the root object it searches in. Any
     * required id that is missing, or that has the wrong type, ends binding with an error that
     * quotes the description string.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each field line follows one pattern: findRequiredView fails if the id is absent and
        // castView fails if the view is not the field's type. A field is therefore either assigned
        // a non-null view or binding stops at that point.
        target.mTvHospital = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'mTvHospital'"), R.id.tv_hospital, "field 'mTvHospital'");
        target.mTvNameTimeNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name_time_number, "field 'mTvNameTimeNumber'"), R.id.tv_name_time_number, "field 'mTvNameTimeNumber'");
        // The view is looked up once and then reused for both the field and the listener. The
        // listener is therefore attached to exactly the instance the field holds. The description
        // names both uses so that an error message covers each of them.
        View view = (View) finder.findRequiredView(source, R.id.linear_top_layout, "field 'mLinearTopLayout' and method 'onViewClicked'");
        target.mLinearTopLayout = (RelativeLayout) finder.castView(view, R.id.linear_top_layout, "field 'mLinearTopLayout'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call. onViewClicked
        // then branches on the view's id, so all five listeners can share one target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);

            }
        });
        view = (View) finder.findRequiredView(source, R.id.relative_hz_layout, "field 'relative_hz_layout' and method 'onViewClicked'");
        target.relative_hz_layout = (RelativeLayout) finder.castView(view, R.id.relative_hz_layout, "field 'relative_hz_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.relative_zz_layout, "field 'relative_zz_layout' and method 'onViewClicked'");
        target.relative_zz_layout = (RelativeLayout) finder.castView(view, R.id.relative_zz_layout, "field 'relative_zz_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMylistView = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.mylistView, "field 'mMylistView'"), R.id.mylistView, "field 'mMylistView'");
        target.mScrollView = (DefineScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
        target.mSwipeRefresh = (SwipyRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'"), R.id.swipeRefresh, "field 'mSwipeRefresh'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mLinearTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_title_layout, "field 'mLinearTitleLayout'"), R.id.linear_title_layout, "field 'mLinearTitleLayout'");
        // No castView is needed here because the field is declared as a plain View.
        target.mViewline = (View) finder.findRequiredView(source, R.id.viewline, "field 'mViewline'");
        target.mTvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'"), R.id.tv_count, "field 'mTvCount'");
        target.mIvbg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvbg'"), R.id.iv_bg, "field 'mIvbg'");
        target.mTvCenter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_center, "field 'mTvCenter'"), R.id.tv_center, "field 'mTvCenter'");
        target.mTvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'"), R.id.tv_empty, "field 'mTvEmpty'");
        target.mLinearDataLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_data_layout, "field 'mLinearDataLayout'"), R.id.linear_data_layout, "field 'mLinearDataLayout'");
        target.mLinearEmptyLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_empty_layout, "field 'mLinearEmptyLayout'"), R.id.linear_empty_layout, "field 'mLinearEmptyLayout'");
        target.mTv10Top = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_10_top, "field 'mTv10Top'"), R.id.tv_10_top, "field 'mTv10Top'");
        target.mTv10Btn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_10_btn, "field 'mTv10Btn'"), R.id.tv_10_btn, "field 'mTv10Btn'");
        target.mIvConsultation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_consultation, "field 'mIvConsultation'"), R.id.iv_consultation, "field 'mIvConsultation'");
        target.iv_hospital_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_hospital_icon, "field 'iv_hospital_icon'"), R.id.iv_hospital_icon, "field 'iv_hospital_icon'");
        target.tv_hospital_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'");
        target.mIvReferral = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_referral, "field 'mIvReferral'"), R.id.iv_referral, "field 'mIvReferral'");
        view = (View) finder.findRequiredView(source, R.id.linear_position_layout, "field 'linear_position_layout' and method 'onViewClicked'");
        target.linear_position_layout = (LinearLayout) finder.castView(view, R.id.linear_position_layout, "field 'linear_position_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBanner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'"), R.id.banner, "field 'mBanner'");
        // relative_video_layout is looked up only to receive a click listener and has no field.
        // For that reason unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.relative_video_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.mTvHospital = null;
        target.mTvNameTimeNumber = null;
        target.mLinearTopLayout = null;
        target.relative_hz_layout = null;
        target.relative_zz_layout = null;
        target.mMylistView = null;
        target.mScrollView = null;
        target.mSwipeRefresh = null;
        target.mTvTitle = null;
        target.mLinearTitleLayout = null;
        target.mViewline = null;
        target.mTvCount = null;
        target.mIvbg = null;
        target.mTvCenter = null;
        target.mTvEmpty = null;
        target.mLinearDataLayout = null;
        target.mLinearEmptyLayout = null;
        target.mTv10Top = null;
        target.mTv10Btn = null;
        target.mIvConsultation = null;
        target.iv_hospital_icon = null;
        target.tv_hospital_name = null;
        target.mIvReferral = null;
        target.linear_position_layout = null;
        target.mBanner = null;

    }
}

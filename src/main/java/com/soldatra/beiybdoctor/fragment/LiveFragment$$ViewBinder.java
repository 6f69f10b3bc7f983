/*
 * Wires the fragment's view fields and click handlers from a layout source through ButterKnife's
 * Finder, and clears those fields again on unbind. bind looks up each view by resource id, casts
 * it to the declared field type, and for clickable ids attaches a DebouncingOnClickListener. Each
 * of those listeners forwards to the target's one onViewClicked method, which tells views apart by
 * id. unbind, reached through ButterKnife.unbind in the fragment's onDestroyView, nulls the fields
 * that bind filled.
 */
package com.soldatra.beiybdoctor.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.soldatra.beiybdoctor.R;
import com.soldatra.beiybdoctor.view.pinnedheader.PinnedHeaderRecyclerView;

/**
 * T is bounded by LiveFragment so the binder can assign the fragment's package-private fields
 * directly, which only works while both classes share this package.
 */
public class LiveFragment$$ViewBinder<T extends com.soldatra.beiybdoctor.fragment.LiveFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for each id that needs both a field and a listener, so one lookup serves both.
		View view;
		// findRequiredView fails with the quoted description when the id is not in the inflated
		// layout, and castView fails the same way when the view's class does not match the field's
		// declared type.
		target.mLinearStatusLayout = finder.castView(finder.findRequiredView(
				source, R.id.linear_status_layout, "field 'mLinearStatusLayout'"), R.id.linear_status_layout, "field 'mLinearStatusLayout'");
		target.relativeWebviewLayout = finder.castView(finder.findRequiredView(
				source, R.id.relative_webview_layout, "field 'relativeWebviewLayout'"), R.id.relative_webview_layout, "field 'relativeWebviewLayout'");

		target.relativeLayoutLiveLayout = finder.castView(finder.findRequiredView(
				source, R.id.rl_live, "field 'relativeLayoutLiveLayout'"), R.id.rl_live, "field 'relativeLayoutLiveLayout'");

		target.refreshLayout = finder.castView(finder.findRequiredView(
				source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");

		target.mCalendarView = finder.castView(finder.findRequiredView(
				source, R.id.calendarView, "field 'mCalendarView'"), R.id.calendarView, "field 'mCalendarView'");
		target.mTextYear = finder.castView(finder.findRequiredView(
				source, R.id.tv_year, "field 'mTextYear'"), R.id.tv_year, "field 'mTextYear'");
		target.mTextMonth = finder.castView(finder.findRequiredView(
				source, R.id.tv_month, "field 'mTextMonth'"), R.id.tv_month, "field 'mTextMonth'");
		target.mTextMonthPre = finder.castView(finder.findRequiredView(
				source, R.id.tv_month_pre, "field 'mTextMonthPre'"), R.id.tv_month_pre, "field 'mTextMonthPre'");
		target.mTextMonthNext = finder.castView(finder.findRequiredView(
				source, R.id.tv_month_next, "field 'mTextMonthNext'"), R.id.tv_month_next, "field 'mTextMonthNext'");
		target.mCalendarLayout = finder.castView(finder.findRequiredView(
				source, R.id.calendarLayout, "field 'mCalendarLayout'"), R.id.calendarLayout, "field 'mCalendarLayout'");
		// The description names both the field and the handler because this single lookup feeds
		// the field assignment and the listener below.
		view = finder.findRequiredView(source, R.id.iv_up_down, "field 'mImageUpDown' and method 'onViewClicked'");
		target.mImageUpDown = finder.castView(view, R.id.iv_up_down, "field 'mImageUpDown'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mJoinRoomBtn = finder.castView(finder.findRequiredView(
				source, R.id.panelBottom, "field 'mJoinRoomBtn'"), R.id.panelBottom, "field 'mJoinRoomBtn'");
		target.mErrorView = finder.castView(finder.findRequiredView(source, R.id.ll_error, "field 'mErrorView'"), R.id.ll_error, "field 'mErrorView'");
		target.mRlTitleView = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitleView'"), R.id.rl_title, "field 'mRlTitleView'");
		target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'"), R.id.empty_layout, "field 'mEmptyView'");
		target.mEmptyImage = finder.castView(finder.findRequiredView(source, R.id.iv_default, "field 'mEmptyImage'"), R.id.iv_default, "field 'mEmptyImage'");
		target.recyclerView = finder.castView(finder.findRequiredView(
				source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
		// No castView here because the field is declared as a plain View.
		target.mUnderLineCollege = finder.findRequiredView(source, R.id.under_line_college, "field 'mUnderLineCollege'");
		target.mUnderLineLive = finder.findRequiredView(source, R.id.under_line_live, "field 'mUnderLineLive'");
		view = finder.findRequiredView(source, R.id.tab_college, "field 'mTvTabCollege' and method 'onViewClicked'");
		target.mTvTabCollege = finder.castView(view, R.id.tab_college, "field 'mTvTabCollege'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tab_live, "field 'mTvTabLive' and method 'onViewClicked'");
		target.mTvTabLive = finder.castView(view, R.id.tab_live, "field 'mTvTabLive'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		// Assigned without a cast for the same reason; the fragment only toggles its visibility.
		target.ll_title = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");

		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});

		target.tv_title = finder.castView(finder.findRequiredView(
				source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");

		((View) finder.findRequiredView(source, R.id.tv_history_meeting, "method 'onViewClicked'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});
		((View) finder.findRequiredView(source, R.id.iv_join_room, "method 'onViewClicked'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});
		((View) finder.findRequiredView(source, R.id.ll_calender_pre, "method 'onViewClicked'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});
		((View) finder.findRequiredView(source, R.id.ll_calender_next, "method 'onViewClicked'"))
				.setOnClickListener(new DebouncingOnClickListener() {
					@Override
					public void doClick(View p0) {
						target.onViewClicked(p0);
					}
				});

	}

	@Override
	public void unbind(T target) {
		// Only fields are cleared; the listeners set in bind stay on the views, which are
		// discarded with the view hierarchy.
		target.mLinearStatusLayout = null;
		target.relativeWebviewLayout = null;
		target.relativeLayoutLiveLayout = null;
		target.refreshLayout = null;
		target.mCalendarView = null;
		target.mTextYear = null;
		target.mTextMonth = null;
		target.mTextMonthPre = null;
		target.mTextMonthNext = null;
		target.mCalendarLayout = null;
		target.mImageUpDown = null;
		target.mJoinRoomBtn = null;
		target.mErrorView = null;
		target.mRlTitleView = null;
		target.mEmptyView = null;
		target.mEmptyImage = null;
		target.recyclerView = null;
		target.mUnderLineCollege = null;
		target.mUnderLineLive = null;
		target.mTvTabCollege = null;
		target.mTvTabLive = null;

		target.ll_title = null;
		target.iv_back = null;
		target.tv_title = null;
	}
}

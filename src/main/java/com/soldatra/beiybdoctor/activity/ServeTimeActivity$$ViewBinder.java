/*
 * Connects each view in the serve-time layout to its field on a ServeTimeActivity and routes taps
 * on the clickable views to that activity's onClick. bind looks up each id in source, casts the
 * view to the field's type and stores it, reusing one local variable for every lookup. For ids
 * that also carry a click, the listener is attached to that same view before the variable moves on
 * to the next id. unbind clears every field so the activity no longer holds its views; any view
 * access after unbind would meet null fields.
 */
package com.soldatra.beiybdoctor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed to T so one binder serves ServeTimeActivity and any subclass; it writes the fields
 * directly, so they must stay visible to this package.
 */
public class ServeTimeActivity$$ViewBinder<T extends ServeTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back arrow is both stored and clickable, which is why its description names the
        // field and the method.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // The debouncing wrapper guards against repeated rapid clicks before forwarding. Every
        // listener here calls the same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The date title is only stored; its text is set by setDay and the picker callback, so it
        // needs no listener.
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        // The month text opens the picker through onClick, so it is stored and also given a
        // listener.
        view = (View) finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onClick'");
        target.mTvSelect = (TextView) finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Previous-week arrow; onClick moves mSundayMillis back seven days when it fires.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
        target.mIvLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 0 is bound as number text, dot and container, in that order. Only the container
        // gets a listener, and the activity maps it to selectPoint(0).
        view = (View) finder.findRequiredView(source, R.id.tv_day_0, "field 'mTvDay0'");
        target.mTvDay0 = (TextView) finder.castView(view, R.id.tv_day_0, "field 'mTvDay0'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_0, "field 'mCivPoint0'");
        target.mCivPoint0 = (CircleImageView) finder.castView(view, R.id.civ_point_0, "field 'mCivPoint0'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_0, "field 'mLlDay0' and method 'onClick'");
        target.mLlDay0 = (LinearLayout) finder.castView(view, R.id.ll_day_0, "field 'mLlDay0'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 1 follows the same pattern; for every column, the n in tv_day_n, civ_point_n and
        // ll_day_n must match the n the activity's switch cases use.
        view = (View) finder.findRequiredView(source, R.id.tv_day_1, "field 'mTvDay1'");
        target.mTvDay1 = (TextView) finder.castView(view, R.id.tv_day_1, "field 'mTvDay1'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_1, "field 'mCivPoint1'");
        target.mCivPoint1 = (CircleImageView) finder.castView(view, R.id.civ_point_1, "field 'mCivPoint1'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_1, "field 'mLlDay1' and method 'onClick'");
        target.mLlDay1 = (LinearLayout) finder.castView(view, R.id.ll_day_1, "field 'mLlDay1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 2; its container maps to selectPoint(2) in the activity.
        view = (View) finder.findRequiredView(source, R.id.tv_day_2, "field 'mTvDay2'");
        target.mTvDay2 = (TextView) finder.castView(view, R.id.tv_day_2, "field 'mTvDay2'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_2, "field 'mCivPoint2'");
        target.mCivPoint2 = (CircleImageView) finder.castView(view, R.id.civ_point_2, "field 'mCivPoint2'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_2, "field 'mLlDay2' and method 'onClick'");
        target.mLlDay2 = (LinearLayout) finder.castView(view, R.id.ll_day_2, "field 'mLlDay2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 3, the middle of the week strip, bound like the others.
        view = (View) finder.findRequiredView(source, R.id.tv_day_3, "field 'mTvDay3'");
        target.mTvDay3 = (TextView) finder.castView(view, R.id.tv_day_3, "field 'mTvDay3'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_3, "field 'mCivPoint3'");
        target.mCivPoint3 = (CircleImageView) finder.castView(view, R.id.civ_point_3, "field 'mCivPoint3'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_3, "field 'mLlDay3' and method 'onClick'");
        target.mLlDay3 = (LinearLayout) finder.castView(view, R.id.ll_day_3, "field 'mLlDay3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 4; its dot is what selectPoint makes visible and clearBg recolours.
        view = (View) finder.findRequiredView(source, R.id.tv_day_4, "field 'mTvDay4'");
        target.mTvDay4 = (TextView) finder.castView(view, R.id.tv_day_4, "field 'mTvDay4'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_4, "field 'mCivPoint4'");
        target.mCivPoint4 = (CircleImageView) finder.castView(view, R.id.civ_point_4, "field 'mCivPoint4'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_4, "field 'mLlDay4' and method 'onClick'");
        target.mLlDay4 = (LinearLayout) finder.castView(view, R.id.ll_day_4, "field 'mLlDay4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 5; its container background is what linkData turns green when that day has data.
        view = (View) finder.findRequiredView(source, R.id.tv_day_5, "field 'mTvDay5'");
        target.mTvDay5 = (TextView) finder.castView(view, R.id.tv_day_5, "field 'mTvDay5'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_5, "field 'mCivPoint5'");
        target.mCivPoint5 = (CircleImageView) finder.castView(view, R.id.civ_point_5, "field 'mCivPoint5'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_5, "field 'mLlDay5' and method 'onClick'");
        target.mLlDay5 = (LinearLayout) finder.castView(view, R.id.ll_day_5, "field 'mLlDay5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Column 6, the Saturday, the last day column; setDay reads its date to decide whether the
        // week spans two months.
        view = (View) finder.findRequiredView(source, R.id.tv_day_6, "field 'mTvDay6'");
        target.mTvDay6 = (TextView) finder.castView(view, R.id.tv_day_6, "field 'mTvDay6'");
        view = (View) finder.findRequiredView(source, R.id.civ_point_6, "field 'mCivPoint6'");
        target.mCivPoint6 = (CircleImageView) finder.castView(view, R.id.civ_point_6, "field 'mCivPoint6'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_6, "field 'mLlDay6' and method 'onClick'");
        target.mLlDay6 = (LinearLayout) finder.castView(view, R.id.ll_day_6, "field 'mLlDay6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Next-week arrow, the last clickable view. The ids given listeners here are the same set
        // listed in the activity's @OnClick annotation, and the two must stay in step.
        view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'mIvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The slot list, its empty placeholder and the status bar spacer are stored without
        // listeners; the placeholder is cast to LinearLayout to match its field's declared type.
        view = (View) finder.findRequiredView(source, R.id.rv_video_time, "field 'mRvVideoTime'");
        target.mRvVideoTime = (RecyclerView) finder.castView(view, R.id.rv_video_time, "field 'mRvVideoTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = (LinearLayout) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        target.mLinearStatusLayout = (LinearLayout) finder.castView(view, R.id.linear_status_layout, "field 'mLinearStatusLayout'");
        // The seven weekday labels, from tv_one to tv_seven in column order, which setSelectColor
        // colours together with the day numbers.
        view = (View) finder.findRequiredView(source, R.id.tv_one, "field 'mTvOne'");
        target.mTvOne = (TextView) finder.castView(view, R.id.tv_one, "field 'mTvOne'");
        view = (View) finder.findRequiredView(source, R.id.tv_two, "field 'mTvTwo'");
        target.mTvTwo = (TextView) finder.castView(view, R.id.tv_two, "field 'mTvTwo'");
        view = (View) finder.findRequiredView(source, R.id.tv_three, "field 'mTvThree'");
        target.mTvThree = (TextView) finder.castView(view, R.id.tv_three, "field 'mTvThree'");
        view = (View) finder.findRequiredView(source, R.id.tv_four, "field 'mTvFour'");
        target.mTvFour = (TextView) finder.castView(view, R.id.tv_four, "field 'mTvFour'");
        view = (View) finder.findRequiredView(source, R.id.tv_five, "field 'mTvFive'");
        target.mTvFive = (TextView) finder.castView(view, R.id.tv_five, "field 'mTvFive'");
        view = (View) finder.findRequiredView(source, R.id.tv_six, "field 'mTvSix'");
        target.mTvSix = (TextView) finder.castView(view, R.id.tv_six, "field 'mTvSix'");
        view = (View) finder.findRequiredView(source, R.id.tv_seven, "field 'mTvSeven'");
        target.mTvSeven = (TextView) finder.castView(view, R.id.tv_seven, "field 'mTvSeven'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTime = null;
        target.mTvSelect = null;
        target.mIvLeft = null;
        target.mTvDay0 = null;
        target.mCivPoint0 = null;
        target.mLlDay0 = null;
        target.mTvDay1 = null;
        target.mCivPoint1 = null;
        target.mLlDay1 = null;
        target.mTvDay2 = null;
        target.mCivPoint2 = null;
        target.mLlDay2 = null;
        target.mTvDay3 = null;
        target.mCivPoint3 = null;
        target.mLlDay3 = null;
        target.mTvDay4 = null;
        target.mCivPoint4 = null;
        target.mLlDay4 = null;
        target.mTvDay5 = null;
        target.mCivPoint5 = null;
        target.mLlDay5 = null;
        target.mTvDay6 = null;
        target.mCivPoint6 = null;
        target.mLlDay6 = null;
        target.mIvRight = null;
        target.mRvVideoTime = null;
        target.mTvEmpty = null;
        target.mLinearStatusLayout = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mTvThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
        target.mTvSeven = null;
    }
}

/*
 * Connects TransferListActivity's annotated fields to views in its layout and routes clicks to
 * onViewClicked. bind looks up each id through the Finder, which raises an error naming the
 * description string if a required view is missing. It then casts the view to the field's type and
 * assigns it. The five clickable ids each get a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind nulls every field again, so code running after it sees null views.
 */
package com.soldatra.beiybdoctor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

/**
 * T is bounded by TransferListActivity, so the same binder also serves subclasses of the activity.
 */
public class TransferListActivity$$ViewBinder<T extends TransferListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the method. It is used in the error
        // raised when the view is not found.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
        // a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The underline views are plain View fields, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.line_receive, "field 'mLineReceive'");
        target.mLineReceive = view;
        view = finder.findRequiredView(source, R.id.relative_receive_layout, "field 'mRelativeReceiveLayout' and method 'onViewClicked'");
        target.mRelativeReceiveLayout = finder.castView(view, R.id.relative_receive_layout, "field 'mRelativeReceiveLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.line_send, "field 'mLineSend'");
        target.mLineSend = view;
        view = finder.findRequiredView(source, R.id.relative_send_layout, "field 'mRelativeSendLayout' and method 'onViewClicked'");
        target.mRelativeSendLayout = finder.castView(view, R.id.relative_send_layout, "field 'mRelativeSendLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
        target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
        view = finder.findRequiredView(source, R.id.receiveListView, "field 'mReceiveListView'");
        target.mReceiveListView = finder.castView(view, R.id.receiveListView, "field 'mReceiveListView'");
        view = finder.findRequiredView(source, R.id.sendListView, "field 'mSendListView'");
        target.mSendListView = finder.castView(view, R.id.sendListView, "field 'mSendListView'");
        view = finder.findRequiredView(source, R.id.tv_receive, "field 'mTvReceive'");
        target.mTvReceive = finder.castView(view, R.id.tv_receive, "field 'mTvReceive'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
        target.mTvSend = finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        view = finder.findRequiredView(source, R.id.iv_default, "field 'mIvDefault'");
        target.mIvDefault = finder.castView(view, R.id.iv_default, "field 'mIvDefault'");
        view = finder.findRequiredView(source, R.id.tv_default, "field 'mTvDefault'");
        target.mTvDefault = finder.castView(view, R.id.tv_default, "field 'mTvDefault'");
        view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload'");
        target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
        view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeRefresh'");
        target.mSwipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
        target.mLinearReloadLayout = finder.castView(view, R.id.linear_reload_layout, "field 'mLinearReloadLayout'");
        view = finder.findRequiredView(source, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
        target.mRelativeEmptyLayout = finder.castView(view, R.id.relative_empty_layout, "field 'mRelativeEmptyLayout'");
        // linear_search_layout has no field; only its click is wired, so onViewClicked can open
        // the search screen.
        view = finder.findRequiredView(source, R.id.linear_search_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mLineReceive = null;
        target.mRelativeReceiveLayout = null;
        target.mLineSend = null;
        target.mRelativeSendLayout = null;
        target.mTvSearch = null;
        target.mReceiveListView = null;
        target.mSendListView = null;
        target.mTvReceive = null;
        target.mTvSend = null;
        target.mIvDefault = null;
        target.mTvDefault = null;
        target.mTvReload = null;
        target.mSwipeRefresh = null;
        target.mLinearReloadLayout = null;
        target.mRelativeEmptyLayout = null;
    }
}

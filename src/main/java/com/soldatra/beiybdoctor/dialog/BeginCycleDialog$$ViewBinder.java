/*
 * Connects a BeginCycleDialog to its inflated layout. bind looks up the cancel, affirm and title
 * views in source and stores them in the dialog's fields, and it routes taps on the first two to
 * the dialog's onClick. unbind clears the same three fields.
 */
package com.soldatra.beiybdoctor.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldatra.beiybdoctor.R;

public class BeginCycleDialog$$ViewBinder<T extends BeginCycleDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is a required lookup, so a layout without this id fails here, with the quoted field
        // and method named in the error message.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
        // The debouncing wrapper ignores repeated taps in quick succession, so one double tap does
        // not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_affirm, "field 'mTvAffirm' and method 'onClick'");
        target.mTvAffirm = finder.castView(view, R.id.tv_affirm, "field 'mTvAffirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title view gets no listener; it is stored only so onCreate can set its text.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.mTvCancel = null;
        target.mTvAffirm = null;
        target.tv_title = null;
    }
}

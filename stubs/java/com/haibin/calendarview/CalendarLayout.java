/*
 * Stand-in for CalendarView (com.haibin.calendarview), which Maven Central does not serve.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical layout around a CalendarView and the content below it. It starts shrunk, with the
 * calendar in week view; expand switches the calendar to month view, shrink back.
 */
public class CalendarLayout extends LinearLayout {

    private CalendarView calendarView;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        calendarView = findCalendarView(this);
        if (calendarView != null) {
            // Inflated views have no listeners yet, so nothing is reported.
            calendarView.setMonthView(false);
        }
    }

    /**
     * Shows the whole month; false if it was shown already.
     */
    public boolean expand() {
        return switchTo(true);
    }

    /**
     * Shows one week; false if it was shown already.
     */
    public boolean shrink() {
        return switchTo(false);
    }

    private boolean switchTo(boolean monthView) {
        if (calendarView == null) {
            calendarView = findCalendarView(this);
        }
        if (calendarView == null || calendarView.isMonthView() == monthView) {
            return false;
        }
        calendarView.setMonthView(monthView);
        return true;
    }

    private static CalendarView findCalendarView(View view) {
        if (view instanceof CalendarView) {
            return (CalendarView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CalendarView found = findCalendarView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

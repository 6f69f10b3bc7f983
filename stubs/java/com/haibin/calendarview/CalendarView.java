/*
 * Stand-in for CalendarView (com.haibin.calendarview), which Maven Central does not serve.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A calendar grid, weeks starting on Sunday: a header of weekday names and, in month view, the
 * six weeks around the shown month, or, in week view (set by CalendarLayout), the one shown week.
 * Each day is a cell: today's number is coloured, the selected day is circled and days given to
 * setSchemeDate get a dot. A tap on a day selects it unless the intercept listener refuses it;
 * the select, long-click, month, year and week listeners report what happens. scrollToPre,
 * scrollToNext and, while allowed, a horizontal fling move by a month (month view) or a week.
 */
public class CalendarView extends LinearLayout {

    /**
     * Colours are fixed in this stub, whereas the library reads them from the view's XML
     * attributes.
     */
    private static final int SELECTED_COLOR = 0xFF3399FF;
    private static final int TODAY_COLOR = 0xFF3399FF;
    private static final int SCHEME_COLOR = 0xFFFF6F61;
    private static final int DAY_COLOR = 0xFF333333;
    private static final int OTHER_MONTH_COLOR = 0xFFBBBBBB;

    private final LinearLayout[] weekRows = new LinearLayout[6];
    private final TextView[][] dayCells = new TextView[6][7];
    private final GestureDetector gestureDetector;

    /**
     * A day in the shown month (month view) or week (week view).
     */
    private java.util.Calendar focus = today();
    private Calendar selected;
    private boolean monthView = true;
    private Set<Calendar> schemes = new HashSet<>();
    private boolean monthViewScrollable = true;
    private boolean weekViewScrollable = true;

    private int reportedYear;
    private int reportedMonth;
    private Calendar reportedWeekStart;

    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private boolean preventLongPressedSelected;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setText(weekdays[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(OTHER_MONTH_COLOR);
            header.addView(name, new LayoutParams(0, dp(30), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            weekRows[row] = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setCompoundDrawablePadding(dp(2));
                cell.setOnClickListener(v -> select((Calendar) v.getTag(), true));
                cell.setOnLongClickListener(this::onDayLongClick);
                dayCells[row][column] = cell;
                weekRows[row].addView(cell, new LayoutParams(0, dp(44), 1));
            }
            addView(weekRows[row], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Paging in this stub is a fling detected here and applied with no animation; the library
        // swipes the pages of a ViewPager instead.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(e2.getX() - e1.getX()) < dp(50)
                        || !(monthView ? monthViewScrollable : weekViewScrollable)) {
                    return false;
                }
                if (velocityX < 0) {
                    scrollToNext(true);
                } else {
                    scrollToPre(true);
                }
                return true;
            }
        });
        rememberReported();
        render();
    }

    /**
     * Today's year.
     */
    public int getCurYear() {
        return today().get(java.util.Calendar.YEAR);
    }

    /**
     * Today's month, 1-12.
     */
    public int getCurMonth() {
        return today().get(java.util.Calendar.MONTH) + 1;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * preventLongPressedSelected: a long press does not select the day.
     */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        this.longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        this.interceptListener = listener;
    }

    /**
     * There is no year view here, so this listener is never called.
     */
    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        this.yearViewChangeListener = listener;
    }

    public void setMonthViewScrollable(boolean monthViewScrollable) {
        this.monthViewScrollable = monthViewScrollable;
    }

    public void setWeekViewScrollable(boolean weekViewScrollable) {
        this.weekViewScrollable = weekViewScrollable;
    }

    /**
     * Marks the days given as the map's values.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // Only the map's values are used and its keys are ignored, unlike the library, which looks
        // days up by the yyyyMMdd key. A marked day gets only a dot here, with no scheme text or
        // colour.
        schemes = new HashSet<>(schemeDates.values());
        render();
    }

    /**
     * Shows today and selects it (isClick false).
     */
    public void scrollToCurrent() {
        moveTo(today());
        select(Calendar.of(today()), false);
    }

    /**
     * smoothScroll is ignored and the move is always immediate; in the library, true animates the
     * page change.
     */
    public void scrollToPre(boolean smoothScroll) {
        scrollBy(-1);
    }

    /**
     * smoothScroll is ignored here too, as in scrollToPre.
     */
    public void scrollToNext(boolean smoothScroll) {
        scrollBy(1);
    }

    public void clearSingleSelect() {
        selected = null;
        render();
    }

    /**
     * Switches between month view and week view; the week shown is the selected day's when it
     * lies in the shown month.
     */
    void setMonthView(boolean monthView) {
        if (this.monthView == monthView) {
            return;
        }
        this.monthView = monthView;
        java.util.Calendar next = (java.util.Calendar) focus.clone();
        if (!monthView && selected != null && selected.getYear() == focus.get(java.util.Calendar.YEAR)
                && selected.getMonth() == focus.get(java.util.Calendar.MONTH) + 1) {
            next.set(java.util.Calendar.DAY_OF_MONTH, selected.getDay());
        }
        moveTo(next);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(monthView);
        }
    }

    boolean isMonthView() {
        return monthView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void scrollBy(int step) {
        java.util.Calendar next = (java.util.Calendar) focus.clone();
        if (monthView) {
            next.set(java.util.Calendar.DAY_OF_MONTH, 1);
            next.add(java.util.Calendar.MONTH, step);
        } else {
            next.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        moveTo(next);
    }

    private boolean onDayLongClick(View cell) {
        if (longClickListener == null) {
            return false;
        }
        Calendar day = (Calendar) cell.getTag();
        longClickListener.onCalendarLongClick(day);
        if (!preventLongPressedSelected) {
            select(day, true);
        }
        return true;
    }

    private void select(Calendar day, boolean isClick) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, isClick);
            return;
        }
        selected = day;
        if (monthView && (day.getYear() != focus.get(java.util.Calendar.YEAR)
                || day.getMonth() != focus.get(java.util.Calendar.MONTH) + 1)) {
            moveTo(toDate(day));
        } else {
            render();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    /**
     * Shows the month or week of the day and reports a new year, month or week.
     */
    private void moveTo(java.util.Calendar day) {
        focus = (java.util.Calendar) day.clone();
        render();
        int year = focus.get(java.util.Calendar.YEAR);
        int month = focus.get(java.util.Calendar.MONTH) + 1;
        boolean yearChanged = year != reportedYear;
        boolean monthChanged = yearChanged || month != reportedMonth;
        Calendar weekStart = Calendar.of(firstShownDay());
        boolean weekChanged = !monthView && !weekStart.equals(reportedWeekStart);
        rememberReported();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (weekChanged && weekChangeListener != null) {
            List<Calendar> week = new ArrayList<>();
            for (TextView cell : dayCells[0]) {
                week.add((Calendar) cell.getTag());
            }
            weekChangeListener.onWeekChange(week);
        }
    }

    private void rememberReported() {
        reportedYear = focus.get(java.util.Calendar.YEAR);
        reportedMonth = focus.get(java.util.Calendar.MONTH) + 1;
        reportedWeekStart = Calendar.of(firstShownDay());
    }

    /**
     * The Sunday that starts the grid: of the shown month's first week, or of the shown week.
     */
    private java.util.Calendar firstShownDay() {
        java.util.Calendar day = (java.util.Calendar) focus.clone();
        if (monthView) {
            day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        day.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - day.get(java.util.Calendar.DAY_OF_WEEK));
        return day;
    }

    private void render() {
        java.util.Calendar day = firstShownDay();
        Calendar today = Calendar.of(today());
        int shownMonth = focus.get(java.util.Calendar.MONTH) + 1;
        for (int row = 0; row < 6; row++) {
            weekRows[row].setVisibility(monthView || row == 0 ? VISIBLE : GONE);
            for (int column = 0; column < 7; column++) {
                Calendar date = Calendar.of(day);
                TextView cell = dayCells[row][column];
                cell.setTag(date);
                cell.setText(String.valueOf(date.getDay()));
                boolean isSelected = date.equals(selected);
                if (isSelected) {
                    GradientDrawable circle = new GradientDrawable();
                    circle.setShape(GradientDrawable.OVAL);
                    circle.setColor(SELECTED_COLOR);
                    cell.setBackground(circle);
                    cell.setTextColor(0xFFFFFFFF);
                } else {
                    cell.setBackground(null);
                    cell.setTextColor(date.equals(today) ? TODAY_COLOR
                            : monthView && date.getMonth() != shownMonth ? OTHER_MONTH_COLOR : DAY_COLOR);
                }
                if (schemes.contains(date)) {
                    GradientDrawable dot = new GradientDrawable();
                    dot.setShape(GradientDrawable.OVAL);
                    dot.setColor(SCHEME_COLOR);
                    dot.setSize(dp(5), dp(5));
                    cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dot);
                } else {
                    cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private static java.util.Calendar today() {
        return java.util.Calendar.getInstance();
    }

    private static java.util.Calendar toDate(Calendar day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return date;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnCalendarSelectListener {
        /**
         * A day outside the selectable range; every day is selectable here, so never called.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        /**
         * A day outside the selectable range; every day is selectable here, so never called.
         */
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        /**
         * true keeps the day from being selected.
         */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }
}

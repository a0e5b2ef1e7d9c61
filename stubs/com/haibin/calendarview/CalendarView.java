/*
 * Stand-in for haibin CalendarView, which no registry serves: only the members the app calls,
 * written from its callers; one month grid drawn by the given MonthView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A month calendar. The layout names the MonthView subclass that draws the days (month_view);
 * marked days (schemes) carry their mark to the drawing and to the selection listener.
 */
public class CalendarView extends FrameLayout {

    private final MonthView monthView;
    private int year;
    private int month;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    final List<Calendar> schemes = new ArrayList<>();
    Calendar selected;
    private OnMonthChangeListener onMonthChangeListener;
    private OnDateSelectedListener onDateSelectedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        String monthViewClass = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("CalendarView needs month_view, the class of a MonthView", e);
        }
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        year = curYear;
        month = curMonth;
        monthView.setup(year, month);
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        onMonthChangeListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        int index = schemes.indexOf(calendar);
        select(index < 0 ? calendar : schemes.get(index), false);
    }

    /**
     * smoothScroll is ignored here and in scrollToNext: the month changes at once, whereas haibin
     * CalendarView can animate the move.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public void clearSchemeDate() {
        schemes.clear();
        monthView.invalidate();
    }

    public void setSchemeDate(List<Calendar> dates) {
        schemes.clear();
        if (dates != null) {
            schemes.addAll(dates);
        }
        monthView.invalidate();
    }

    private void showMonth(int year, int month) {
        if (this.year == year && this.month == month) {
            return;
        }
        this.year = year;
        this.month = month;
        monthView.setup(year, month);
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(calendar, isClick);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }
}

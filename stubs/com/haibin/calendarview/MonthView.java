/*
 * Stand-in for haibin CalendarView, which no registry serves: only the members the app calls,
 * written from its callers; one month grid drawn by the given MonthView.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one month as 6 weeks of 7 days (Sunday first); a subclass draws each day through the
 * hooks. A tap selects the day.
 */
public abstract class MonthView extends View {

    protected Paint mCurMonthTextPaint = textPaint(Color.BLACK);
    protected Paint mOtherMonthTextPaint = textPaint(Color.LTGRAY);
    protected Paint mCurDayTextPaint = textPaint(Color.RED);
    protected Paint mSchemeTextPaint = textPaint(Color.BLACK);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectedPaint = fillPaint(0xFF1E88E5);
    protected Paint mSchemePaint = fillPaint(0xFFFB8C00);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView calendarView;
    final List<Calendar> items = new ArrayList<>();

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Colours and a text size of 36 px are fixed here; the library sets these paints from the
     * CalendarView's attributes and theme.
     */
    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36f);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    protected void onPreviewHook() {
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** Fills the 42 days shown for a month. */
    void setup(int year, int month) {
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Always starts the grid on Sunday and fills six full weeks; the library takes the first
        // day of the week and whether to show five or six rows from the CalendarView's settings.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            items.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
        for (int i = 0; i < items.size(); i++) {
            Calendar day = schemed(items.get(i));
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean hasScheme = day.hasScheme();
            boolean selected = day.equals(calendarView.selected);
            boolean drawScheme = true;
            if (selected) {
                drawScheme = onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme && drawScheme) {
                mSchemePaint.setColor(day.getSchemeColor() != 0 ? day.getSchemeColor() : mSchemePaint.getColor());
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, selected);
        }
    }

    private Calendar schemed(Calendar day) {
        int index = calendarView.schemes.indexOf(day);
        if (index < 0) {
            return day;
        }
        Calendar marked = calendarView.schemes.get(index);
        day.setScheme(marked.getScheme());
        day.setSchemeColor(marked.getSchemeColor());
        return day;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int column = Math.min(6, (int) (event.getX() / mItemWidth));
            int row = Math.min(5, (int) (event.getY() / mItemHeight));
            calendarView.select(schemed(items.get(row * 7 + column)), true);
            return true;
        }
        return true;
    }
}

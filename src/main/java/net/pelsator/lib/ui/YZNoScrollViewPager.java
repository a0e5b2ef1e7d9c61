/*
 * Keeps a ViewPager from paging by touch unless setScrollable(true) has been called. While
 * scrollable is false, both touch handlers return false without passing the event on. The
 * one-argument setCurrentItem jumps to the page without the sliding animation.
 */
package net.pelsator.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through code (tabs, bottom navigation), and by a swipe only
 * once setScrollable(true) allows it.
 */
public class YZNoScrollViewPager extends ViewPager {

    private boolean scrollable = false;

    public YZNoScrollViewPager(Context context) {
        super(context);
    }

    public YZNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off the pager's own drag logic never sees the
        // event.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

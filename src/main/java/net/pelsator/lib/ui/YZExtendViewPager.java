/*
 * A ViewPager that lets YZTouchImageView children scroll horizontally first, so a zoomed image
 * pans before the page changes.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class YZExtendViewPager extends ViewPager {
    public YZExtendViewPager(@NonNull Context context) {
        super(context);
    }

    public YZExtendViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // let a touch image view pan horizontally before the pager switches pages
        if (v instanceof YZTouchImageView) {
            // dx is positive for a rightward drag, so it is negated to ask whether the image can
            // scroll toward its left edge.
            return ((YZTouchImageView) v).canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}

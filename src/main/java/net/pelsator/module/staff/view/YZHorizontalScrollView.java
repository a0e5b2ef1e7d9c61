/*
 * Horizontal scroll view that forwards the position from each onOverScrolled callback to an
 * optional listener. At construction it creates an OverScroller and writes it by reflection into
 * the first field named mScroller found from the runtime class upward.
 */
package net.pelsator.module.staff.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class YZHorizontalScrollView extends HorizontalScrollView {

    private OverScroller mScroller;
    private OnHorizontalScrollListener horizontalScrollListener;

    public YZHorizontalScrollView(Context context) {
        this(context, null);
    }

    public YZHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initScroller runs once whichever constructor is
     * used.
     */
    public YZHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        mScroller = new OverScroller(getContext());
        Field fieldScroller = getDeclaredField(this, "mScroller");
        if (fieldScroller != null) {
            try {
                fieldScroller.setAccessible(true);
                fieldScroller.set(this, mScroller);
            } catch (IllegalAccessException e) {
                // A failed write is only logged, and construction continues.
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks from the runtime class up to, but not including, Object and returns the first declared
     * field with that name, private ones included, or null if none declares it.
     */
    private Field getDeclaredField(Object object, String fieldName) {
        Class<?> clazz = object.getClass();

        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
                // not declared here, look in the superclass
                clazz = clazz.getSuperclass();
            }
        }

        return null;
    }

    public void setHorizontalScrollListener(OnHorizontalScrollListener horizontalScrollListener) {
        this.horizontalScrollListener = horizontalScrollListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The listener is called only after the superclass has handled the position, with scrollX
        // and scrollY passed as l and t.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (horizontalScrollListener != null) {
            horizontalScrollListener.onScrollListener(scrollX, scrollY);
        }
    }
}

package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose content children tagged "sticky" stay pinned at the top once scrolled past,
 * until the next sticky child pushes them away.
 */
public class YZStickyScrollView extends ScrollView {

    static final String STICKY_TAG = "sticky";

    public YZStickyScrollView(Context context) {
        super(context);
    }

    public YZStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        pinStickyViews(this, t);
    }

    /**
     * Moves each sticky child of the scroll view's content down by how far it is scrolled past
     * the top, stopping where the following sticky child begins.
     */
    static void pinStickyViews(ViewGroup scrollView, int scrollY) {
        if (scrollView.getChildCount() == 0 || !(scrollView.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) scrollView.getChildAt(0);
        View previous = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (!STICKY_TAG.equals(child.getTag())) {
                continue;
            }
            if (previous != null) {
                float limit = child.getTop() - previous.getBottom();
                previous.setTranslationY(Math.min(previous.getTranslationY(), Math.max(0, limit)));
            }
            float offset = Math.max(0, scrollY - child.getTop());
            child.setTranslationY(offset);
            child.setTranslationZ(offset > 0 ? 1f : 0f);
            previous = child;
        }
    }
}

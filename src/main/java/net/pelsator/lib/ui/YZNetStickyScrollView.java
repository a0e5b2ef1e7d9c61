/*
 * A NestedScrollView that hands its new vertical offset to YZStickyScrollView.pinStickyViews after
 * each scroll change, so content children tagged "sticky" are pinned just as in the plain
 * ScrollView form.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Nested-scrolling form of YZStickyScrollView, for content holding scrolling lists.
 */
public class YZNetStickyScrollView extends NestedScrollView {

    public YZNetStickyScrollView(Context context) {
        super(context);
    }

    public YZNetStickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        YZStickyScrollView.pinStickyViews(this, t);
    }
}

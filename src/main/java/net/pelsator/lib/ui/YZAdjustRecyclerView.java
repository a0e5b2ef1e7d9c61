/*
 * A RecyclerView that limits its own height once it holds more than ten child views. In that case
 * it shows about ten and a half rows and never more than 400dp; with ten or fewer children it
 * measures normally.
 */
package net.pelsator.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description：根据数量确定高度的recyclerview
 */


public class YZAdjustRecyclerView extends RecyclerView {
    public YZAdjustRecyclerView(Context context) {
        super(context);
    }

    public YZAdjustRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YZAdjustRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Counts attached child views, so this only takes effect after layout has added them.
        // Example: a 48px first row gives 504px, and at density 3 the cap is 1200px, so 504px is
        // kept.
        if (getChildCount() > 10) {
            View view = getChildAt(0);//获取recyclerview第一个itemview
            measureChild(getChildAt(0), widthSpec, heightSpec);//测量这个iiew
            //设置高度，这里我设置的是尽量让十个item显示，这里大概是10.5
            int height = (int) (view.getMeasuredHeight() * 10.5f);
            //如果当前计算的高度大于400dp,则只要显示400dp
            int maxHeight = dp2px(getContext(), 400);
            if (height >= maxHeight) {
                height = maxHeight;
            }
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

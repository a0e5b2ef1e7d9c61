/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars standing on the x axis, one a value (stacked ones in parts, coloured in the series' colours
 * in turn), scaled so the largest fits.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;
    private boolean mHighlightFullBar = false;
    protected final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBar;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    private float maxX() {
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                max = Math.max(max, entry.getX());
            }
        }
        return max;
    }

    private float maxY() {
        float max = 0f;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                max = Math.max(max, entry.getY());
            }
        }
        return max;
    }

    /** The box of a bar part from value from to value to, in view pixels. */
    protected RectF barRect(float x, float from, float to, float slot, float scale) {
        float width = mData.getBarWidth() * slot;
        float left = (x + 0.5f) * slot - width / 2f;
        return new RectF(left, getHeight() - to * scale, left + width, getHeight() - from * scale);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Bars span from zero to the largest x plus one, and the largest value fills 90 percent of
        // the height; the library places them through its axes and zoom, and also draws bar
        // shadows, value texts and highlights, which this stub stores but never draws.
        float slot = getWidth() / (maxX() + 1f);
        float max = maxY();
        float scale = max == 0f ? 0f : getHeight() * 0.9f / max;
        for (IBarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                float[] parts = entry.getYVals() == null ? new float[]{entry.getY()} : entry.getYVals();
                float base = 0f;
                for (int i = 0; i < parts.length; i++) {
                    mBarPaint.setColor(set.getColor(i));
                    canvas.drawRect(barRect(entry.getX(), base, base + parts[i], slot, scale), mBarPaint);
                    base += parts[i];
                }
            }
        }
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        float slot = getWidth() / (maxX() + 1f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (BarEntry entry : mData.getDataSetByIndex(s).getValues()) {
                float center = (entry.getX() + 0.5f) * slot;
                if (Math.abs(x - center) <= mData.getBarWidth() * slot / 2f) {
                    return new Object[]{entry, s};
                }
            }
        }
        return null;
    }
}

/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Each series' points joined by a line in its colour, scaled so the largest value fits. */
public class LineChart extends BarLineChartBase<LineData> {

    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float[] bounds() {
        float maxX = 0f, maxY = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getValues()) {
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        return new float[]{maxX + 1f, maxY};
    }

    @Override
    protected void drawData(Canvas canvas) {
        float[] b = bounds();
        float slot = getWidth() / b[0];
        float scale = b[1] == 0f ? 0f : getHeight() * 0.9f / b[1];
        // Line width and point radius are fixed here at 3 and 4 pixels, and each line takes its
        // series' first colour; the library reads these from each data set.
        mLinePaint.setStrokeWidth(3f);
        for (ILineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor(0));
            List<Entry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                float x = (values.get(i).getX() + 0.5f) * slot;
                float y = getHeight() - values.get(i).getY() * scale;
                canvas.drawCircle(x, y, 4f, mLinePaint);
                if (i > 0) {
                    canvas.drawLine((values.get(i - 1).getX() + 0.5f) * slot, getHeight() - values.get(i - 1).getY() * scale, x, y, mLinePaint);
                }
            }
        }
    }

    @Override
    protected Object[] entryAt(float x, float y) {
        float slot = getWidth() / bounds()[0];
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (Entry entry : mData.getDataSetByIndex(s).getValues()) {
                if (Math.abs(x - (entry.getX() + 0.5f) * slot) <= slot / 2f) {
                    return new Object[]{entry, s};
                }
            }
        }
        return null;
    }
}

/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Range;

/** A bar; stacked when built from several values, its y being their sum. */
public class BarEntry extends Entry {

    private float[] yVals;
    private Range[] ranges;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        setStack(vals);
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        setStack(vals);
    }

    private void setStack(float[] vals) {
        yVals = vals;
        ranges = new Range[vals == null ? 0 : vals.length];
        float negative = 0f;
        float positive = 0f;
        for (int i = 0; i < ranges.length; i++) {
            float value = vals[i];
            if (value < 0) {
                ranges[i] = new Range(negative, negative + value);
                negative += value;
            } else {
                ranges[i] = new Range(positive, positive + value);
                positive += value;
            }
        }
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float value : vals) {
                sum += value;
            }
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    public Range[] getRanges() {
        return ranges;
    }
}

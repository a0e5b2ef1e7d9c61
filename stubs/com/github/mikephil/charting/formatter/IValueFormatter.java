/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Turns a drawn value into its label. */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}

/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** A labelled, coloured series of values. */
public interface IDataSet<T extends Entry> {

    List<T> getValues();

    String getLabel();

    List<Integer> getColors();

    int getColor(int index);

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    int getEntryCount();
}

/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** The one series of a pie chart. */
public class PieData extends ChartData<IDataSet> {

    public PieData(PieDataSet dataSet) {
        super(new IDataSet[]{dataSet});
    }

    public PieDataSet getDataSet() {
        return (PieDataSet) mDataSets.get(0);
    }

    /** The sum of the slices' values. */
    public float getYValueSum() {
        float sum = 0f;
        for (Object entry : getDataSet().getValues()) {
            sum += ((PieEntry) entry).getValue();
        }
        return sum;
    }
}

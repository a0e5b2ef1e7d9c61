/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis of a bar chart. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}

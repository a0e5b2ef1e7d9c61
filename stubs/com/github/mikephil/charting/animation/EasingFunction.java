/*
 * Stand-in for MPAndroidChart (v3.0.x API), which no registry serves: only the members the app calls,
 * written from its callers.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** How an animation's progress runs over its time. */
public interface EasingFunction extends TimeInterpolator {
}

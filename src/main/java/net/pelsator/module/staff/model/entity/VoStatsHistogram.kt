/*
 * Extends a charting-library bar entry at position x with stacked yVals, adding xType, viewRanges
 * and an isChild flag.
 */
package net.pelsator.module.staff.model.entity

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Range

class VoStatsHistogram(
        val xType: String,
        x: Float, yVals: FloatArray?,
        val viewRanges: List<Range>?,
        val isChild: Boolean
) : BarEntry(x, yVals)

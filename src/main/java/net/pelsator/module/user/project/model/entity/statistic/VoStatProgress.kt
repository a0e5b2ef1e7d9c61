/*
 * Progress bar entry built on a stacked BarEntry.
 */
package net.pelsator.module.user.project.model.entity.statistic

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Range
import net.pelsator.lib.base.entity.vo.VoObject

/**
 * The y value is the sum of vals, so vals of 1 and 4 give a bar height of 5.
 */
class VoStatProgress(x: Float, vals: FloatArray) : BarEntry(x, vals), VoObject {
    var xType: String = ""

    var viewRanges: List<Range> = ArrayList()
    var total = 0
}

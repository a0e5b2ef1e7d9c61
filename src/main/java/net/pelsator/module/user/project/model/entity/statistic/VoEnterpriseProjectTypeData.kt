/*
 * Stacked bar chart entry that also carries a type label and a total.
 */
package net.pelsator.module.user.project.model.entity.statistic

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Range
import net.pelsator.lib.base.entity.vo.VoObject

/**
 * BarEntry(x, vals) sets y to the sum of vals, so vals of 2 and 3 give a bar height of 5.
 */
class VoEnterpriseProjectTypeData(x: Float, vals: FloatArray) : BarEntry(x, vals), VoObject {

    var xType: String = ""

    /**
     * Held apart from the ranges that BarEntry computes from vals.
     */
    var viewRanges: List<Range> = ArrayList()
    var total = 0
}

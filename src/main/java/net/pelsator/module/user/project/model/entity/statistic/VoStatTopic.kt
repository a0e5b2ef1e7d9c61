/*
 * Topic bar entry: a stacked BarEntry with a type label and a total.
 */
package net.pelsator.module.user.project.model.entity.statistic

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Range
import net.pelsator.lib.base.entity.vo.VoObject

/**
 * topic stat model
 */
class VoStatTopic(x: Float, vals: FloatArray) : BarEntry(x, vals), VoObject {

    var xType: String = ""

    /**
     * Kept separate from the stack ranges that BarEntry derives from vals; if vals are 2 and 3,
     * BarEntry's own ranges are 0–2 and 2–5.
     */
    var viewRanges: List<Range> = ArrayList()
    var total = 0
}

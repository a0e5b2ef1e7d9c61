/*
 * Builds a pie slice label from the entry label, a full-width colon and the value truncated toward
 * zero, so label B with 4.6 gives B：4.
 */
package net.pelsator.module.user.project.ui.fragment

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

internal object TypePieValueFormatter : IValueFormatter {

    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // The entry must be a PieEntry, or the cast throws.
        return (entry as PieEntry).label + "：" + Integer.valueOf(value.toInt()).toString()
    }
}

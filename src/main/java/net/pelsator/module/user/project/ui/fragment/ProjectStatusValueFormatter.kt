/*
 * Builds a pie slice label from the entry label, a full-width colon and the value truncated toward
 * zero, so label A with 7.9 gives A：7.
 */
package net.pelsator.module.user.project.ui.fragment

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

internal object ProjectStatusValueFormatter : IValueFormatter {

    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // The entry must be a PieEntry, or the cast throws.
        return (entry as PieEntry).label + "：" + Integer.valueOf(value.toInt()).toString()
    }
}

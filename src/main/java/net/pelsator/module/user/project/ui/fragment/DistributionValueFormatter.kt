/*
 * Formats pie chart values as the slice's label, a full-width colon and the number, dropping the
 * decimal part when the value is whole.
 */
package net.pelsator.module.user.project.ui.fragment

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

internal object DistributionValueFormatter : IValueFormatter {
    /**
     * Float.toString gives "3.0" for 3f, which ends with ".0" and prints as 3, while 2.5f prints
     * as 2.5. An entry that is not a PieEntry makes the cast throw.
     */
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // Whole numbers are shown without a decimal part
        return if (value.toString().endsWith(".00") || value.toString().endsWith(".0")) {
            (entry as PieEntry).label + "：" + Integer.valueOf(value.toInt()).toString()
        } else {
            (entry as PieEntry).label + "：" + value.toString()
        }
    }
}

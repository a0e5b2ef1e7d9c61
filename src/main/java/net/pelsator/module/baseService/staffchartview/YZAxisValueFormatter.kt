/*
 * Formats chart axis values as whole numbers with grouping separators.
 */
package net.pelsator.module.baseService.staffchartview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

import java.text.DecimalFormat

class YZAxisValueFormatter : IAxisValueFormatter {

    private var mFormat: DecimalFormat

    init {
        mFormat = DecimalFormat("###,###,###,##0")
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {

        // toInt truncates toward zero, so 1234.9f becomes 1234 ("1,234" in a comma-grouping
        // locale) and -0.7f becomes "0".
        return mFormat.format(value.toInt())
    }
}

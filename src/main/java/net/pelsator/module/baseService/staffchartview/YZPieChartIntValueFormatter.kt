/*
 * Pie chart formatter that reuses PercentFormatter's mFormat. It prints the value truncated to an
 * int with no percent sign, for both entry and axis labels.
 */
package net.pelsator.module.baseService.staffchartview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class YZPieChartIntValueFormatter : PercentFormatter() {

    override fun getFormattedValue(value: Float, entry: Entry,
                                   dataSetIndex: Int,
                                   viewPortHandler: ViewPortHandler): String {

        // For example, 42.8f becomes 42 before mFormat applies its inherited pattern.
        return mFormat.format(value.toInt())
    }

    override fun getFormattedValue(value: Float, axis: AxisBase): String {

        return mFormat!!.format(value.toInt())
    }
}

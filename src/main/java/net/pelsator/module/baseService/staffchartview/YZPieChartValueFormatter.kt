/*
 * Pie chart formatter that keeps PercentFormatter's mFormat pattern but adds " %", with a leading
 * space, to both entry and axis labels.
 */
package net.pelsator.module.baseService.staffchartview

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

class YZPieChartValueFormatter : PercentFormatter() {

    override fun getFormattedValue(value: Float, entry: Entry,
                                   dataSetIndex: Int,
                                   viewPortHandler: ViewPortHandler): String {

        // Widening the float to double passes the fractional part to mFormat instead of truncating
        // it as the int formatter does.
        return mFormat.format(value.toDouble()) + " %"
    }

    override fun getFormattedValue(value: Float, axis: AxisBase): String {

        return mFormat!!.format(value.toDouble()) + " %"
    }
}

package net.pelsator.module.user.project.ui.fragment

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal class TypeBarLabelFormatter(private val count: Int, private val barLableData: List<*>) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Axis positions start at 1, so 1 maps to barLableData[0]. Values below 1 and above count
        // show blank.
        return if (value > count || value < 1f) "" else barLableData[value.toInt() - 1] as String
    }
}

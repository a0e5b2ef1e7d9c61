package net.pelsator.module.user.project.ui.activity

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * Axis labels start at position 1; position 0 and positions past the list stay empty.
 */
internal class ProjectStatisticTopicAxisFormatter(private val list: List<*>, private val labels: List<String>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // labels must hold at least list.size entries. Example with three entries: 1 gives
        // labels[0], 3 gives labels[2], 0 and 4 give "". 2.5 truncates to labels[1].
        return if (value > list.size || value < 1.0f) {
            ""
        } else labels[value.toInt() - 1]
    }

}

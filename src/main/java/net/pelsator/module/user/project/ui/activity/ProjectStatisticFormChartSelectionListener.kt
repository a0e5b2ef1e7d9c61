/*
 * Implements the chart library's value-selection callbacks with empty bodies, so selecting or
 * clearing an entry on the attached chart does nothing.
 */
package net.pelsator.module.user.project.ui.activity

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ProjectStatisticFormChartSelectionListener : OnChartValueSelectedListener {
    override fun onNothingSelected() {

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

}

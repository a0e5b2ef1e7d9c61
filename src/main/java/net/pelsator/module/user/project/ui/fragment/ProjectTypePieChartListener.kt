/*
 * Implements the chart selection callbacks with empty bodies, so selecting or clearing a value on
 * a chart using this listener triggers no action.
 */
package net.pelsator.module.user.project.ui.fragment

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class ProjectTypePieChartListener internal constructor() : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }
}

/*
 * Turns a network project statistic into pie-chart data. Each item becomes one slice, sized by the
 * item's total and labelled with the localized name of its project state. A parallel list holds
 * one color per slice, taken from the chart palette in item order. The app context from
 * AppBaseContext supplies both the strings and the color resources, so it must be ready before
 * fromNet runs.
 */
package net.pelsator.module.user.user.model.entity

import com.github.mikephil.charting.data.PieEntry

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum
import net.pelsator.module.user.project.model.entity.ProjectStateEnum

data class VoProjectStatusStatistic(var total: Int = 0,
                                    var pieChartInfo: List<PieEntry>? = ArrayList(),
                                    var pieChartColor: List<Int>? = ArrayList()) : VoObject {
    companion object {
        /**
         * Returns null when the statistic is null, or its item list is null or empty. A null item
         * status, item total or overall total throws a NullPointerException through the non-null
         * assertions.
         */
        fun fromNet(statistic: NetProjectStatistic?): VoProjectStatusStatistic? {
            if (statistic == null)
                return null
            if (statistic.items == null || statistic.items.isEmpty())
                return null
            val pieValueList = ArrayList<PieEntry>()
            val pieColors = ArrayList<Int>()

            val context = AppBaseContext.getInstance().appContext
            val total = statistic.total
            for (item in statistic.items) {
                val status = item.status
                val state = ProjectStateEnum.typeOf(status!!)
                pieValueList.add(PieEntry(item.total!!.toFloat(), context.getString(state.strResValue)))
                val index = statistic.items.indexOf(item)
                val chartStates = ChartStateEnum.values()
                // Colors wrap around once the chart palette is exhausted
                if (index < chartStates.size) {
                    pieColors.add(context.resources.getColor(chartStates[index].color))
                } else {
                    // With a palette of 5 entries, item 7 would get palette color 7 % 5 = 2.
                    pieColors.add(context.resources.getColor(chartStates[index % chartStates.size].color))
                }
            }
            val vo = VoProjectStatusStatistic()
            vo.pieChartInfo = pieValueList
            vo.pieChartColor = pieColors
            vo.total = total!!
            return vo
        }
    }
}

/*
 * Builds pie and bar chart data from a network project statistic grouped by scope. Each top-level
 * item becomes one pie slice and one filter entry. Its sub-items become a bar series keyed by that
 * scope, with x labels taken from the sub-item types. A blank scope falls back to a fixed label,
 * so map keys and filter values are never null. The filter list always starts with a selected
 * entry built from R.string.base_all.
 */
package net.pelsator.module.user.user.model.entity

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry

import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum
import net.pelsator.module.user.R

data class VoProjectTypeStatistic(var total: Int = 0,
                                  var barChartInfo: HashMap<String, List<BarEntry>>? = HashMap(),
                                  var barChartXlabelMap: HashMap<String, List<String>>? = HashMap(),
                                  var barChartColorMap: HashMap<String, List<Int>>? = HashMap(),
                                  var pieChartInfo: List<PieEntry>? = ArrayList(),
                                  var pieChartColor: List<Int>? = ArrayList(),
                                  var screenList: List<BaseSelectItem>? = ArrayList()) : VoObject {
    companion object {
        /**
         * Returns null for a null statistic or a null or empty item list. A null item total,
         * sub-item total or overall total throws through the non-null assertions.
         */
        fun fromNet(statistic: NetProjectStatistic?): VoProjectTypeStatistic? {
            if (statistic == null)
                return null
            if (statistic.items == null || statistic.items.isEmpty())
                return null
            val pieValueList = ArrayList<PieEntry>()
            val barCharInfoMap = HashMap<String, List<BarEntry>>()
            val barChartXlabelMap = HashMap<String, List<String>>()
            val barChartColorList = HashMap<String, List<Int>>()
            val screenList = ArrayList<BaseSelectItem>()

            val context = AppBaseContext.getInstance().appContext
            screenList.add(BaseSelectItem(AppBaseContext.getInstance().appContext.getString(R.string.base_all),
                    AppBaseContext.getInstance().appContext.getString(R.string.base_all), true))
            val total = statistic.total
            val pieColors = ArrayList<Int>()
            for (item in statistic.items) {
                var scope: String? = if (YZTextUtils.isNull(item.scope)) "其他" else item.scope
                val barInfo = ArrayList<BarEntry>()
                val xLabels = ArrayList<String>()
                // A repeated scope replaces the earlier bar series and labels stored under that
                // key in the maps. The pie and the filter list still get one entry for each item.
                barCharInfoMap.put(scope!!, barInfo)
                barChartXlabelMap.put(scope, xLabels)
                // Every scope maps to the same pieColors instance. After the loop, each scope's
                // entry therefore holds the colors of all items.
                barChartColorList.put(scope, pieColors)
                // A scope whose sub-item list is null or empty keeps an empty bar series and an
                // empty label list.
                if (item.items != null && item.items!!.isNotEmpty()) {
                    // Bar x positions start at 1
                    var position = 0
                    for (subItem in item.items!!) {
                        position++
                        barInfo.add(BarEntry(position.toFloat(), subItem.total!!.toFloat()))
                        // A blank type becomes an empty label, so the labels stay index-aligned
                        // with the bar entries.
                        xLabels.add((if (YZTextUtils.isNull(subItem.type)) "" else subItem.type)!!)
                    }
                }
                screenList.add(BaseSelectItem(scope, scope, false))

                pieValueList.add(PieEntry(item.total!!.toFloat(), scope))
                val index = statistic.items.indexOf(item)
                val chartStates = ChartStateEnum.values()
                // Colors wrap around once the chart palette is exhausted
                if (index < chartStates.size) {
                    pieColors.add(context.resources.getColor(chartStates[index].color))
                } else {
                    pieColors.add(context.resources.getColor(chartStates[index % chartStates.size].color))
                }
            }
            val vo = VoProjectTypeStatistic()
            vo.pieChartInfo = pieValueList
            vo.pieChartColor = pieColors
            vo.barChartInfo = barCharInfoMap
            vo.barChartXlabelMap = barChartXlabelMap
            vo.barChartColorMap = barChartColorList
            vo.total = total!!
            vo.screenList = screenList
            return vo
        }
    }
}

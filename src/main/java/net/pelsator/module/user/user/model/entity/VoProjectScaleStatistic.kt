/*
 * Turns a network project statistic into one pie chart of project counts per scale, naming slices
 * from a caller-supplied ProjectScale list. fromNet first indexes that list by id, then walks the
 * items once, adding one color and one slice per item in item order, so slice i and color i belong
 * together.
 */
package net.pelsator.module.user.user.model.entity

import com.github.mikephil.charting.data.PieEntry
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.common.util.YZTextUtils
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum

class VoProjectScaleStatistic(var total: Int = 0,
                              var pieChartInfo: List<PieEntry>? = ArrayList(),
                              var pieChartColor: List<Int>? = ArrayList()) : VoObject {

    override fun toString(): String {
        return "VoProjectScaleStatistic(total=$total, pieChartInfo=$pieChartInfo, pieChartColor=$pieChartColor)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoProjectScaleStatistic) return false
        return total == other.total
                && pieChartInfo == other.pieChartInfo
                && pieChartColor == other.pieChartColor
    }

    override fun hashCode(): Int {
        var result = total
        result = 31 * result + (pieChartInfo?.hashCode() ?: 0)
        result = 31 * result + (pieChartColor?.hashCode() ?: 0)
        return result
    }


    companion object {
        /**
         * Returns null for a null input or a null or empty item list; throws NullPointerException
         * if the input total or any item's total is null.
         */
        fun fromNet(netEntity: NetProjectStatistic?,
                    scaleList: List<ProjectScale>): VoProjectScaleStatistic? {
            if (netEntity == null) return null
            if (netEntity?.items == null || netEntity?.items?.isEmpty()!!) return null

            val mPieChartInfo = ArrayList<PieEntry>()
            val mPieChartColor = ArrayList<Int>()
            // Maps scale id to display name; a later entry with the same id overwrites an earlier
            // one.
            val scaleMap = HashMap<String?, String?>()

            if (scaleList.isNotEmpty()) {
                for (item in scaleList) {
                    scaleMap.put(item.id, item.name)
                }
            }

            val total = netEntity.total
            val context = AppBaseContext.getInstance().appContext

            for (item in netEntity.items!!) {
                val colorArray = ChartStateEnum.values()

                // one color per item, wrapping around past the palette size
                val index = netEntity.items!!.indexOf(item)
                if (index < colorArray.size)
                    mPieChartColor.add(context.resources.getColor(colorArray[index].color))
                else
                    mPieChartColor.add(context.resources.getColor(colorArray[index % colorArray.size].color))

                // The label stays empty when YZTextUtils.isNull rejects the item's scale or
                // scaleMap has no such id; the slice is still added, even with a zero total.
                var name = ""
                item.scale.let {
                    if (!YZTextUtils.isNull(it) && scaleMap.containsKey(it))
                        name = scaleMap[it]!!
                }
                val pieEntry = PieEntry(item.total!!.toFloat(), name)
                mPieChartInfo.add(pieEntry)
            }

            return VoProjectScaleStatistic(total!!, mPieChartInfo, mPieChartColor)
        }
    }
}

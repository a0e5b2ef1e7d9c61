/*
 * Turns a network project statistic into pie chart data for three measures: project count, cost
 * and building area, with one slice list per ProjectDistributionEnum key. fromNet walks every enum
 * entry and, inside it, every item, building the slice map, one color list shared by all three
 * charts and one select item per measure. The totals are copied from the network object.
 */
package net.pelsator.module.user.user.model.entity

import com.github.mikephil.charting.data.PieEntry
import net.pelsator.lib.base.context.AppBaseContext
import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.lib.ui.select.BaseSelectItem
import net.pelsator.module.baseService.entity.statshow.ChartStateEnum

class VoProjectDistributionStatistic(
        var total: Int = 0,
        var totalCost: Int = 0,
        var totalArea: Double = 0.0,
        var pieChartInfo: HashMap<String, List<PieEntry>>? = HashMap(),
        var pieChartColor: List<Int>? = ArrayList(),
        var screenList: List<BaseSelectItem>? = ArrayList()

) : VoObject {

    override fun toString(): String {
        return "VoProjectDistributionStatistic(total=$total, totalCost=$totalCost, totalArea=$totalArea, pieChartInfo=$pieChartInfo, pieChartColor=$pieChartColor, screenList=$screenList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoProjectDistributionStatistic) return false
        return total == other.total
                && totalCost == other.totalCost
                && totalArea.compareTo(other.totalArea) == 0
                && pieChartInfo == other.pieChartInfo
                && pieChartColor == other.pieChartColor
                && screenList == other.screenList
    }

    override fun hashCode(): Int {
        var result = total
        result = 31 * result + totalCost
        result = 31 * result + totalArea.hashCode()
        result = 31 * result + (pieChartInfo?.hashCode() ?: 0)
        result = 31 * result + (pieChartColor?.hashCode() ?: 0)
        result = 31 * result + (screenList?.hashCode() ?: 0)
        return result
    }


    companion object {

        /**
         * Returns null when the input or its item list is null or empty; throws
         * NullPointerException when the input's total, cost or buildingArea is null, or when an
         * item it reads lacks total or buildingArea.
         */
        fun fromNet(netEntity: NetProjectStatistic?): VoProjectDistributionStatistic? {
            if (netEntity == null) return null

            if (netEntity.items == null || netEntity.items?.isEmpty()!!) return null

            val mPieChartInfo = HashMap<String, List<PieEntry>>()
            val mPieChartColor = ArrayList<Int>()
            val screenList = ArrayList<BaseSelectItem>()
            val context = AppBaseContext.getInstance().appContext

            val total = netEntity.total
            val totalCost = netEntity.cost
            val totalArea = netEntity.buildingArea

            // Each key gets its slice list in the map before items are read, so a measure where no
            // item qualifies still has an empty list; the screen list gets one entry per measure,
            // titled from the entry's string resource.
            for (item in ProjectDistributionEnum.values()) {
                val key = item.key
                val values = ArrayList<PieEntry>()
                mPieChartInfo.put(key, values)
                val title = context.getString(item.value)
                screenList.add(BaseSelectItem(title, title, true))
                for (entity in netEntity.items!!) {
                    var pieEntry: PieEntry? = null
                    if (key == ProjectDistributionEnum.PROJECT_COUNT.key) {
                        pieEntry = PieEntry(entity.total!!.toFloat(), entity.name)
                    } else if (key == ProjectDistributionEnum.COST.key) {
                        // Items with null or zero cost get no cost slice, so this list can be
                        // shorter than the item list.
                        if ((entity.cost != null) && (entity.cost != 0))
                            pieEntry = PieEntry(entity.cost!!.toFloat(), entity.name)
                    } else if (key == ProjectDistributionEnum.AREA.key) {
                        // Zero area is skipped the same way, but a null area throws.
                        if (entity.buildingArea!! != 0.0)
                            pieEntry = PieEntry(entity.buildingArea!!.toFloat(), entity.name)
                    }

                    pieEntry?.run {
                        values.add(pieEntry)
                    }

                    // one color per item, wrapping around past the palette size
                    if (mPieChartColor.size != netEntity.items!!.size) {
                        // Colors fill only during the first measure's pass; later passes find the
                        // list full, so all charts share colors indexed by item position, not by
                        // slice.
                        val colorArray = ChartStateEnum.values()
                        // indexOf finds the first equal item, so duplicates reuse its color; with
                        // 4 palette colors, index 6 would take color 6 % 4 = 2.
                        val index = netEntity.items!!.indexOf(entity)
                        if (index < colorArray.size)
                            mPieChartColor.add(context.resources.getColor(colorArray[index].color))
                        else
                            mPieChartColor.add(context.resources.getColor(colorArray[index % colorArray.size].color))
                    }
                }
            }

            val result = VoProjectDistributionStatistic()
            result.pieChartInfo = mPieChartInfo
            result.pieChartColor = mPieChartColor
            result.total = total!!
            result.totalCost = totalCost!!
            result.totalArea = totalArea!!
            result.screenList = screenList

            return result
        }

    }
}

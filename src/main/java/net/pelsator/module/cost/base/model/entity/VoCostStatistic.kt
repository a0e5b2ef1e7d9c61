/*
 * Bundles what one cost statistics table shows: ungrouped rows, grouped rows, color groups, pie
 * chart entries, bar chart entries and bar labels. Three lists sit in private properties reached
 * through explicit get and set functions, while the other three are public vars. Every list is
 * nullable and starts as an empty ArrayList, and equals, hashCode and toString cover the same six.
 */
package net.pelsator.module.cost.base.model.entity

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry

/**
 * 表格统计数据
 */
class VoCostStatistic(
    /** 不分组页面展示数据 key */
    var commonShowInfo: List<VoCostStatisticData>? = ArrayList(),
    /** 分组页面展示数据 key */
    var groupShowInfo: List<VoCostStatisticDataGroup>? = ArrayList(),
    /**表格颜色组*/
    private var colorListRaw: List<List<Int>>? = ArrayList(),
    /**饼图*/
    private var pieEntryDataRaw: List<List<PieEntry>>? = ArrayList(),
    /**柱状图数据组*/
    private var barEntryDataRaw: List<BarEntry>? = ArrayList(),
    /**柱状图标签组*/
    var barEntryLabel: List<String>? = ArrayList()) {
    /**
     * Hands back the stored reference itself, so the caller sees the same list object that was
     * set.
     */
    fun getColorList(): List<List<Int>>?{
        return colorListRaw
    }
    /**
     * Stores the given reference without copying; null is accepted, and equals then matches this
     * field only against another null.
     */
    fun setColorList(colorList: List<List<Int>>?){
        this.colorListRaw = colorList
    }
    fun getPieEntryData(): List<List<PieEntry>>?{
        return pieEntryDataRaw
    }
    fun setPieEntryData(pieEntryData: List<List<PieEntry>>?){
        this.pieEntryDataRaw = pieEntryData
    }
    fun getBarEntryData(): List<BarEntry>?{
        return barEntryDataRaw
    }
    fun setBarEntryData(barEntryData: List<BarEntry>?){
        this.barEntryDataRaw = barEntryData
    }
    /**
     * Lists compare element by element through each element's own equals, so whether two chart
     * entry lists match depends on the chart library's entry classes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoCostStatistic) return false

        if (commonShowInfo != other.commonShowInfo) return false
        if (groupShowInfo != other.groupShowInfo) return false
        if (colorListRaw != other.colorListRaw) return false
        if (pieEntryDataRaw != other.pieEntryDataRaw) return false
        if (barEntryDataRaw != other.barEntryDataRaw) return false
        if (barEntryLabel != other.barEntryLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = commonShowInfo?.hashCode() ?: 0
        result = 31 * result + (groupShowInfo?.hashCode() ?: 0)
        result = 31 * result + (colorListRaw?.hashCode() ?: 0)
        result = 31 * result + (pieEntryDataRaw?.hashCode() ?: 0)
        result = 31 * result + (barEntryDataRaw?.hashCode() ?: 0)
        result = 31 * result + (barEntryLabel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoCostStatistic(commonShowInfo=$commonShowInfo, groupShowInfo=$groupShowInfo, colorList=$colorListRaw, pieEntryData=$pieEntryDataRaw, barEntryData=$barEntryDataRaw, barEntryLabel=$barEntryLabel)"
    }

}

/*
 * Sorts VoCostStatisticData items in ascending order field; equal orders give zero, so a stable
 * sort keeps their original order.
 */
package net.pelsator.module.cost.base.mapper

import java.util.Comparator

import net.pelsator.module.cost.base.model.entity.VoCostStatisticData

internal object EstimateMapperContractStatisticDataComparator : Comparator<VoCostStatisticData> {
    override fun compare(data1: VoCostStatisticData, data2: VoCostStatisticData): Int {
        return data1.order - data2.order
    }
}

/*
 * Sorts VoCostStatisticData items in ascending order field; for orders 3 and 7 the result is -4,
 * so the 3 comes first.
 */
package net.pelsator.module.cost.base.mapper

import java.util.Comparator

import net.pelsator.module.cost.base.model.entity.VoCostStatisticData

internal object EstimateMapperTenderStatisticDataComparator : Comparator<VoCostStatisticData> {
    override fun compare(data1: VoCostStatisticData, data2: VoCostStatisticData): Int {
        return data1.order - data2.order
    }
}

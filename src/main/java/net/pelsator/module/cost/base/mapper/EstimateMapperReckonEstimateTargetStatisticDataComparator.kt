/*
 * Sorts VoCostStatisticData items in ascending order field; a negative result places data1 before
 * data2, a positive one after it.
 */
package net.pelsator.module.cost.base.mapper

import java.util.Comparator

import net.pelsator.module.cost.base.model.entity.VoCostStatisticData

internal object EstimateMapperReckonEstimateTargetStatisticDataComparator : Comparator<VoCostStatisticData> {
    override fun compare(data1: VoCostStatisticData, data2: VoCostStatisticData): Int {
        return data1.order - data2.order
    }
}

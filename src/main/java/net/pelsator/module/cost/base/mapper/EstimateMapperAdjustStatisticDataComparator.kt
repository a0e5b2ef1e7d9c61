/*
 * Sorts VoCostStatisticDataGroup items in ascending order field; for orders 2 and 5 the result is
 * -3, so the 2 comes first.
 */
package net.pelsator.module.cost.base.mapper

import java.util.Comparator

import net.pelsator.module.cost.base.model.entity.VoCostStatisticDataGroup

internal object EstimateMapperAdjustStatisticDataComparator : Comparator<VoCostStatisticDataGroup> {
    override fun compare(group1: VoCostStatisticDataGroup, group2: VoCostStatisticDataGroup): Int {
        return group1.order - group2.order
    }
}

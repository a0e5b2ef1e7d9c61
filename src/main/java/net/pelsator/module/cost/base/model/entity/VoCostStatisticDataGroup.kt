/*
 * Groups statistic rows under a title with its own order, comparing and hashing by title, row list
 * and order.
 */
package net.pelsator.module.cost.base.model.entity

class VoCostStatisticDataGroup(val title : String? = "", val datas : List<VoCostStatisticData>? = ArrayList(), val order : Int = 0) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoCostStatisticDataGroup) return false

        if (title != other.title) return false
        if (datas != other.datas) return false
        if (order != other.order) return false

        return true
    }

    /**
     * An empty title, an empty list and order 0 give 0, then 31 × 0 + 1 = 1 because an empty List
     * hashes to 1, then 31.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (datas?.hashCode() ?: 0)
        result = 31 * result + order
        return result
    }

    override fun toString(): String {
        return "VoCostStatisticDataGroup(title=$title, datas=$datas, order=$order)"
    }


}

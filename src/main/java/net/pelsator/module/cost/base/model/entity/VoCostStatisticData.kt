/*
 * Carries one statistic row: a key and value string, a sort order for the statistic title, and a
 * unit, with equality and hashing over all four.
 */
package net.pelsator.module.cost.base.model.entity

/**
 * 统计界面数据
 */
class VoCostStatisticData(val key : String? = "", val value : String? = "",
                        /* 统计标题排序 */
                        val order : Int = 0, val unit : String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoCostStatisticData) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (order != other.order) return false
        if (unit != other.unit) return false

        return true
    }

    /**
     * order enters the hash directly; for empty strings and order 2 the steps run 0, 0, 2, then 31
     * × 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (unit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoCostStatisticData(key=$key, value=$value, order=$order, unit=$unit)"
    }


}

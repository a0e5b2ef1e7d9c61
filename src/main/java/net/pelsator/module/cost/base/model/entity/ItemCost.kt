/*
 * Carries the figures of one cost row (cost, payment, target and remaining target) along with its
 * level, parent level and row tag. equals, hashCode and toString are written by hand and cover all
 * eight properties.
 */
package net.pelsator.module.cost.base.model.entity

/**
 * Every property defaults to 0.0 or an empty string, so it can be built with no arguments. level,
 * parentLevel and rowTag are private and are read only by the methods below.
 */
class ItemCost(val cost: Double = 0.0,
               private val level: String? = "",
               val name: String? = "",
               private val parentLevel: String? = "",
               val paymentCost: Double = 0.0,
               val residueTargetCost: Double = 0.0,
               private val rowTag: String? = "",
               val targetCost: Double = 0.0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ItemCost

        // Doubles compare through compareTo, so NaN equals NaN while 0.0 and -0.0 differ, which
        // matches Double.hashCode in hashCode.
        if (cost.compareTo(other.cost) != 0) return false
        if (level != other.level) return false
        if (name != other.name) return false
        if (parentLevel != other.parentLevel) return false
        if (paymentCost.compareTo(other.paymentCost) != 0) return false
        if (residueTargetCost.compareTo(other.residueTargetCost) != 0) return false
        if (rowTag != other.rowTag) return false
        if (targetCost.compareTo(other.targetCost) != 0) return false

        return true
    }

    /**
     * Folds each property's hash as 31 * result + hash in declaration order, with null strings
     * counting as 0.
     */
    override fun hashCode(): Int {
        var result = cost.hashCode()
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (parentLevel?.hashCode() ?: 0)
        result = 31 * result + paymentCost.hashCode()
        result = 31 * result + residueTargetCost.hashCode()
        result = 31 * result + (rowTag?.hashCode() ?: 0)
        result = 31 * result + targetCost.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemCost(cost=$cost, level=$level, name=$name, parentLevel=$parentLevel, paymentCost=$paymentCost, residueTargetCost=$residueTargetCost, rowTag=$rowTag, targetCost=$targetCost)"
    }


}

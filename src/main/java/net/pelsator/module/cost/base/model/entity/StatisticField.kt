/*
 * Value holder for one statistic entry: nullable strings plus a nested StatusValue, with equals,
 * hashCode and toString all built from the same six properties, the two private ones included.
 * Every property is a val with a fixed default and there is no constructor parameter, so plain
 * Kotlin construction yields nulls and an empty StatusValue.
 */
package net.pelsator.module.cost.base.model.entity

class StatisticField {
    val completedValue: String? = null
    val key: String? = null
    private val name: String? = null
    val statusValue: StatusValue = StatusValue()
    private val type: String? = null
    val value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatisticField) return false

        if (completedValue != other.completedValue) return false
        if (key != other.key) return false
        if (name != other.name) return false
        if (statusValue != other.statusValue) return false
        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Combines the six hashes in equals order with multiplier 31, null counting as 0; a default
     * instance hashes to 0 because StatusValue() also hashes to 0.
     */
    override fun hashCode(): Int {
        var result = completedValue?.hashCode() ?: 0
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (statusValue?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StatisticField(completedValue=$completedValue, key=$key, name=$name, statusValue=$statusValue, type=$type, value=$value)"
    }

}

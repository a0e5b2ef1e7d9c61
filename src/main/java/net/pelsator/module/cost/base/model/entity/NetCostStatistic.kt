/*
 * Holds a set of counts and statistic entries and compares instances by value. equals, hashCode
 * and toString each read all six properties, so every lateinit property must be assigned first or
 * those calls throw UninitializedPropertyAccessException.
 */
package net.pelsator.module.cost.base.model.entity

class NetCostStatistic {
    /**
     * Setters are private and the class never assigns any property itself, so outside code can
     * only read them.
     */
    lateinit var adjustTotalValue: String
        private set
    var completedCount: Int = 0
        private set
    lateinit var fields: List<StatisticField>
        private set
    lateinit var module: String
        private set
    lateinit var statusCount: StatusValue
        private set
    var totalCount: Int = 0
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is NetCostStatistic) return false

        val statistic = o

        return adjustTotalValue == statistic.adjustTotalValue &&
                completedCount == statistic.completedCount &&
                fields == statistic.fields &&
                module == statistic.module &&
                statusCount == statistic.statusCount &&
                totalCount == statistic.totalCount
    }

    override fun hashCode(): Int {
        var result = adjustTotalValue.hashCode()
        // Each step multiplies the running result by 31 and adds the next property's hash. It uses
        // the same properties that equals compares, so equal objects get equal hashes.
        result = 31 * result + completedCount
        result = 31 * result + fields.hashCode()
        result = 31 * result + module.hashCode()
        result = 31 * result + statusCount.hashCode()
        result = 31 * result + totalCount
        return result
    }

    override fun toString(): String {
        return "NetCostStatistic(adjustTotalValue=$adjustTotalValue, completedCount=$completedCount, fields=$fields, module=$module, statusCount=$statusCount, totalCount=$totalCount)"
    }
}

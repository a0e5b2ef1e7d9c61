/*
 * Holds one time label with a Float value and compares and hashes instances by both.
 */
package net.pelsator.module.cost.base.model.entity

class NetPaymentStatistics {
    lateinit var time: String
        private set
    var value: Float = 0.toFloat()
        private set

    /**
     * Float compareTo here and Float.hashCode, which uses the float's bits, agree: NaN matches NaN
     * and 0.0f differs from -0.0f. Unassigned time makes equals throw.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetPaymentStatistics) return false

        return time == other.time &&
                value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetPaymentStatistics(time=$time, value=$value)"
    }
}

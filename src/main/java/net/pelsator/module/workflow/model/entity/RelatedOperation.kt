/*
 * Holds one related operation: a type, an enable flag and a private data list, with value equality
 * and hashing over all three; data and type are lateinit, so both must be set before equals,
 * hashCode or toString runs.
 */
package net.pelsator.module.workflow.model.entity

class RelatedOperation {
    private lateinit var data: List<Data>
    var enable: Boolean = false
        private set
    lateinit var type: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelatedOperation) return false
        return (data == other.data
                && enable == other.enable
                && type == other.type)
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (if (enable) 1 else 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "RelatedOperation(data=$data, enable=$enable, type=$type)"
    }


}

/*
 * One operation: a key, an enable flag and untyped data, all three used by equals and hashCode.
 */
package net.pelsator.module.workflow.model.entity.process

class Operation {
    private lateinit var data: Any
    var enable: Boolean = false
    lateinit var key: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Operation) return false
        return (data == other.data
                && enable == other.enable
                && key == other.key)
    }

    /**
     * key and enable are publicly mutable, so changing either after the object enters a HashSet or
     * becomes a map key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (if (enable) 1 else 0)
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "Operation(data=$data, enable=$enable, key=$key)"
    }


}

package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

/**
 * Class of ProjectDistribution in User module.
 */
class ProjectDistribution : NetObject {

    /**
     * Reads the JSON key "_id". Gson writes these private vals directly, and a default stays only
     * when its key is absent from the JSON.
     */
    @SerializedName("_id")
    private val id: String = ""
    private val createdAt: String = ""
    private val createdBy: String = ""
    private val name: String = ""
    private val order: Int = 0
    private val updatedAt: String = ""
    private val updatedBy: String = ""
    private val visible: Boolean = false

    /**
     * Overrides the equals()
     * @see [Object.equals]
     * @param other  the other object.
     * @return true if equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProjectDistribution) return false

        // Every field counts, including the audit timestamps, so the same record fetched again
        // after an update compares unequal.
        if (id != other.id) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (name != other.name) return false
        if (order != other.order) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (visible != other.visible) return false

        return true
    }

    /**
     * Overrides the hashCode()
     * @see [Object.hashCode]
     * @return hash code of this object.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + name.hashCode()
        // The Int adds its own value. 31 * result may overflow and wrap, which is harmless for a
        // hash.
        result = 31 * result + order
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        // A Boolean adds 1 or 0. Any field added to equals must be added here in the same order.
        result = 31 * result + (if (visible) 1 else 0)
        return result
    }

    /**
     * Overrides the toString()
     * @see [Object.toString]
     * @return string of this object.
     */
    override fun toString(): String {
        return "ProjectDistribution(id=$id, createdAt=$createdAt, createdBy=$createdBy, name=$name, order=$order, updatedAt=$updatedAt, updatedBy=$updatedBy, visible=$visible)"
    }
}

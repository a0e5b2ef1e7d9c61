/*
 * Holds one project scale option read from JSON. Only its id and name are public, but equality,
 * hashing and the string form use all eight fields.
 */
package net.pelsator.module.user.user.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject

class ProjectScale : NetObject {

    @SerializedName("_id")
    val id: String = ""
    /**
     * These private fields cannot be read outside the class, yet two scales with the same id and
     * name are still unequal if any of these fields differ.
     */
    private val createdAt: String = ""
    private val createdBy: String = ""
    val name: String = ""
    private val order: Int = 0
    private val updatedAt: String = ""
    private val updatedBy: String = ""
    private val visible: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProjectScale) return false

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

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + name.hashCode()
        // order is already an Int, so it is added without calling hashCode. With all defaults
        // every term is 0, since the empty string hashes to 0, so the result is 0.
        result = 31 * result + order
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        result = 31 * result + (if (visible) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProjectScale(id=$id, createdAt=$createdAt, createdBy=$createdBy, name=$name, order=$order, updatedAt=$updatedAt, updatedBy=$updatedBy, visible=$visible)"
    }
}

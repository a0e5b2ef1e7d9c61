/*
 * Holds one material status record whose id Gson fills from the JSON key _id, with its color,
 * name, projectId and creation and update stamps. Equality, hashing and the text form all cover
 * the same eight fields, so two records match only when every field matches.
 */
package net.pelsator.module.model.material.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.vo.VoObject

/**
 * Only id is a constructor property; the other seven values are copied into properties by the init
 * block, with createdAt, createdBy, projectId, updatedAt and updatedBy kept private.
 */
class VoMaterialStaus(@SerializedName("_id") val id: String, color: String, createdAt: String, createdBy: String, name: String, projectId: String, updatedAt: String, updatedBy: String) : VoObject {

    val color: String
    private val createdAt: String
    private val createdBy: String
    val name: String
    private val projectId: String
    private val updatedAt: String
    private val updatedBy: String

    init {
        this.color = color
        this.createdAt = createdAt
        this.createdBy = createdBy
        this.name = name
        this.projectId = projectId
        this.updatedAt = updatedAt
        this.updatedBy = updatedBy
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VoMaterialStaus) return false

        // Each check below treats two nulls as equal and a null against a non-null as a mismatch,
        // returning false at the first differing field.
        val that = o as VoMaterialStaus?

        if (if (id != null) id != that!!.id else that!!.id != null) return false
        if (if (color != null) color != that.color else that.color != null) return false
        if (if (createdAt != null) createdAt != that.createdAt else that.createdAt != null)
            return false
        if (if (createdBy != null) createdBy != that.createdBy else that.createdBy != null)
            return false
        if (if (name != null) name != that.name else that.name != null) return false
        if (if (projectId != null) projectId != that.projectId else that.projectId != null)
            return false
        // Returns false when updatedAt differs; otherwise the result is true only if updatedBy
        // also matches.
        return if (if (updatedAt != null) updatedAt != that.updatedAt else that.updatedAt != null) false else !if (updatedBy != null) updatedBy != that.updatedBy else that.updatedBy != null

    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, multiplying by 31 at each step, so equal
        // records always get equal hash codes.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoMaterialStaus(" +
                "id=" + id +
                ", color=" + color +
                ", createdAt=" + createdAt +
                ", createdBy=" + createdBy +
                ", name=" + name +
                ", projectId=" + projectId +
                ", updatedAt=" + updatedAt +
                ", updatedBy=" + updatedBy +
                ")"
    }
}

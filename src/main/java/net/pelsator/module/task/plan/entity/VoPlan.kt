/*
 * Holds one plan record as a value object whose equality, hash and text form all cover the same
 * eleven constructor properties, so two instances match only when every field matches. Only id,
 * createdAt and name can be read from outside, but the private fields still take part in
 * comparison.
 */
package net.pelsator.module.task.plan.entity

import net.pelsator.lib.base.entity.vo.VoObject

class VoPlan(
         val id: String,
        private val category: String,
         val createdAt: String,
        private val createdBy: String,
         val name: String,
        private val projectData: List<Any>,
        private val projectId: String,
        private val publicInt: Int,
        private val ranges: List<Any>,
        private val updatedAt: String,
        private val updatedBy: String
) : VoObject {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also smart-casts other, which lets the code below read that instance's
        // private fields.
        if (other !is VoPlan) return false

        if (id != other.id) return false
        if (category != other.category) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (name != other.name) return false
        // List equality compares elements in order, so the same items in a different order are
        // unequal.
        if (projectData != other.projectData) return false
        if (projectId != other.projectId) return false
        if (publicInt != other.publicInt) return false
        if (ranges != other.ranges) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false

        return true
    }

    /**
     * Combines each field's hash in the same order as equals, using a multiplier of 31; for
     * example, an id hash of 1 followed by a category hash of 2 gives 33.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + projectData.hashCode()
        result = 31 * result + projectId.hashCode()
        // publicInt is already an Int, so it is added directly, and any overflow wraps around
        // silently.
        result = 31 * result + publicInt
        result = 31 * result + ranges.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        return result
    }

    override fun toString(): String {
        return "VoPlan(id=$id, category=$category, createdAt=$createdAt, createdBy=$createdBy, name=$name, projectData=$projectData, projectId=$projectId, publicInt=$publicInt, ranges=$ranges, updatedAt=$updatedAt, updatedBy=$updatedBy)"
    }
}

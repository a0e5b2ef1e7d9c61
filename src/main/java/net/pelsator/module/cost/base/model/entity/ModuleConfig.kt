/*
 * Holds a configuration record: its field list, process template, multiItem and multiple flags,
 * and creation and update metadata. equals, hashCode and toString are written by hand over all ten
 * properties.
 */
package net.pelsator.module.cost.base.model.entity

/**
 * Only multiItem, multiple and processTemplateId are public; the rest are private and serve only
 * the methods below. No parameter has a default, so every argument must be passed.
 */
class ModuleConfig(
        private val _id: String?,
        private val createdAt: String?,
        private val fields: List<FieldXXX>,
        private val module: String?,
        val multiItem: Boolean,
        val multiple: Boolean,
        val processTemplateId: String?,
        private val projectId: String?,
        private val updatedAt: String?,
        private val updatedBy: String?
) {
    override fun toString(): String {
        return "ModuleConfig(_id=$_id, createdAt=$createdAt, fields=$fields, module=$module, multiItem=$multiItem, multiple=$multiple, processTemplateId=$processTemplateId, projectId=$projectId, updatedAt=$updatedAt, updatedBy=$updatedBy)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ModuleConfig

        if (_id != other._id) return false
        if (createdAt != other.createdAt) return false
        // List equality requires the same FieldXXX items in the same order, each compared with
        // FieldXXX's own equals.
        if (fields != other.fields) return false
        if (module != other.module) return false
        if (multiItem != other.multiItem) return false
        if (multiple != other.multiple) return false
        if (processTemplateId != other.processTemplateId) return false
        if (projectId != other.projectId) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (fields?.hashCode() ?: 0)
        result = 31 * result + (module?.hashCode() ?: 0)
        // Booleans add 1 or 0 to the running 31-based hash, in step with the flag comparisons in
        // equals.
        result = 31 * result + (if (multiItem) 1 else 0)
        result = 31 * result + (if (multiple) 1 else 0)
        result = 31 * result + (processTemplateId?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        return result
    }


}

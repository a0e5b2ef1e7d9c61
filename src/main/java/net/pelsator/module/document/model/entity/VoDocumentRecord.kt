/*
 * Holds one document record with the same nine nullable fields as NetDocumentRecord plus titleName
 * and isTitle. Equality, hashing and text form are hand-written over all eleven fields. Here file
 * holds a VoFile instead of a NetFile, so equality with file set depends on VoFile's own equals.
 * Every field starts null and must be set by the caller.
 */
package net.pelsator.module.document.model.entity

import net.pelsator.lib.base.entity.vo.VoObject
import net.pelsator.module.baseService.entity.file.VoFile

class VoDocumentRecord : VoObject {

    var documentId: String? = null
    var file: VoFile? = null
    var hostId: String? = null
    var type: String? = null
    var name: String? = null
    var updatedAt: String? = null
    var updatedBy: String? = null
    var createdAt: String? = null
    var createdBy: String? = null
    /**
     * titleName and isTitle have no counterpart in NetDocumentRecord.
     */
    var titleName: String? = null
    /**
     * Nullable Boolean, so it has three states, and equals treats null as different from false.
     */
    var isTitle: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VoDocumentRecord) return false

        if (documentId != other.documentId) return false
        if (file != other.file) return false
        if (hostId != other.hostId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (titleName != other.titleName) return false
        if (isTitle != other.isTitle) return false

        return true
    }

    /**
     * Uses the same field order as equals, with 0 for each null. A false isTitle adds Boolean's
     * hash of 1237 while null adds 0, so records differing only there hash apart.
     */
    override fun hashCode(): Int {
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (file?.hashCode() ?: 0)
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (titleName?.hashCode() ?: 0)
        result = 31 * result + (isTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VoDocumentRecord(documentId=$documentId, file=$file, hostId=$hostId, type=$type, name=$name, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy, titleName=$titleName, isTitle=$isTitle)"
    }

}

/*
 * Holds one document record as nine nullable fields, with equality, hashing and text form each
 * built from all nine of them. Every field starts null and is set by whoever fills the object, so
 * each member below must cope with null. Equality is by value rather than identity, so two
 * separately built records with the same fields compare equal.
 */
package net.pelsator.module.document.model.entity

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.file.NetFile

class NetDocumentRecord : NetObject {
    var documentId: String? = null
    var file: NetFile? = null
    var hostId: String? = null
    var type: String? = null
    var name: String? = null
    var updatedAt: String? = null
    var updatedBy: String? = null
    var createdAt: String? = null
    var createdBy: String? = null

    /**
     * Two records are equal only when every field matches; null equals null here, and file is
     * compared through NetFile's own equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetDocumentRecord) return false

        if (documentId != other.documentId) return false
        if (file != other.file) return false
        if (hostId != other.hostId) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, using 0 for null and multiplying by 31 at
     * each step, so equal records hash alike. For example, with only documentId set the result is
     * its hash times 31 to the eighth power, wrapping on Int overflow.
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
        return result
    }

    override fun toString(): String {
        return "NetDocumentRecord(documentId=$documentId, file=$file, hostId=$hostId, type=$type, name=$name, updatedAt=$updatedAt, updatedBy=$updatedBy, createdAt=$createdAt, createdBy=$createdBy)"
    }

}

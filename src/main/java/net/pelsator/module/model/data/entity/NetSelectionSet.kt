/*
 * Carries one model selection set: its entities, document ids, group, QR code, remark and audit
 * fields. All of them are read-only and default to null or empty lists. Equality and hashing are
 * written by hand over the same thirteen fields, so two sets match only when every field matches.
 * toString lists the fields in declaration order.
 */
package net.pelsator.module.model.data.entity

import net.pelsator.lib.base.entity.net.NetObject

/**
 * @describe 模型集合的bean类
 */
class NetSelectionSet : NetObject {

    /**
     * These are vals with defaults, so Kotlin code never changes them after construction; a
     * no-argument instance has null strings and empty lists.
     */
    val _id: String? = null
    val createdAt: String? = null
    val createdBy: String? = null
    val documentIds: List<Any> = emptyList()
    val entities: List<Entity> = emptyList()
    val groupId: String? = null
    val name: String? = null
    val projectId: String? = null
    val properties: List<Any> = emptyList()
    val qrCode: String? = null
    val remark: String? = null
    val updatedAt: String? = null
    val updatedBy: String? = null

    /**
     * Compares the fields in declaration order and returns false at the first mismatch; the lists
     * compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetSelectionSet) return false

        if (_id != other._id) return false
        if (createdAt != other.createdAt) return false
        if (createdBy != other.createdBy) return false
        if (documentIds != other.documentIds) return false
        if (entities != other.entities) return false
        if (groupId != other.groupId) return false
        if (name != other.name) return false
        if (projectId != other.projectId) return false
        if (properties != other.properties) return false
        if (qrCode != other.qrCode) return false
        if (remark != other.remark) return false
        if (updatedAt != other.updatedAt) return false
        if (updatedBy != other.updatedBy) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal sets get equal hashes; each step is
     * 31 * result + field hash, and null counts as 0. For a default instance the result is 0
     * through createdBy, the empty documentIds makes it 1, then entities gives 31*1+1=32; Int
     * overflow wraps.
     */
    override fun hashCode(): Int {
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (documentIds?.hashCode() ?: 0)
        result = 31 * result + (entities?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (properties?.hashCode() ?: 0)
        result = 31 * result + (qrCode?.hashCode() ?: 0)
        result = 31 * result + (remark?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NetSelectionSet(_id=$_id, createdAt=$createdAt, createdBy=$createdBy, documentIds=$documentIds, entities=$entities, groupId=$groupId, name=$name, projectId=$projectId, properties=$properties, qrCode=$qrCode, remark=$remark, updatedAt=$updatedAt, updatedBy=$updatedBy)"
    }


}

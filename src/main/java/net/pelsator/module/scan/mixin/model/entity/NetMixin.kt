/*
 * Holds one mixin as returned by MixinApi.getMixin: its name, project, properties, associated
 * documents, videos, mark, type, audit fields, id and QR code. Every constructor parameter has a
 * default, so an instance can be built with any field left out. The JSON key _id maps to id
 * through SerializedName. equals, hashCode and toString are written by hand over the same thirteen
 * fields, which keeps them consistent with each other.
 */
package net.pelsator.module.scan.mixin.model.entity

import com.google.gson.annotations.SerializedName

import net.pelsator.lib.base.entity.net.NetObject
import net.pelsator.module.baseService.entity.document.NetDocumentAssociate

class NetMixin(
        val name: String = "",
        val projectId: String = "",
        val properties: List<NetMixinProperty> = emptyList(),
        val documents: List<NetDocumentAssociate> = emptyList(),
        val videos: List<Any> = emptyList(),
        val mark: String = "",
        val type: Int = 0,
        val createdAt: String = "",
        val createdBy: String = "",
        val updatedAt: String = "",
        val updatedBy: String = "",
        @SerializedName("_id")
        val id: String = "",
        val qrCode: String = ""
) : NetObject {

    /**
     * Identity short-circuits to true. Any other object is equal only if it is a NetMixin and all
     * thirteen fields match. The lists are compared element by element through their elements' own
     * equals, so NetMixinProperty equality decides the properties comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is NetMixin) {
                return name == other.name &&
                        projectId == other.projectId &&
                        properties == other.properties &&
                        documents == other.documents &&
                        videos == other.videos &&
                        mark == other.mark &&
                        type == other.type &&
                        createdAt == other.createdAt &&
                        createdBy == other.createdBy &&
                        updatedAt == other.updatedAt &&
                        updatedBy == other.updatedBy &&
                        id == other.id &&
                        qrCode == other.qrCode
            }
            return false
        }
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, using exactly the fields that
     * equals compares, so equal objects always hash equally; type adds its Int directly. For
     * example, two fields a and b would give 31 * a.hashCode() + b.hashCode().
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + properties.hashCode()
        result = 31 * result + documents.hashCode()
        result = 31 * result + videos.hashCode()
        result = 31 * result + mark.hashCode()
        result = 31 * result + type
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + createdBy.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + updatedBy.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + qrCode.hashCode()
        return result
    }

    /**
     * Prints every field; the nested lists print through their elements' own toString.
     */
    override fun toString(): String {
        return "NetMixin(name=$name, projectId=$projectId, properties=$properties, documents=$documents, videos=$videos, mark=$mark, type=$type, createdAt=$createdAt, createdBy=$createdBy, updatedAt=$updatedAt, updatedBy=$updatedBy, id=$id, qrCode=$qrCode)"
    }

}
